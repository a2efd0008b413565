// Stands in for DuoNavigationDrawer DuoDrawerLayout: content that slides aside to show a menu.
package nl.psdcompany.duonavigationdrawer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import nl.psdcompany.duonavigationdrawer.widgets.DuoDrawerToggle;

/**
 * The menu is the child tagged "menu" (else the first child), the content the child tagged
 * "content" (else the last child). Opening slides the content to the right over the menu.
 */
public class DuoDrawerLayout extends FrameLayout {
    private static final float CONTENT_SHIFT = 0.7f;
    private View menuView;
    private View contentView;
    private boolean open;
    private DuoDrawerToggle drawerListener;

    public DuoDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        menuView = findViewWithTag("menu") != null ? findViewWithTag("menu") : getChildAt(0);
        contentView = findViewWithTag("content") != null ? findViewWithTag("content") : getChildAt(getChildCount() - 1);
        menuView.setVisibility(View.INVISIBLE);
    }

    public void setDrawerListener(DuoDrawerToggle drawerListener) {
        this.drawerListener = drawerListener;
    }

    public boolean isDrawerOpen() {
        return open;
    }

    public void openDrawer() {
        open = true;
        menuView.setVisibility(View.VISIBLE);
        contentView.animate().translationX(getWidth() * CONTENT_SHIFT);
        if (drawerListener != null) {
            drawerListener.onDrawerOpened(menuView);
        }
    }

    public void closeDrawer() {
        open = false;
        menuView.setVisibility(View.INVISIBLE);
        contentView.animate().translationX(0);
        if (drawerListener != null) {
            drawerListener.onDrawerClosed(menuView);
        }
    }
}
