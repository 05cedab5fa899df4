/*
 * Forwards a tap on the header's menu button to the header's SelectorCallback through onSelected.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

final class LedHeadMenuListener implements View.OnClickListener {
	final LEDHeadView headView;
	LedHeadMenuListener(LEDHeadView view){headView = view;}
	
	@Override
	public final void onClick(View arg0) {
		headView.listener.onSelected();
	}

}
