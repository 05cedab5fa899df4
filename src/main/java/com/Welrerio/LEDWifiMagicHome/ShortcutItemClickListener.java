/*
 * Hands a clicked view to the fragment's onShortcutLayoutClick.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;
import android.widget.LinearLayout;

final class ShortcutItemClickListener implements View.OnClickListener {
	final LEDCCT_ALLShortcutFragment owner;

	ShortcutItemClickListener(LEDCCT_ALLShortcutFragment fragment) {
		this.owner = fragment;
	}

	public final void onClick(View view) {
		// The cast requires the view to be a LinearLayout; any other view type throws
		// ClassCastException.
		this.owner.onShortcutLayoutClick((LinearLayout) view);
	}
}
