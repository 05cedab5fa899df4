/*
 * Lists audio tracks with title, artist, length and a checkbox, and reports which tracks are
 * checked. Selection is stored on each AudioTrack, not in the views. getView sets the box from the
 * track and MusicCheckListener writes changes back, so checks survive rows being rebuilt.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.Data.AudioTrack;
import com.Welrerio.LEDWifiMagicHome.R;

import java.util.ArrayList;

public final class MusicListAdapter extends BaseAdapter {

	ArrayList<AudioTrack> items;
	LayoutInflater mInflater;
	Context context;

	public MusicListAdapter(Context context, ArrayList<AudioTrack> items) {
		this.items = items;
		this.context = context;
		this.mInflater = ((LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
	}

	/**
	 * Returns a new list of the selected tracks in list order, or an empty list when none are
	 * selected.
	 */
	public final ArrayList<AudioTrack> getCheckedItems() {
		ArrayList<AudioTrack> checkedItems = new ArrayList<AudioTrack>();
		for (AudioTrack at : items) {
			if (at.isSelected())
				checkedItems.add(at);
		}
		return checkedItems;
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		// A fresh row on each call, so its checkbox has no listener left from an earlier row.
		View itemView = mInflater.inflate(R.layout.uc_music_item,  null);

		TextView tvMusic_item_name = (TextView) itemView
				.findViewById(R.id_uc_music_item.tvMusic_item_name);
		TextView tvMmusic_item_singer = (TextView) itemView
				.findViewById(R.id_uc_music_item.tvMmusic_item_singer);
		TextView tvMusic_item_time = (TextView) itemView
				.findViewById(R.id_uc_music_item.tvMusic_item_time);
		CheckBox cb = (CheckBox) itemView
				.findViewById(R.id_uc_music_item.checkBox1);

		AudioTrack at = this.items.get(position);
		tvMusic_item_name.setText(at.getTitle());
		tvMmusic_item_singer.setText(at.getArtist());

		// The cast applies before the division, so milliseconds become whole seconds. Tracks of an
		// hour or more show the hours: 3725000 ms is 62 min 5 s and shows as "1:02:05".
		int i = (int) at.getDuration() / 1000;
		int m = i / 60;
		int s = i % 60;
		// Under an hour, two fields are shown: 125000 ms is 125 s, which is 2 min 5 s, shown as
		// "02:05".
		String time = m >= 60
				? String.format("%d:%02d:%02d", new Object[] { Integer.valueOf(m / 60), Integer.valueOf(m % 60), Integer.valueOf(s) })
				: String.format("%02d:%02d", new Object[] { Integer.valueOf(m % 60), Integer.valueOf(s) });
		tvMusic_item_time.setText(time);
		
		// The box is set before its listener is attached, so showing the stored state does not
		// fire a write back to the track.
		if (at.isSelected()) {
			cb.setChecked(true);
		} else {
			cb.setChecked(false);
		}

		cb.setOnCheckedChangeListener(new MusicCheckListener(
				MusicListAdapter.this, at));

		return itemView;
	}

}
