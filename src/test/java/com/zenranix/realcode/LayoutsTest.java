/*
 * Inflates every layout resource the app declares, found by reflecting over the public fields of
 * R.layout, each into a themed FrameLayout under Robolectric. Any runtime failure during one
 * inflation is rethrown as an assertion error that names the layout.
 */
package com.zenranix.realcode;

import static org.junit.Assert.assertNotNull;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** Every layout inflates with the app's theme: a missing resource or view class fails it. */
    @Test
    public void everyLayoutInflates() throws Exception {
        for (Field field : R.layout.class.getFields()) {
            // A fresh activity for each layout keeps every inflation independent of the ones
            // before it.
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            activity.setTheme(R.style.AppTheme);
            FrameLayout parent = new FrameLayout(activity);
            activity.setContentView(parent);
            try {
                assertNotNull(LayoutInflater.from(activity).inflate(field.getInt(null), parent, true));
            } catch (RuntimeException e) {
                // Wrapping the failure with the field name makes the report say which layout
                // broke, not just which view class.
                throw new AssertionError("layout " + field.getName(), e);
            }
        }
    }
}
