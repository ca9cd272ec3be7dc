/*
 * Opens the page given in the intent's "url" extra inside a full-screen WebView. Links keep
 * loading inside the view, JavaScript is enabled and cached content is preferred over the network.
 * The back key closes the activity.
 */
package com.example.chenzhong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class Web extends Activity {
    private WebView web;
    private ProgressBar progressbar;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉窗口标题
        setContentView(R.layout.webview);

        web = (WebView) findViewById(R.id.webView);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");

        web.loadUrl(url);

        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The link is loaded into the same view, and returning true stops the system from
                // handing the URL to an outside browser.
                view.loadUrl(url);
                return true;
            }
        });


        //保存网页缓存
        WebSettings web_settings = web.getSettings();
        web_settings.setJavaScriptEnabled(true);
        // A cached copy is used whenever one exists, even if it has expired, and the network only
        // when nothing is cached.
        web_settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

    }


    //响应返回按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 如果是返回键,退出程序
            if (web.canGoBack()) {
                finish();
                return true;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
