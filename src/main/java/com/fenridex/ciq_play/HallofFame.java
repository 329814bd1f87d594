/*
 * Shows a remote page in a WebView with JavaScript turned on, and keeps a spinner visible until
 * loading ends.
 */
package com.fenridex.ciq_play;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * The online hall of fame, the page that Scores' panel opens, in a WebView. Back returns to the
 * main menu.
 */
public class HallofFame extends SimpleScreen {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, R.layout.hall_of_fame, "Hall of Fame");
        final ProgressBar loader = (ProgressBar) findViewById(R.id.loader);
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps followed links inside this WebView. Its onPageFinished is
        // the only place the loader is hidden, and loader is final so the anonymous class can
        // capture it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loader.setVisibility(View.GONE);
            }
        });
        webView.loadUrl("https://www.kids-trivia.example/mss.php");
    }

    @Override
    public void onBackPressed() {
        returnTo(MainActivity.class);
    }
}
