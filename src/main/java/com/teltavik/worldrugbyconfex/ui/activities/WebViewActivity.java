/*
 * Hides the action bar, inflates activity_web_view and loads the URL from the "url" extra into its
 * WebView, without changing any WebView settings or clients.
 */
package com.teltavik.worldrugbyconfex.ui.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.webkit.WebView;

import com.teltavik.worldrugbyconfex.R;

/**
 * Shows the page given in the "url" extra.
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_ACTION_BAR);
        this.getSupportActionBar().hide();
        setContentView(R.layout.activity_web_view);

        WebView webView = (WebView) findViewById(R.id.web_view);
        // The extra is read only once, when the activity is created; a later intent delivered to
        // this instance does not change the page.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
