/*
 * Copies a row checkbox's state into its track, so the selection lives in the data and
 * MusicListAdapter.getCheckedItems can collect it later.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.widget.CompoundButton;

import com.Welrerio.LEDWifiMagicHome.Data.AudioTrack;

final class MusicCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final AudioTrack item;
	final MusicListAdapter adapter;

	MusicCheckListener(MusicListAdapter adapter, AudioTrack at) {
		this.adapter = adapter;
		this.item = at;
	}

	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		this.item.setSelected(isChecked);
	}
}
