/*
 * Shows a web page inside the app under a title, taking both from the launching intent's "Title"
 * and "Url" extras; the back button is handled by a listener built with this activity.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import smb.android.controls.SMBActivityBase;

public class HelpDetailActivity extends SMBActivityBase {
    TextView titleView;
    ImageButton backButton;
    WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_helpdetail);
        titleView= (TextView) findViewById(R.id_activity_helpdetail.tvTitle);
        webView=(WebView)findViewById(R.id_activity_helpdetail.webView1);
        backButton=(ImageButton)findViewById(R.id_activity_helpdetail.btnBack);

        // JavaScript is switched on before loadUrl so scripts on the requested page run from the
        // first load.
        webView.getSettings().setJavaScriptEnabled(true);

        backButton.setOnClickListener(new HelpDetailCloseClickListener(this));

        Intent intent = getIntent();
        // Both extras go to the views unchanged.
        String strTitle=intent.getStringExtra("Title");
        String strUrl=intent.getStringExtra("Url");
        titleView.setText(strTitle);
        webView.loadUrl(strUrl);
    }
}
