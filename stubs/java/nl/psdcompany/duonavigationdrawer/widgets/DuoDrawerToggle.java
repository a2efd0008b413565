// Stands in for DuoNavigationDrawer's DuoDrawerToggle: the toolbar's drawer button.
package nl.psdcompany.duonavigationdrawer.widgets;

import android.app.Activity;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.Toolbar;
import android.view.View;

import nl.psdcompany.duonavigationdrawer.views.DuoDrawerLayout;

public class DuoDrawerToggle {
    private final DuoDrawerLayout drawerLayout;
    private final Toolbar toolbar;
    private final DrawerArrowDrawable arrow;
    private final int openDrawerContentDescRes;
    private final int closeDrawerContentDescRes;

    public DuoDrawerToggle(Activity activity, final DuoDrawerLayout drawerLayout, Toolbar toolbar,
                           int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.openDrawerContentDescRes = openDrawerContentDescRes;
        this.closeDrawerContentDescRes = closeDrawerContentDescRes;
        arrow = new DrawerArrowDrawable(toolbar.getContext());
        toolbar.setNavigationIcon(arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen()) {
                    drawerLayout.closeDrawer();
                } else {
                    drawerLayout.openDrawer();
                }
            }
        });
    }

    public void onDrawerOpened(View drawerView) {
        syncState();
    }

    public void onDrawerClosed(View drawerView) {
        syncState();
    }

    public void syncState() {
        boolean open = drawerLayout.isDrawerOpen();
        // The arrow jumps straight to 0 or 1 when the drawer opens or closes, whereas the
        // library's toggle is an ActionBarDrawerToggle and moves the arrow along with the slide.
        arrow.setProgress(open ? 1f : 0f);
        toolbar.setNavigationContentDescription(open ? closeDrawerContentDescRes : openDrawerContentDescRes);
    }
}
