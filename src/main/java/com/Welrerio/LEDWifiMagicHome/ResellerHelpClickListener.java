/*
 * Dispatches the buttons of the reseller help screen: back closes it, one button opens the FAQ
 * screen, two hand fixed web addresses to openUrl, and technical support opens a bundled page.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

/**
 * 帮助页面按钮点击事件
 */
final class ResellerHelpClickListener implements View.OnClickListener {
    final HelpRyanSchultze activity;

    ResellerHelpClickListener(HelpRyanSchultze activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Each case matches one button ID; a view with another ID falls through and nothing
        // happens.
        switch (v.getId()) {
            case R.id.help_ryan_btnBack: {
                activity.finish();
                break;
            }
            case R.id.help_ryan_faq: {
                activity.openActivity(HelpRyanSchultzeFAQ.class);
                break;
            }
            case R.id.help_ryan_youtube: {
                // A fixed external video page is handed to openUrl for display.
                HelpRyanSchultze.openUrl(activity, "https://www.youtube.com/user/examplechannel/videos");
                break;
            }
            case R.id.help_ryan_buynow: {
                HelpRyanSchultze.openUrl(activity, "http://www.amazon.com/s?marketplaceID=ATVPDKIKX0DER&me=MERCHANT_ID&merchant=MERCHANT_ID&redirect=true");
                break;
            }
            case R.id.help_ryan_tech_support: {
                // Unlike the web buttons, this loads a page from the bundled assets and gives it a
                // fixed title.
                HelpRyanSchultze.openHelpDetail(activity, "Technical Support", "file:///android_asset/reseller_help_TechnicalSupport_reseller.htm");
                break;
            }
        }
    }
}
