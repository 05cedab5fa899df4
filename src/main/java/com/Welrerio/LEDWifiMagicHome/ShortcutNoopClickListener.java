/*
 * Click listener whose handler does nothing. Setting it on a view makes the view clickable without
 * any action.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class ShortcutNoopClickListener implements View.OnClickListener {
	final LEDCCT_ALLShortcutFragment owner;

	ShortcutNoopClickListener(LEDCCT_ALLShortcutFragment fragment) {
		this.owner = fragment;
	}

	public final void onClick(View view) {
	}
}
