/*
 * Reports a long press on a scene cell and flags the last position as the add cell.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.view.View;

final class SceneLongClickListener implements View.OnLongClickListener {
	private final int position;
	final SceneAdapter adapter;

	SceneLongClickListener(SceneAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final boolean onLongClick(View view) {
		if (this.position == this.adapter.scenes.size() - 1) {
			adapter.listener.onSceneLongClick(this.position, true);
		} else {
			adapter.listener.onSceneLongClick(this.position, false);
		}
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
}
