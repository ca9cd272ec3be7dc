/*
 * Drives the essay screens under Robolectric. It goes from the main activity's section dialog into
 * ExcellentEssay, across its three pager tabs, and into Read_txt for every listed book. Each list
 * and each opened text is compared with the bundled SQLite database and the text files, both read
 * straight from the source tree. The idle, launch and latestDialog helpers come from
 * MainActivityTest. Reader settings are checked by writing the same "setting" preferences the app
 * reads and then building a fresh reader.
 */
package com.example.chenzhong;

import static com.example.chenzhong.MainActivityTest.idle;
import static com.example.chenzhong.MainActivityTest.latestDialog;
import static com.example.chenzhong.MainActivityTest.launch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EssayTest {
    /**
     * SECTIONS, TABLES and PAGES are parallel by index, and a table name is page prefix plus
     * section table: section 0 on page 2 reads "c_mingjia".
     */
    private static final String[] SECTIONS = {"名家大作", "有志青年", "投稿作品"};
    private static final String[] TABLES = {"mingjia", "youzhi", "tougao"};
    private static final String[] PAGES = {"a_", "b_", "c_"};

    /** Rows of a table of the bundled database: each row's book and bookid. */
    private static List<String[]> books(String table) {
        // The path is relative to the working directory, so the test must run from the module
        // root. Read-only mode leaves the asset file untouched.
        SQLiteDatabase db = SQLiteDatabase.openDatabase("src/main/assets/ExcellentEssay.db", null,
                SQLiteDatabase.OPEN_READONLY);
        // The table name is concatenated because SQL cannot bind identifiers as parameters; only
        // names built from TABLES and PAGES are passed in.
        Cursor cursor = db.rawQuery("select book, bookid from " + table, null);
        List<String[]> rows = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Column 0 is the title shown in the list and column 1 the book id. Rows keep the
            // query's order, which the position-by-position check relies on.
            rows.add(new String[] {cursor.getString(0), cursor.getString(1)});
        }
        cursor.close();
        db.close();
        return rows;
    }

    /**
     * Builds the reader the way the essay list starts it, with the book id in the "read_text_list"
     * extra; setup runs the activity through resume.
     */
    private static Read_txt open(String bookId) {
        Intent intent = new Intent().putExtra("read_text_list", bookId);
        return Robolectric.buildActivity(Read_txt.class, intent).setup().get();
    }

    private static TextView page(Activity reader) {
        return (TextView) reader.findViewById(R.id.read_txt);
    }

    @Test
    public void eachSectionListsItsBooksOnEachPageAndOpensThem() throws Exception {
        MainActivity main = launch();
        for (int section = 0; section < SECTIONS.length; section++) {
            // The section dialog is opened afresh for each section before one of its items is
            // clicked.
            main.findViewById(R.id.menu_button1).performClick();
            idle();
            assertArrayEquals(SECTIONS, shadowOf(latestDialog()).getItems());
            // The item index equals the section index, so the toast and the started intent both
            // belong to SECTIONS[section].
            shadowOf(latestDialog()).clickOnItem(section);
            idle();
            assertEquals(SECTIONS[section], ShadowToast.getTextOfLatestToast());
            // getNextStartedActivity consumes the recorded intent, so each pass sees only the
            // start caused by this click.
            Intent intent = shadowOf(main).getNextStartedActivity();
            // Robolectric records activity starts without performing them, so the captured intent
            // is replayed by building ExcellentEssay directly.
            ExcellentEssay essay = Robolectric.buildActivity(ExcellentEssay.class, intent).setup().get();
            ViewPager pager = (ViewPager) essay.findViewById(R.id.fragment_excellentessay_viewpager);
            ExcellentEssay.ViewPagerAdapter adapter = (ExcellentEssay.ViewPagerAdapter) pager.getAdapter();
            assertEquals(3, adapter.getCount());

            for (int p = 0; p < PAGES.length; p++) {
                // Selecting the page and idling lets the pager create that fragment, so its view
                // exists before listView1 is looked up.
                pager.setCurrentItem(p);
                idle();
                assertEquals(new String[] {"小说", "散文", "诗歌"}[p], adapter.getPageTitle(p));
                ListView list = (ListView) adapter.getItem(p).getView().findViewById(R.id.listView1);
                List<String[]> books = books(PAGES[p] + TABLES[section]);
                assertEquals(books.size(), list.getCount());
                for (int i = 0; i < books.size(); i++) {
                    String[] book = books.get(i);
                    assertEquals(book[0], list.getItemAtPosition(i));
                    // After the click, the toast must contain the title, and the started intent
                    // must target Read_txt and carry book[1].
                    shadowOf(list).performItemClick(i);
                    assertTrue(ShadowToast.getTextOfLatestToast().contains(book[0]));
                    Intent read = shadowOf(essay).getNextStartedActivity();
                    assertEquals(Read_txt.class.getName(), read.getComponent().getClassName());
                    assertEquals(book[1], read.getStringExtra("read_text_list"));

                    Read_txt reader = Robolectric.buildActivity(Read_txt.class, read).setup().get();
                    // The book id names the file under assets/txt. The bytes are decoded as GB2312
                    // so the comparison is with exactly the characters the reader should show.
                    byte[] file = Files.readAllBytes(Paths.get("src/main/assets/txt/" + book[1] + ".txt"));
                    assertEquals(new String(file, Charset.forName("GB2312")), page(reader).getText().toString());
                    // A book whose file exists keeps the reader open, unlike the missing-book case
                    // below.
                    assertFalse(reader.isFinishing());
                }
            }
        }
    }

    /**
     * The scroll view's background must be a ColorDrawable; any other drawable makes this cast
     * throw.
     */
    private static int background(Activity reader) {
        return ((ColorDrawable) reader.findViewById(R.id.scrollView1).getBackground()).getColor();
    }

    @Test
    public void readerUsesSavedSettingsOrDefaults() {
        // Each test starts with empty preferences, so this reader shows the defaults: black text,
        // the read_eyes background and size 20.
        Read_txt plain = open("1");
        // Sizes are stored in sp, so the expected pixel size is sp times scaledDensity; at a
        // scaledDensity of 1.5, size 20 becomes 30 px.
        float density = plain.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(0xFF000000, page(plain).getCurrentTextColor());
        assertEquals(plain.getResources().getColor(R.color.read_eyes), background(plain));
        assertEquals(20 * density, page(plain).getTextSize(), 0.01);

        // commit writes synchronously, so the reader built next already sees these values.
        plain.getSharedPreferences("setting", Activity.MODE_PRIVATE).edit()
                .putString("static_text_color", "红色")
                .putString("static_background_color", "蓝色")
                .putInt("static_text_size", 30)
                .commit();
        // A new reader is built so the saved values are read from scratch rather than taken from
        // plain.
        Read_txt styled = open("1");
        assertEquals(styled.getResources().getColor(android.R.color.holo_red_dark),
                page(styled).getCurrentTextColor());
        assertEquals(styled.getResources().getColor(R.color.read_blue), background(styled));
        assertEquals(30 * density, page(styled).getTextSize(), 0.01);
    }

    @Test
    public void missingBookClosesTheReader() {
        // An id with no matching text file makes the reader finish itself during setup.
        assertTrue(open("no-such-book").isFinishing());
    }
}
