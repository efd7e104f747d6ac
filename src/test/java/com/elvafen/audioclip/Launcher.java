/*
 * Finds the package's launcher activity through its launch intent and runs it through
 * Robolectric's full startup. It then walks the decor view to print the visible text and draws the
 * window off-screen into a PNG file. The single test asserts nothing, so it fails only when
 * startup, layout, drawing or writing the file throws.
 */
package com.elvafen.audioclip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the program in its host: the app and its launcher activity as Robolectric creates them,
 * prints the texts on screen and saves a screenshot to target/screenshot.png.
 * Run: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        // getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
        // and the next line then throws a NullPointerException.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws ClassCastException if the launcher component is not an Activity, so a
        // wrong component fails here rather than later.
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the view tree exists
        // before it is read.
        Activity activity = Robolectric.buildActivity(main, launch).setup().get();
        // Runs the work the activity posted during startup, so text that it sets later is on
        // screen before printing.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        System.out.println("Started " + main.getSimpleName() + " in " + RuntimeEnvironment.getApplication().getClass().getSimpleName());
        printTexts(root);
        // Exact specs give the window a fixed 1080x1920 px size to match the bitmap; an unmeasured
        // tree could draw nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshot.png");
        // try-with-resources closes the stream even when compress throws; PNG is lossless, so the
        // quality of 100 does not change the output.
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    /**
     * Depth-first walk: a view that is not VISIBLE is skipped together with its whole subtree.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView subclasses such as Button and EditText count too; empty ones print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
