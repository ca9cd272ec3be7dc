/*
 * Works as a smoke run rather than an assertion test. It resolves the launcher intent, loads that
 * activity class by reflection, runs it through setup and drains the main looper. It then prints
 * the app name, the daily tip, six button labels and every alert dialog still showing. Native
 * graphics mode lets the decor view draw into a real bitmap, which is written out as a PNG.
 */
package com.example.chenzhong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: does what the launcher does (resolves the manifest's launch intent and starts that
 * activity), prints what the main screen shows and saves it to target/main.png.
 * Run with {@code mvn -B test -Dtest=Launch}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This is null when the manifest declares no launcher activity, and the next line would
        // then throw a NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> main =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(main, launch).setup().get();
        // Runs work posted during startup, such as dialogs shown after create, before anything is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        System.out.println("== " + context.getString(R.string.app_name) + ": " + main.getSimpleName());
        System.out.println(((TextView) activity.findViewById(R.id.daytips)).getText());
        for (int id : new int[] {R.id.imageButton1, R.id.top_button1, R.id.top_button3,
                R.id.menu_button1, R.id.menu_button2, R.id.menu_button3}) {
            // Every id is cast to TextView, so each must be a TextView or a subclass such as
            // Button.
            System.out.println("[" + ((TextView) activity.findViewById(id)).getText() + "]");
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The shown-dialog list also keeps dismissed dialogs, hence the isShowing check;
            // non-alert dialogs are skipped because ShadowAlertDialog needs an AlertDialog.
            if (dialog.isShowing() && dialog instanceof AlertDialog) {
                ShadowAlertDialog shown = shadowOf((AlertDialog) dialog);
                System.out.println("dialog " + shown.getTitle() + ": " + shown.getMessage());
            }
        }

        View screen = activity.getWindow().getDecorView();
        // Width and height come from the laid-out decor view; a zero size would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist. try-with-resources closes the stream even if
        // compress throws, and PNG is lossless, so the quality value 100 has no effect.
        try (FileOutputStream out = new FileOutputStream("target/main.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/main.png");
    }
}
