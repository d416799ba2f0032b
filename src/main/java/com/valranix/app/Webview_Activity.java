/*
 * Shows a titled page in a WebView, with the source picked by a "type" extra: a bundled terms or
 * privacy HTML asset, one of three fixed profile URLs, or a "buy_url" passed in the intent.
 * onCreate inflates the layout and calls inIt, which wires the toolbar's back icon to finish and
 * reads the extras. Only when a title is present does webView show it and load a page. Remote
 * pages get JavaScript and a WebViewController so that links open in the same view.
 */
package com.valranix.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

public class Webview_Activity extends AppCompatActivity {
    private String twitter = "https://twitter.com/sampleapp";
    private String facebook = "https://facebook.com/sampleapp";
    private String valranix = "https://instagram.com/sampleapp";
    /**
     * Stays empty unless the intent carries a "buy_url" extra, and only the "buy" type reads it.
     */
    private String buy_url = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_);

        inIt();
    }

    private void inIt() {
        Toolbar toolbar = findViewById(R.id.tbr_webview);
        toolbar.setNavigationIcon(R.drawable.back);
        setSupportActionBar(toolbar);
        // The title is shown in txt_webtitle by webView, not in the action bar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Webview_Activity.this.finish();
            }
        });


        // With no extras nothing is loaded and only the toolbar is usable.
        if (getIntent().getExtras() != null) {
            String title = getIntent().getExtras().getString("title");
            String type = getIntent().getExtras().getString("type");
            if (getIntent().hasExtra("buy_url")) {
                buy_url = getIntent().getExtras().getString("buy_url");
            }

            // A missing title skips loading, whatever the type.
            if (title != null) {
                webView(title, type);
            }
        }
    }

    private void webView(String title, String type) {
        TextView txt_webtitle = findViewById(R.id.txt_webtitle);
        WebView w_view = findViewById(R.id.w_view);

        txt_webtitle.setText(title);

        // Types match case-insensitively. The two asset pages load with default settings, and an
        // unknown type sets the title but leaves the WebView empty.
        if (type.equalsIgnoreCase("ts")) {
            w_view.loadUrl("file:///android_asset/terms.html");
        } else if (type.equalsIgnoreCase("pp")) {
            w_view.loadUrl("file:///android_asset/privacy.html");

        } else if (type.equalsIgnoreCase("tw")) {
            w_view.getSettings().setJavaScriptEnabled(true);
            w_view.setWebViewClient(new Webview_Activity.WebViewController());
            w_view.loadUrl(twitter);
        } else if (type.equalsIgnoreCase("fb")) {
            w_view.getSettings().setJavaScriptEnabled(true);
            w_view.setWebViewClient(new Webview_Activity.WebViewController());
            w_view.loadUrl(facebook);

        } else if (type.equalsIgnoreCase("insta")) {
            w_view.getSettings().setJavaScriptEnabled(true);
            w_view.setWebViewClient(new Webview_Activity.WebViewController());
            w_view.loadUrl(valranix);
        } else if (type.equalsIgnoreCase("buy")) {
            w_view.getSettings().setJavaScriptEnabled(true);
            w_view.setWebViewClient(new Webview_Activity.WebViewController());
            w_view.loadUrl(buy_url);
        }
    }


    public class WebViewController extends WebViewClient {

        /**
         * Loading the URL here and returning true keeps followed links inside this WebView instead
         * of handing them to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

}
