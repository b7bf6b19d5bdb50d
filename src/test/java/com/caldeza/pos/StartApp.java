/*
 * The activity to start is whatever the package manager names as the launcher, so the code names
 * no screen itself. start drives that activity to a resumed state and drains the main looper
 * before reading the screen. It then hands the window's decor view first to printTexts and then to
 * a canvas that renders the PNG. printTexts walks the tree depth-first and skips any branch that
 * is not shown.
 */
package com.caldeza.pos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README: mvn -B test -Dtest=StartApp): launches the app's launcher activity
 * as Android would, prints the texts on the screen and saves a screenshot to target/start.png.
 * Its name keeps it out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // getLaunchIntentForPackage returns null when the manifest has no launcher activity, and
        // then this line throws a NullPointerException.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume and makes it visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, launch).setup();
        // Runs work that was posted to the main thread during setup, so that the screen shows it.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = controller.get().getWindow().getDecorView();
        System.out.println("== " + type.getSimpleName() + " ==");
        printTexts(screen);
        // The size comes from the decor view's layout, and createBitmap throws if either side is
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist.
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: target/start.png ==");
    }

    private static void printTexts(View view) {
        // isShown also checks every ancestor, so one hidden parent prunes its whole branch.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field prints its hint in brackets, so an empty input still shows up in the
            // output.
            if (text.length() > 0) System.out.println(text.getText());
            else if (text.getHint() != null) System.out.println("[" + text.getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
