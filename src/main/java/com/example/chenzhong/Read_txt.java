/*
 * Shows one plain-text book from the app's assets in a scrolling text view, styled by the reader's
 * saved settings. onCreate loads the text colour, background colour and text size from the
 * "setting" preferences, takes the book id from the launching intent, and then calls read_txt.
 * read_txt needs the layout already set, because it looks up both views. The book file is read
 * whole, decoded from GB2312 and shown, and the activity closes if the asset cannot be opened or
 * read.
 */
package com.example.chenzhong;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class Read_txt extends Activity {
    private ScrollView scrollView;
    private TextView textView;
    /**
     * Used only inside read_txt, and closed right after its bytes are read.
     */
    private InputStream inputStream;
    private String bookId;

    /**
     * Colour settings are stored as Chinese colour names and matched literally against the case
     * labels in read_txt.
     */
    private String text_color;
    private String background_color;
    private int text_size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉窗口标题
        setContentView(R.layout.read_txt);

        //加载页面设置
        SharedPreferences read_txt_pref = getSharedPreferences("setting", MODE_PRIVATE);
        // These defaults apply when nothing has been saved yet: black text, eye-care background
        // and size 20, which setTextSize treats as scaled pixels.
        text_color = read_txt_pref.getString("static_text_color", "黑色");
        background_color = read_txt_pref.getString("static_background_color", "护眼色");
        text_size = read_txt_pref.getInt("static_text_size", 20);
        Log.i("test", "数据加载正常");
        //判断打开的是哪本书
        Intent intent = getIntent();
        // The list fragments set this id from the bookid column, and it names the asset file, so
        // id "12" opens "txt/12.txt".
        bookId = intent.getStringExtra("read_text_list");

        read_txt();
    }

    private void read_txt() {
        textView = (TextView) findViewById(R.id.read_txt);
        textView.setTextSize(text_size);
        scrollView = (ScrollView) findViewById(R.id.scrollView1);

        // A stored name outside these five cases leaves the text colour from the layout unchanged.
        switch (text_color) {
            case "黑色":
                textView.setTextColor(getResources().getColor(android.R.color.black));
                break;
            case "蓝色":
                textView.setTextColor(getResources().getColor(android.R.color.holo_blue_dark));
                break;
            case "红色":
                textView.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                break;
            case "白色":
                textView.setTextColor(getResources().getColor(android.R.color.white));
                break;
            case "橙色":
                textView.setTextColor(getResources().getColor(android.R.color.holo_orange_dark));
                break;
        }

        // Both the text view and the scroll view get the colour, so the area below a short text
        // matches it; an unknown name changes neither view.
        switch (background_color) {
            case "护眼色":
                textView.setBackgroundColor(getResources().getColor(R.color.read_eyes));
                scrollView.setBackgroundColor(getResources().getColor(R.color.read_eyes));
                break;
            case "白色":
                textView.setBackgroundColor(getResources().getColor(R.color.read_white));
                scrollView.setBackgroundColor(getResources().getColor(R.color.read_white));
                break;
            case "红色":
                textView.setBackgroundColor(getResources().getColor(R.color.read_red));
                scrollView.setBackgroundColor(getResources().getColor(R.color.read_red));
                break;
            case "蓝色":
                textView.setBackgroundColor(getResources().getColor(R.color.read_blue));
                scrollView.setBackgroundColor(getResources().getColor(R.color.read_blue));
                break;
            case "橙色":
                textView.setBackgroundColor(getResources().getColor(R.color.read_orange));
                scrollView.setBackgroundColor(getResources().getColor(R.color.read_orange));
                break;
        }

        try {
            inputStream = getResources().getAssets().open("txt/" + bookId + ".txt");
            // available() is taken as the whole file length, so the buffer is sized once and
            // filled by a single read.
            int len = inputStream.available();
            byte[] buffer = new byte[len];
            inputStream.read(buffer);
            inputStream.close();
            // Asset texts are decoded as GB2312, so the Chinese characters come out right only if
            // the files are stored in that charset.
            String text = new String(buffer, "GB2312");
            textView.setText(text);
        } catch (IOException e) {
            // Any IOException, including a missing asset for this id, closes the reader instead of
            // leaving an empty page.
            finish();
        }
    }
}
