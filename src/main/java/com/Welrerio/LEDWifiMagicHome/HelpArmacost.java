/*
 * Shows a help page with a single HTML link and a back button, each handled by a listener built
 * with this activity; the isAPMode flag from the launching intent is false when the extra is
 * absent.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import smb.android.controls.SMBActivityBase;

public class HelpArmacost extends SMBActivityBase {
    boolean isApMode=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_help_armacost);
        Intent intent = getIntent();
        isApMode=intent.getBooleanExtra("isAPMode",false);

        TextView htmlLink=(TextView)findViewById(R.id.help_armacost_html);
        // Html.fromHtml only styles the anchor text; opening it is left to the click listener set
        // on the whole TextView.
        htmlLink.setText(Html.fromHtml("<a href=\"http://www.vendor.example\">Visit www.vendor.example/wi-fi for full app usage instructions.</a>"));
        htmlLink.setOnClickListener(new WebsiteLinkClickListener(this));
        findViewById(R.id.help_armacost_btnBack).setOnClickListener(new WebsiteHelpCloseClickListener(this));
    }
}
