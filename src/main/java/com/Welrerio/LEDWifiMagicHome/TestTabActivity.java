/*
 * A test screen that sets up a FragmentTabHost and then moves its tab strip into a horizontal
 * scroll view, giving each tab a fixed width. adjustTabWidths runs after setup, since it works on
 * the tab host's widget.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TabWidget;

import smb.android.controls.SMBFragmentActivity;

public class TestTabActivity extends SMBFragmentActivity {

	private LayoutInflater inflater;
	private FragmentTabHost tabHost;

    private void adjustTabWidths() {
        TabWidget tabWidget = (TabWidget) findViewById(android.R.id.tabs);
        // The cast requires the layout to place the tab widget directly inside a LinearLayout.
        LinearLayout parent = (LinearLayout) tabWidget.getParent();
        HorizontalScrollView horizontalScroll = new HorizontalScrollView(this);
        horizontalScroll.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // The scroll view takes index 0 of the parent, and the widget is removed before being
        // added to it because a view can have only one parent.
        parent.addView(horizontalScroll,0);
        parent.removeView(tabWidget);
        horizontalScroll.addView(tabWidget);
        horizontalScroll.setHorizontalScrollBarEnabled(false); //there will be a horizontal scrollbar on top if not disabled
        int mTabCount = tabHost.getTabWidget().getChildCount();
        int width = (getWindowManager().getDefaultDisplay().getWidth());
        // Up to five tabs share the screen width equally; with more, each gets a fifth and the
        // strip scrolls, e.g. 1080 px gives 360 px each for 3 tabs and 216 px each for 8. With
        // zero tabs the loop does nothing.
        if(mTabCount > 0 && mTabCount <=5){
            width = width/mTabCount;
        }else{
            width = width/5;
        }
        for (int i = 0; i < mTabCount; i++) {
            tabHost.getTabWidget().getChildAt(i).getLayoutParams().width = width;
        }
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_testtab);
		inflater =  LayoutInflater.from(this);
		tabHost = (FragmentTabHost)this.findViewById(android.R.id.tabhost);
		// Setup with the realtabcontent container must come before any tab is added or resized.
		tabHost.setup(this, this.getSupportFragmentManager(), R.id.realtabcontent);
		
		Bundle b_color = new Bundle();
		b_color.putString("key", "COLOR");
		
		adjustTabWidths();
	}
	

}
