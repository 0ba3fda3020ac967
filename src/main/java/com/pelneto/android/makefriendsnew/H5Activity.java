/*
 * Opens a screen that shows a web address in a WebView, with a given title in the title bar and a
 * back button that closes it. launch packs the title, the URL and the script switch into the
 * Intent extras "title", "url" and "javaScript", and onCreate reads the same keys back, so the key
 * strings must match on both sides.
 */
package com.pelneto.android.makefriendsnew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.widget.NoDoubleClickListener;

/** Shows a web page (agreement, FAQ) under a title bar. */
public class H5Activity extends AbActivity {

    /**
     * Scripts are allowed here, which is also the default onCreate uses when the extra is missing.
     */
    public static void launch(Context context, String title, String url) {
        launch(context, title, url, true);
    }

    /** javaScript: whether the page may run scripts. */
    public static void launch(Context context, String title, String url, boolean javaScript) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("javaScript", javaScript);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
        ((TextView) findViewById(R.id.title_tv)).setText(getIntent().getStringExtra("title"));
        TextView back = (TextView) findViewById(R.id.common_title_back_id);
        back.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_back), null, null, null);
        back.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(getIntent().getBooleanExtra("javaScript", true));
        // A plain WebViewClient keeps the links the page follows loading in this WebView instead
        // of handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
