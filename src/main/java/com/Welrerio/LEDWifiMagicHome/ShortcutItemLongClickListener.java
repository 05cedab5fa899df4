/*
 * Finds which of the fragment's eight shortcut slots a long-pressed view belongs to by comparing
 * references. It then opens the editor with that slot's image and label.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class ShortcutItemLongClickListener implements View.OnLongClickListener {
	final LEDCCT_ALLShortcutFragment owner;

	ShortcutItemLongClickListener(LEDCCT_ALLShortcutFragment fragment) {
		this.owner = fragment;
	}

	public final boolean onLongClick(View view) {
		boolean handled = true;
		// Identity comparison means the listener works only for the exact layout instances stored
		// on the fragment.
		if (view == this.owner.shortcutLayout1) {
			this.owner.showShortcutEditor(this.owner.shortcutImage1, this.owner.shortcutLabel1);
		} else if (view == this.owner.shortcutLayout2) {
			this.owner.showShortcutEditor(this.owner.shortcutImage2, this.owner.shortcutLabel2);
		} else if (view == this.owner.shortcutLayout3) {
			this.owner.showShortcutEditor(this.owner.shortcutImage3, this.owner.shortcutLabel3);
		} else if (view == this.owner.shortcutLayout4) {
			this.owner.showShortcutEditor(this.owner.shortcutImage4, this.owner.shortcutLabel4);
		} else if (view == this.owner.shortcutLayout5) {
			this.owner.showShortcutEditor(this.owner.shortcutImage5, this.owner.shortcutLabel5);
		} else if (view == this.owner.shortcutLayout6) {
			this.owner.showShortcutEditor(this.owner.shortcutImage6, this.owner.shortcutLabel6);
		} else if (view == this.owner.shortcutLayout7) {
			this.owner.showShortcutEditor(this.owner.shortcutImage7, this.owner.shortcutLabel7);
		} else if (view == this.owner.shortcutLayout8) {
			this.owner.showShortcutEditor(this.owner.shortcutImage8, this.owner.shortcutLabel8);
		} else {
			handled = false;
		}
		return handled;
	}
}
