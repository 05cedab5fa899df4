/*
 * Lists five FAQ entries: all five text views share one ResellerFaqClickListener, and the back
 * button has its own HelpFaqCloseListener. openHelpDetail lets code outside the activity start
 * HelpDetailActivity with a title and an address.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import smb.android.controls.SMBActivityBase;

public class HelpRyanSchultzeFAQ extends SMBActivityBase {

    HelpRyanSchultzeFAQ self = this; //서브클럭스에서 접근용
	
	View.OnClickListener clickListener=new ResellerFaqClickListener(this);
	
	 /**
	  * Five bare page file names rather than full addresses, matching the five FAQ text views in
	  * count.
	  */
	 String helpUrls[] =
		     {"jane_help_ceiling_how_conn_to_router_by_soft_android.htm"
			 ,"jane_help_bulb_reload.htm"
			 ,"jane_help_bulb_reload_v1.htm"
			 ,"jane_help_bulb_open_remote.htm"
			 ,"jane_help_bulb_how_ap_used.htm"
			 };

	static void openHelpDetail(HelpRyanSchultzeFAQ activity, String title, String url) {
		Intent intent = new Intent(activity.self, HelpDetailActivity.class);
		intent.putExtra("Title", title);
		intent.putExtra("Url", url);
		activity.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_help_ryanschultze_faq);
		 
		findViewById(R.id.help_ryanschultze_faq_textView1).setOnClickListener(clickListener);
		findViewById(R.id.help_ryanschultze_faq_textView2).setOnClickListener(clickListener);
		findViewById(R.id.help_ryanschultze_faq_textView3).setOnClickListener(clickListener);
		findViewById(R.id.help_ryanschultze_faq_textView4).setOnClickListener(clickListener);
		findViewById(R.id.help_ryanschultze_faq_textView5).setOnClickListener(clickListener);
		
		findViewById(R.id.help_ryan_btnBack).setOnClickListener(new HelpFaqCloseListener(this));
	}
}
