/*
 * Shared helpers for tests of a code's content screen. open launches that screen with a key and
 * getinfo set, then waits for it to load; show first builds a one-frame code from scene JSON.
 * pages and page reach the fragments behind the screen's ViewPager so that a test can inspect a
 * single page. describe turns an intent into a short string with sorted extras so that a started
 * intent can be checked with one assertion.
 */
package com.zenranix.realcode.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenranix.realcode.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

/** The content tests: a code's screen opened by its key, as the main screen and the lists open it. */
public abstract class ContentHost extends ScannerHost {

    protected static ContentViewActivity open(String text) {
        ContentViewActivity content = launch(ContentViewActivity.class, new Intent().putExtra("qrkey", text).putExtra("getinfo", true));
        // getContentView stays null until the screen has set up its content, and every caller
        // reads pages only after this point.
        waitFor(() -> content.getContentView() != null);
        return content;
    }

    /** A code titled Tea of these scenes whose pages are the given content indexes, opened. */
    protected ContentViewActivity show(String scenes, String contents) {
        // The contents string lists indexes into scenes. For example, scenes A,B with contents
        // "0,1" give two pages, A then B, and contents "1" would show B alone.
        return open(code("{title:'Tea',data:{scenes:[" + scenes + "],frames:[{contents:[" + contents + "]}]}}"));
    }

    /** The pages the pager shows, in order. */
    protected static List<Fragment> pages(FragmentActivity screen) {
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) ((ViewPager) screen.findViewById(R.id.vp_main)).getAdapter();
        List<Fragment> pages = new ArrayList<>();
        // Walks every position from 0 to getCount() - 1, so the list keeps the adapter's order and
        // length.
        for (int i = 0; i < adapter.getCount(); i++) pages.add(adapter.getItem(i));
        return pages;
    }

    /** The view of a page, swiped to. */
    protected static View page(FragmentActivity screen, int position) {
        ((ViewPager) screen.findViewById(R.id.vp_main)).setCurrentItem(position);
        // setCurrentItem comes first so that the pager attaches the fragment; its view is then
        // awaited because it appears only after the pager lays the page out.
        Fragment page = pages(screen).get(position);
        waitFor(() -> page.getView() != null);
        return page.getView();
    }

    /** An intent as its screen or action, data and extras (short names, sorted). */
    protected static String describe(Intent intent) {
        // A component is named by its short class name; otherwise the action is used with its
        // standard prefix cut off, so android.intent.action.DIAL becomes DIAL.
        StringBuilder s = new StringBuilder(intent.getComponent() != null ? intent.getComponent().getShortClassName()
                : intent.getAction().replace("android.intent.action.", ""));
        // Data is appended after a space only when present, so an intent with neither data nor
        // extras is just its name.
        if (intent.getData() != null) s.append(' ').append(intent.getData());
        if (intent.getExtras() != null) {
            // Keys go through a TreeSet so that the output is sorted and does not depend on the
            // bundle's order.
            for (String k : new TreeSet<>(intent.getExtras().keySet())) {
                Object v = intent.getExtras().get(k);
                // Only the text after the last dot of each key is kept, so a.b.url becomes url.
                // Object arrays are printed element by element, and a nested intent is described
                // recursively inside brackets.
                s.append(' ').append(k.substring(k.lastIndexOf('.') + 1)).append('=')
                        .append(v instanceof Object[] ? Arrays.toString((Object[]) v) : v instanceof Intent ? "[" + describe((Intent) v) + "]" : v);
            }
        }
        return s.toString();
    }
}
