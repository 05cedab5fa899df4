/*
 * Reports a tap on a scene cell. The add flag is checked against the list size at the time of the
 * tap, not when the cell was built.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.view.View;

final class SceneClickListener implements View.OnClickListener {
	private final int position;
	final SceneAdapter adapter;

	SceneClickListener(SceneAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(View view) {
		if (this.position == adapter.scenes.size() - 1) {
			adapter.listener.onSceneClick(this.position, true);
		} else {
			adapter.listener.onSceneClick(this.position, false);
		}
	}
}
