/*
 * Prints, rather than asserts, the stub server's URL and the text of each TextView on the launcher
 * screen, so running this single test shows the start-up state.
 */
package com.project.ugvcl;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start command (README): the server's stand-in, then the launcher screen, whose text it prints. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        System.out.println("Server stand-in: " + Fixtures.server().url());
        Activity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        System.out.println("Screen " + menu.getClass().getSimpleName() + ":");
        print(menu.getWindow().getDecorView());
    }

    /**
     * Depth-first walk of the view tree. TextView is tested first because Button and EditText
     * extend it, so their labels print too; other leaf views print nothing.
     */
    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
