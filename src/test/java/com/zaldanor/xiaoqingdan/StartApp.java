/*
 * Runs MainActivity through a full Robolectric lifecycle, prints the visible text of every pager
 * page and saves a PNG of its window. Then it presses back, tears the activity down, prints
 * whether it finished, and launches and shows a second instance. show walks the pager's children
 * and print recurses through each page's view tree.
 */
package com.zaldanor.xiaoqingdan;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/**
 * The start: Robolectric hosts MainActivity as a device would (create, start, resume, visible),
 * prints what the screen shows and saves a screenshot; then the back button and a second launch.
 * Kept out of the test run; the README's start command runs it alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The host's clock reads the real date, as java.util's classes do.
        SystemClock.setCurrentTimeMillis(Calendar.getInstance().getTimeInMillis());
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        show(first.get(), "launch-1");
        first.get().onBackPressed();
        // Back alone only marks the activity as finishing; pause, stop and destroy are driven here
        // as a host would drive them after back.
        first.pause().stop().destroy();
        System.out.println("back button: finishing=" + first.get().isFinishing());
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        show(second.get(), "launch-2");
    }

    static void show(MainActivity activity, String name) throws Exception {
        // Read from MainActivity's static field rather than from the activity passed in.
        ViewPager pager = MainActivity.pager;
        System.out.println("== " + name + ": current page " + pager.getCurrentItem());
        for (int page = 0; page < pager.getChildCount(); page++) {
            System.out.println("-- page " + page + (page == pager.getCurrentItem() ? " (shown)" : ""));
            ViewGroup container = (ViewGroup) pager.getChildAt(page);
            for (int i = 0; i < container.getChildCount(); i++) {
                print(container.getChildAt(i), "   ");
            }
        }
        View screen = activity.getWindow().getDecorView();
        // The decor view must already have a size from setup, since createBitmap throws for zero
        // width or height; GraphicsMode NATIVE makes draw fill in real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // System property screenshotDir picks the folder, target/screenshots by default; mkdirs
        // creates it when missing.
        File file = new File(System.getProperty("screenshotDir", "target/screenshots"), name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }

    static void print(View view, String indent) {
        // A view that is not visible skips its whole subtree; empty text views print nothing, and
        // nested views keep the same indent at every depth.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
