package com.example.chenzhong;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Test-side stand-in for the platform's default toast view. For an app that targets SDK 29 or
 * lower the platform gives a text toast a LinearLayout holding its text, where Robolectric gives
 * no view; the exit toast adds its image to that layout.
 */
@Implements(Toast.class)
public class ShadowDefaultToast extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        // Going through ShadowToast keeps the toast recorded, so getTextOfLatestToast and
        // shownToastCount still see it.
        Toast toast = ShadowToast.makeText(context, text, duration);
        LinearLayout layout = new LinearLayout(context);
        TextView message = new TextView(context);
        message.setText(text);
        // The text view is added first. Code that adds views later may place them ahead of it, as
        // the exit toast does with its image.
        layout.addView(message);
        toast.setView(layout);
        return toast;
    }
}
