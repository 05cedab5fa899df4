/*
 * Opens one of five bundled FAQ pages when its link text on the FAQ screen is tapped, using the
 * screen's helpUrls array.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

/**
 * 帮助页面“常见问题”链接点击事件
 */
final class ResellerFaqClickListener implements View.OnClickListener {
    final HelpRyanSchultzeFAQ activity;

    ResellerFaqClickListener(HelpRyanSchultzeFAQ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The five text views map in order to helpUrls entries 0 to 4, so the array needs at least
        // five paths; each path is made into an asset URL and opened with an empty title.
        switch (v.getId()) {
            case R.id.help_ryanschultze_faq_textView1: {
                HelpRyanSchultzeFAQ.openHelpDetail(activity, "", "file:///android_asset/" + activity.helpUrls[0]);
                break;
            }
            case R.id.help_ryanschultze_faq_textView2: {
                HelpRyanSchultzeFAQ.openHelpDetail(activity, "", "file:///android_asset/" + activity.helpUrls[1]);
                break;
            }
            case R.id.help_ryanschultze_faq_textView3: {
                HelpRyanSchultzeFAQ.openHelpDetail(activity, "", "file:///android_asset/" + activity.helpUrls[2]);
                break;
            }
            case R.id.help_ryanschultze_faq_textView4: {
                HelpRyanSchultzeFAQ.openHelpDetail(activity, "", "file:///android_asset/" + activity.helpUrls[3]);
                break;
            }
            case R.id.help_ryanschultze_faq_textView5: {
                HelpRyanSchultzeFAQ.openHelpDetail(activity, "", "file:///android_asset/" + activity.helpUrls[4]);
                // Clicks from any other view match no case and do nothing.
                break;
            }
        }
    }
}
