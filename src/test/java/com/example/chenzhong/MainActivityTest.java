/*
 * Tests the main screen under Robolectric and also supplies idle, launch and latestDialog to
 * EssayTest. Each test builds a MainActivity, drains the main looper, then drives it with clicks,
 * key events or options-menu callbacks. It checks the dialogs, toasts and started intents that
 * result, and the "setting" preferences left behind. Dialogs are picked by title from
 * Robolectric's shown-dialog list, and tips are compared with the bundled daytips database.
 * Date-dependent tests fix the clock through SystemClock with the app package instrumented, and
 * ShadowDefaultToast gives toasts a view so the farewell image can be inspected.
 */
package com.example.chenzhong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDefaultToast.class)
public class MainActivityTest {

    /**
     * Runs every queued main-looper task; call it after anything that posts work, such as a launch
     * or a click that opens a dialog.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MainActivity launch() {
        // setup drives create, start and resume; the idle that follows lets dialogs posted during
        // startup appear before any checks.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static AlertDialog latestDialog() {
        // Throws ClassCastException if the latest dialog is not an AlertDialog, so call it only
        // right after opening one.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The list holds every dialog shown in the current test, dismissed ones included, so a second
     * launch adds a second match. Every entry is cast to AlertDialog, so any other dialog type
     * here would throw.
     */
    private static List<AlertDialog> shown(String title) {
        List<AlertDialog> found = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (title.equals(shadowOf((AlertDialog) dialog).getTitle())) {
                found.add((AlertDialog) dialog);
            }
        }
        return found;
    }

    private static void setDate(int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, hence month - 1: setDate(10, 31) sets Calendar month 9,
        // day 31, at noon. App code sees this clock only in tests that instrument the app package.
        calendar.set(2026, month - 1, day, 12, 0, 0);
        SystemClock.setCurrentTimeMillis(calendar.getTimeInMillis());
    }

    private static String tipOf(int day) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase("src/main/assets/daytips.db", null,
                SQLiteDatabase.OPEN_READONLY);
        // The day is bound as a string. moveToFirst's result is not checked, so a day with no row
        // throws at getString.
        Cursor cursor = db.rawQuery("select tips from daytips where day = ?", new String[] {"" + day});
        cursor.moveToFirst();
        String tip = cursor.getString(0);
        cursor.close();
        db.close();
        return tip;
    }

    private static String tipShown(Activity activity) {
        return ((TextView) activity.findViewById(R.id.daytips)).getText().toString();
    }

    private static void pressBack(Activity activity) {
        // Both key-down and key-up are dispatched, as a real press of the back key delivers them.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static void click(AlertDialog dialog, int which) {
        // getButton needs a showing dialog; idle then runs whatever the click posted.
        dialog.getButton(which).performClick();
        idle();
    }

    @Test
    public void showsTodaysTip() {
        // Uses the real clock's day of month. The label prefix, newline and indentation must match
        // the screen exactly.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        assertEquals("每日一句：\n         " + tipOf(today), tipShown(launch()));
    }

    @Test
    @Config(instrumentedPackages = "com.example.chenzhong")
    public void updateOnlyInOctoberAndLastRowOnThe31st() {
        // Day 30 of month 9 shows no update dialog, while the tip still follows the day of month.
        setDate(9, 30);
        MainActivity september = launch();
        assertTrue(shown("更新").isEmpty());
        assertTrue(tipShown(september).endsWith(tipOf(30)));

        setDate(10, 31);
        MainActivity october = launch();
        assertTrue(tipShown(october).endsWith(tipOf(31)));
        AlertDialog update = shown("更新").get(0);
        assertTrue(update.isShowing());
        click(update, DialogInterface.BUTTON_POSITIVE);
        // The positive button must start a view intent for an http address.
        Intent download = shadowOf(october).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http", download.getData().getScheme());

        // A second launch in the same test adds a second update dialog, which is index 1 in shown;
        // its negative button closes it and starts nothing.
        MainActivity again = launch();
        AlertDialog second = shown("更新").get(1);
        click(second, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(second.isShowing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void disclaimerOnFirstLaunchOnly() {
        // Preferences are empty in a new test, so the first launch shows the disclaimer and stores
        // opentimes as false. The default true therefore means the flag was never written.
        MainActivity first = launch();
        List<AlertDialog> disclaimers = shown("免责声明");
        assertEquals(1, disclaimers.size());
        assertEquals(first.getString(R.string.warning), shadowOf(disclaimers.get(0)).getMessage());
        SharedPreferences setting = first.getSharedPreferences("setting", Activity.MODE_PRIVATE);
        assertFalse(setting.getBoolean("opentimes", true));

        // The second launch shares the stored flag, so the count must stay at 1 rather than grow.
        launch();
        assertEquals(1, shown("免责声明").size());
    }

    /** Checks a colour in each group, moves the size and returns the dialog. */
    private static AlertDialog choose(int textColor, int backgroundColor, int plus, int minus) {
        // Works on the latest dialog, so call it right after the settings dialog opens.
        AlertDialog dialog = latestDialog();
        dialog.findViewById(textColor).performClick();
        dialog.findViewById(backgroundColor).performClick();
        for (int i = 0; i < plus; i++) {
            dialog.findViewById(R.id.dialog_setting_button_plus).performClick();
        }
        for (int i = 0; i < minus; i++) {
            dialog.findViewById(R.id.dialog_setting_button_minus).performClick();
        }
        return dialog;
    }

    private static String sizeShown(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.dialog_setting_textview1)).getText().toString();
    }

    @Test
    public void settingsSaveOnConfirmOnlyAndKeepSizeInRange() {
        MainActivity activity = launch();
        SharedPreferences setting = activity.getSharedPreferences("setting", Activity.MODE_PRIVATE);

        activity.findViewById(R.id.imageButton1).performClick();
        idle();
        // The title reports the current choices, which are the defaults before anything is saved.
        assertEquals("当前字体颜色: 黑色\n当前背景颜色: 护眼色", shadowOf(latestDialog()).getTitle());
        // Fifteen minus clicks from the default 20 would reach 5, yet the label shows 10: the size
        // stops at its lower bound. One plus click then makes the saved value 11.
        AlertDialog dialog = choose(R.id.dialog_setting_radiogroup1_radio2,
                R.id.dialog_setting_radiogroup2_radio3, 0, 15);
        assertEquals("当前字号:10", sizeShown(dialog));
        dialog.findViewById(R.id.dialog_setting_button_plus).performClick();
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("红色", setting.getString("static_text_color", null));
        assertEquals("蓝色", setting.getString("static_background_color", null));
        assertEquals(11, setting.getInt("static_text_size", 0));

        selectMenuItem(activity, "设置");
        assertEquals("当前字体颜色: 红色\n当前背景颜色: 蓝色", shadowOf(latestDialog()).getTitle());
        dialog = choose(R.id.dialog_setting_radiogroup1_radio4,
                R.id.dialog_setting_radiogroup2_radio0, 45, 0);
        assertEquals("当前字号:50", sizeShown(dialog));
        // Cancelling must leave every value saved by the earlier confirm unchanged.
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertEquals("红色", setting.getString("static_text_color", null));
        assertEquals("蓝色", setting.getString("static_background_color", null));
        assertEquals(11, setting.getInt("static_text_size", 0));
    }

    @Test
    public void pageButtonsOpenTheirPagesInsideWeb() {
        MainActivity activity = launch();
        Set<String> pages = new HashSet<>();
        // Each button must start Web with its own url extra; the set size of 3 at the end proves
        // the three addresses differ.
        for (int button : new int[] {R.id.top_button3, R.id.menu_button2, R.id.menu_button3}) {
            activity.findViewById(button).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Web.class.getName(), intent.getComponent().getClassName());
            Web web = Robolectric.buildActivity(Web.class, intent).setup().get();
            WebView view = (WebView) web.findViewById(R.id.webView);
            String page = intent.getStringExtra("url");
            assertNotNull(page);
            assertEquals(page, shadowOf(view).getLastLoadedUrl());
            pages.add(page);

            // A true return together with the new address loaded in the same view keeps navigation
            // inside Web, with no outside activity started.
            assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, page + "#next"));
            assertEquals(page + "#next", shadowOf(view).getLastLoadedUrl());
            assertNull(shadowOf(web).getNextStartedActivity());

            pressBack(web);
            assertTrue(web.isFinishing());
        }
        assertEquals(3, pages.size());
    }

    @Test
    public void videoButtonOpensBrowser() {
        MainActivity activity = launch();
        activity.findViewById(R.id.top_button1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http", intent.getData().getScheme());
    }

    @Test
    public void backTwiceQuicklyExitsWithFarewell() {
        MainActivity activity = launch();
        // The first back press only shows a hint toast and keeps the activity open.
        pressBack(activity);
        assertEquals("再次点击退出晨钟……", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        pressBack(activity);
        Toast farewell = ShadowToast.getLatestToast();
        assertEquals("大爷慢走，记得常来啊~~~", ShadowToast.getTextOfLatestToast());
        // The farewell toast's view is the LinearLayout built by ShadowDefaultToast, and child 0
        // is the image the app puts first.
        ImageView image = (ImageView) ((LinearLayout) farewell.getView()).getChildAt(0);
        assertEquals(R.drawable.exit, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(instrumentedPackages = "com.example.chenzhong")
    public void backAfterMoreThanASecondOnlyHintsAgain() {
        // The clock is fixed so it can be moved: 1500 ms passes between the presses, more than the
        // one-second window, so the second press counts as a first one and shows the hint again.
        setDate(11, 2);
        MainActivity activity = launch();
        pressBack(activity);
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 1500);
        pressBack(activity);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("再次点击退出晨钟……", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    /** Selects the options menu's item with this title, as a tap on it does. */
    private static void selectMenuItem(Activity activity, String title) {
        // RoboMenu stands in for the menu the framework would build. onCreateOptionsMenu fills it,
        // and items are matched by title; an unmatched title selects nothing and raises no error.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (title.equals(menu.getItem(i).getTitle())) {
                activity.onOptionsItemSelected(menu.getItem(i));
            }
        }
        idle();
    }

    @Test
    public void exitMenuItemAsksFirst() {
        MainActivity activity = launch();
        selectMenuItem(activity, "退出");
        // Choosing exit only opens a confirmation dialog and does not finish the activity
        // directly.
        assertEquals("是否退出?", shadowOf(latestDialog()).getMessage());
    }
}
