/*
 * Inflates every XML file in the layout resource folder inside an activity. Each file's resource
 * id is found in R.layout by its file name, and any failure is reported with that name.
 */
package com.valranix.app;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** Each of the app's layouts inflates with the app's theme, its own views and the stand-ins. */
    @Test
    public void everyLayoutInflates() throws Exception {
        // A real activity is the context, so the theme attributes the layouts use are resolved.
        Activity activity = Robolectric.buildActivity(Construction_Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        // The path is relative to the module folder that the tests run in.
        for (String file : new File("src/main/res/layout").list()) {
            String name = file.replace(".xml", "");
            try {
                // A file with no matching R.layout field throws NoSuchFieldException, which is not
                // caught and fails the test.
                assertNotNull(LayoutInflater.from(activity).inflate(R.layout.class.getField(name).getInt(null), parent, false));
            } catch (RuntimeException e) {
                // The layout's name is added to the failure.
                throw new AssertionError("layout " + name, e);
            }
        }
    }
}
