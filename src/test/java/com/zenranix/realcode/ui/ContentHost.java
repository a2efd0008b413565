package com.zenranix.realcode.ui;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.zenranix.realcode.R;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;
import java.util.List;

/** The content tests: a code's screen opened by its key, as the main screen and the lists open it. */
public abstract class ContentHost extends ScannerHost {

    protected static ContentViewActivity open(String text) {
        ContentViewActivity content = launch(ContentViewActivity.class, new Intent().putExtra("qrkey", text).putExtra("getinfo", true));
        waitFor(() -> content.getContentView() != null);
        return content;
    }

    protected static String key(String text) {
        return text.substring(text.lastIndexOf('/') + 1);
    }

    /** The pages the pager shows, in order. */
    protected static List<Object> pages(FragmentActivity screen) {
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) ((ViewPager) screen.findViewById(R.id.vp_main)).getAdapter();
        List<Object> pages = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) pages.add(adapter.getItem(i));
        return pages;
    }

    /** What the action says in a toast. */
    protected static String toast(Runnable action) {
        int before = ShadowToast.shownToastCount();
        action.run();
        waitFor(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    /** An intent as its screen or action, data and extras (short names, sorted). */
    protected static String describe(Intent intent) {
        StringBuilder s = new StringBuilder(intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getAction());
        if (intent.getData() != null) s.append(' ').append(intent.getData());
        if (intent.getExtras() != null) {
            for (String k : new TreeSet<>(intent.getExtras().keySet())) {
                Object v = intent.getExtras().get(k);
                s.append(' ').append(k.substring(k.lastIndexOf('.') + 1)).append('=')
                        .append(v instanceof Object[] ? Arrays.toString((Object[]) v) : v instanceof Intent ? "[" + describe((Intent) v) + "]" : v);
            }
        }
        return s.toString();
    }
}
