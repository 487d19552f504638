/*
 * Starts the app through AppTest.startApp and can open a drawer position by calling selectItem
 * through reflection. It then waits for the screen to stop changing and prints what it shows. The
 * screen counts as settled once the visible texts of the content frame, collected again on every
 * idle pass, have stayed the same for over two seconds. The wait gives up after thirty seconds,
 * and the printout is made either way.
 */
package com.prinero.android.newsntv;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

/**
 * Not part of the suite: the README's start command, `mvn -B test -Dtest=Start [-Dposition=N]`.
 * Starts the app from the launcher, opens MainActivity.selectItem(N) if given, waits for the
 * screen to settle and prints its heading and visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Activity main = AppTest.startApp();
        // The empty default means no -Dposition was given, so the launcher's own first screen is
        // printed. A non-numeric value makes parseInt throw NumberFormatException.
        String position = System.getProperty("position", "");
        if (!position.isEmpty()) {
            // getDeclaredMethod finds selectItem only when the runtime class declares it itself;
            // setAccessible lets a non-public method be invoked.
            Method selectItem = main.getClass().getDeclaredMethod("selectItem", int.class);
            selectItem.setAccessible(true);
            selectItem.invoke(main, Integer.parseInt(position));
        }
        View content = main.findViewById(R.id.content_frame);
        // One-element arrays serve as mutable holders the lambda can update, since captured locals
        // must be effectively final.
        final String[] last = {""};
        final long[] changed = {System.currentTimeMillis()};
        AppTest.idleUntil(() -> {
            String now = texts(content, new StringBuilder()).toString();
            if (!now.equals(last[0])) {
                last[0] = now;
                changed[0] = System.currentTimeMillis();
            }
            // Any change resets changed[0], so the wait ends only after two quiet seconds.
            // idleUntil's false after 30000 ms is ignored, and the last text seen is printed
            // anyway.
            return System.currentTimeMillis() - changed[0] > 2000;
        }, 30000);
        System.out.println("== " + main.getClass().getSimpleName() + ": "
                + ((TextView) main.findViewById(R.id.HeadText)).getText());
        System.out.print(last[0]);
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            // Each text is trimmed and its newlines become spaces, so every text takes exactly one
            // output line; blank texts are left out.
            out.append(((TextView) view).getText().toString().trim().replace('\n', ' ')).append('\n');
        }
        if (view instanceof ViewGroup) {
            // Children are visited in index order, which gives a depth-first, top-down listing.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
