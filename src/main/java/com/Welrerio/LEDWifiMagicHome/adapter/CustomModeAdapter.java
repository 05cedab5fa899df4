/*
 * Feeds a list view with one row per custom mode, showing its name, speed, a type label, a strip
 * of colour slots and action buttons. setModes must be called before the list asks for a count or
 * a row, because the list field starts out null. Each button gets its own small listener object
 * that holds this adapter and the row's mode. The DeviceActionListener passed to setListener is
 * stored in a package-visible field next to the list.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.Data.CustomMode;
import com.Welrerio.LEDWifiMagicHome.Data.ModeColor;
import com.Welrerio.LEDWifiMagicHome.Data.ModeManager;
import com.Welrerio.LEDWifiMagicHome.R;
import com.Welrerio.LEDWifiMagicHome.View.Color16View;

import java.util.ArrayList;

public final class CustomModeAdapter extends BaseAdapter {
	/**
	 * The caller's own list, so items the caller adds or removes appear once the view is told to
	 * refresh.
	 */
	ArrayList<CustomMode> modes;
	LayoutInflater inflater;
	Context context;
	DeviceActionListener actionListener;

	public CustomModeAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public final CustomMode getMode(int position) {
		return modes.get(position);
	}

	public final void setListener(DeviceActionListener listener) {
		this.actionListener = listener;
	}

	public final void setModes(ArrayList<CustomMode> modes) {
		this.modes = modes;
	}

	public final int getCount() {
		return modes.size();
	}

	public final Object getItem(int position) {
		return getMode(position);
	}

	/**
	 * Row ids are just positions, so an id does not stay with a mode when the list changes.
	 */
	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		// A new row is inflated on every call instead of reusing convertView, so no widget state
		// from an earlier row carries over.
		View itemView = this.inflater.inflate(R.layout.uc_cell_custom_modelist, 
				null);
		
		Color16View colorView1 = (Color16View) itemView
				.findViewById(R.id_uc_cell_custom_modelist.colorView1);
		TextView tvModeName = (TextView) itemView
				.findViewById(R.id_uc_cell_custom_modelist.tvModeName);
		TextView tvModeType = (TextView) itemView
				.findViewById(R.id_uc_cell_custom_modelist.tvModeType);
		TextView tvSpeed = (TextView) itemView
				.findViewById(R.id_uc_cell_custom_modelist.tvSpeed);

		Button btnDelete = (Button) itemView
				.findViewById(R.id_uc_cell_custom_modelist.btnDelete);
		Button btnEdit = (Button) itemView
				.findViewById(R.id_uc_cell_custom_modelist.btnEdit);
		Button btnSend = (Button) itemView
				.findViewById(R.id_uc_cell_custom_modelist.btnSend);
		Button btnShare = (Button) itemView
				.findViewById(R.id_uc_cell_custom_modelist.btnShare);

		CustomMode mode = modes.get(position);
		if (mode != null) {
			tvModeName.setText(mode.getName());
			tvSpeed.setText(String.valueOf(mode.getSpeed()));
			// Three run-mode types get a label; any other type leaves the type text as the layout
			// sets it.
			if (mode.getRunModeType() == ModeManager.TYPE_CUSTOM) {
				tvModeType.setText(R.string.txt_gradual);
			} else if (mode.getRunModeType() == ModeManager.TYPE_TIMER) {
				tvModeType.setText(R.string.txt_transition);
			} else if (mode.getRunModeType() == ModeManager.TYPE_SCENE) {
				tvModeType.setText(R.string.txt_Strobe);
			}

			// Slots are filled by item id, counting from one: slot 0 takes item 1 and slot 1 takes
			// item 2. A missing item leaves that slot's colour as it was.
			int length = colorView1.getColors().length;
			for (int i = 0; i < length; i++) {
				ModeColor mc = mode.getItemById(i + 1);
				if (mc != null) {
					colorView1.setColor(i, mc.getColor());
				}
			}

			// These listeners are attached only when the row has a mode, so a null entry gives
			// buttons that do nothing when tapped.
			btnDelete.setOnClickListener(new FirstActionClickListener(
					CustomModeAdapter.this, mode));
			btnEdit.setOnClickListener(new SecondActionClickListener(
					CustomModeAdapter.this, mode));
			btnSend.setOnClickListener(new ThirdActionClickListener(
					CustomModeAdapter.this, mode));
		}

		// The share button gets a listener even for a null mode, but it is hidden right after and
		// never shows.
		btnShare.setOnClickListener(new FourthActionClickListener(
				CustomModeAdapter.this, mode));
		btnShare.setVisibility(View.GONE);

		return itemView;
	}
}
