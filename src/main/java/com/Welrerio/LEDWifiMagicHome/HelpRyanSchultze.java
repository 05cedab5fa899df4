/*
 * Shows a reseller help menu in which the back button and four rows (video, buy now, FAQ, tech
 * support) share one ResellerHelpClickListener. The static helpers take the activity as an
 * argument, so code outside it can open an external address or a HelpDetailActivity page.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import smb.android.controls.SMBActivityBase;

public class HelpRyanSchultze extends SMBActivityBase {

    HelpRyanSchultze self = this; //서브클럭스에서 접근용
    /**
     * Built during field initialization, so the listener receives the activity before onCreate
     * runs; one instance serves all five views.
     */
    View.OnClickListener clickListener=new ResellerHelpClickListener(this);

	// Opens the given address in an external viewer
	static void openUrl(HelpRyanSchultze activity, String url) {
		// A failure to start a viewer, such as no installed app handling the address, is printed
		// and swallowed, so this screen stays open.
		try {
			activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void openHelpDetail(HelpRyanSchultze activity, String title, String url) {
		// The extras are keyed "Title" and "Url", and the receiving screen has to read the same
		// keys.
		Intent intent = new Intent(activity.self, HelpDetailActivity.class);
		intent.putExtra("Title", title);
		intent.putExtra("Url", url);
		activity.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_help_ryanschultze);

		ImageButton backButton = (ImageButton) findViewById(R.id.help_ryan_btnBack);
		LinearLayout youtubeLayout=(LinearLayout)findViewById(R.id.help_ryan_youtube);
		LinearLayout buyNowLayout=(LinearLayout)findViewById(R.id.help_ryan_buynow);
		LinearLayout faqLayout=(LinearLayout)findViewById(R.id.help_ryan_faq);
		LinearLayout techSupportLayout=(LinearLayout)findViewById(R.id.help_ryan_tech_support);
		
		backButton.setOnClickListener(clickListener);
		youtubeLayout.setOnClickListener(clickListener);
		buyNowLayout.setOnClickListener(clickListener);
		faqLayout.setOnClickListener(clickListener);
		techSupportLayout.setOnClickListener(clickListener);
	}
}
