/*
 * Fragment for warm/cool white control: a dial, a brightness bar and two buttons feed listener
 * classes that are given this fragment. Levels are ratios from 0 to 1 multiplied by brightness.
 * sendWarmCool sends a preview to every device address, with the protocol chosen by deviceType (18
 * or 3). commitWarmCool sends a flagged command to the first device, for type 18 only.
 * updateValueLabels shows the same products as percentages, and device responses are ignored.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.View.BorderTextView;
import com.Welrerio.LEDWifiMagicHome.View.HSVBrightnessWheel;

public class LEDCCT_ALLFragment extends LEDControlFragmentBase {
	HSVBrightnessWheel hsvColorWheel;

	BorderTextView warmPreview;
	BorderTextView coolPreview;
	TextView lightValue;
	TextView warmValue;
	TextView coolValue;

	SeekBar brightnessSeekBar;

	ImageButton blackButton;
	ImageButton warmButton;

	/**
	 * Both start at half; with ratios and light kept within 0 to 1, the channel values computed
	 * below stay within 0 to 255.
	 */
	float warmRatio=0.5f;
	float coolRatio=0.5f;

	static void showValueLabels(LEDCCT_ALLFragment fragment, float warmRatio, float coolRatio, float light) {
		fragment.updateValueLabels(warmRatio, coolRatio, light);
	}

	// Sends the warm/cool levels as a live preview to the connected devices
	static void sendWarmCool(LEDCCT_ALLFragment fragment, float warmRatio, float coolRatio, float light) {
		// Scales to a 0 to 255 channel value: warmRatio 0.5 at light 0.8 gives round(0.5*0.8*255)
		// = round(102.0) = 102.
		int warm = Math.round(warmRatio * light * 255.0F);
		int cool = Math.round(coolRatio * light * 255.0F);
		// Device types other than 18 and 3 get nothing sent.
		if (fragment.deviceType == 18) {
			byte[] command = LedCommandBuilder.buildWarmCoolCommand(warm, cool, false);
			LedDeviceManager.getInstance().sendToMany(fragment.deviceAddresses, command);
		} else if (fragment.deviceType == 3) {
			byte[] command = LegacyCommandBuilder.getColorTempCommand(warm, cool);
			LedDeviceManager.getInstance().sendToMany(fragment.deviceAddresses, command);
		}
	}

	/**
	 * Uses the same scaling but with the flag true. It runs only for type 18 and goes only to the
	 * first device, so deviceAddresses must hold at least one entry.
	 */
	static void commitWarmCool(LEDCCT_ALLFragment fragment, float warmRatio, float coolRatio, float light) {
		int warm = Math.round(warmRatio * light * 255.0F);
		int cool = Math.round(coolRatio * light * 255.0F);
		if (fragment.deviceType == 18) {
			// sendCommand comes from the base class and targets one address, unlike sendToMany in
			// the preview path.
			fragment.sendCommand(LedCommandBuilder.buildWarmCoolCommand(warm, cool, true), fragment.deviceAddresses[0]);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		// Inflates through the activity's inflater with no parent, so the passed inflater and
		// container go unused and no layout parameters come from the container.
		LayoutInflater inflater2 = LayoutInflater.from(getActivity());

		View view = inflater2.inflate(R.layout.fragment_cct_all,null);

		hsvColorWheel=(HSVBrightnessWheel)view.findViewById(R.id_fragment_cct_all.hSVCoolColor);
		warmPreview=(BorderTextView)view.findViewById(R.id_fragment_cct_all.tvWarmPrivew);
		coolPreview=(BorderTextView)view.findViewById(R.id_fragment_cct_all.tvCoolPrivew);
		lightValue=(TextView)view.findViewById(R.id_fragment_cct_all.tvLightValue);
		warmValue=(TextView)view.findViewById(R.id_fragment_cct_all.tvWarmValue);
		coolValue=(TextView)view.findViewById(R.id_fragment_cct_all.tvCoolValue);
		brightnessSeekBar=(SeekBar)view.findViewById(R.id_fragment_cct_all.seekBar);
		blackButton=(ImageButton)view.findViewById(R.id_fragment_cct_all.imgbtnBlack);
		warmButton=(ImageButton)view.findViewById(R.id_fragment_cct_all.imgbtnWarm);

		hsvColorWheel.setOnAngleChangeListener(new CctDialListener(this));
		blackButton.setOnClickListener(new CctMinClickListener(this));
		warmButton.setOnClickListener(new CctMaxClickListener(this));
		brightnessSeekBar.setOnSeekBarChangeListener(new CctSeekBarListener(this));


		// The first labels read 100% for both channels, computed from 1, 1, 1 rather than from
		// warmRatio and coolRatio.
		updateValueLabels(1f,1f,1f);


		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();


	}

	@Override
	public final void handleResponse(byte[] buff) {
	}


	/**
	 * Sets only the warm and cool labels, never lightValue; for example, warm 0.5 at light 0.8
	 * gives round(40.0) = 40, shown as "40%".
	 */
	private void updateValueLabels(float warmRatio,float coolRatio,float light){

		String warmValueStr=String.valueOf(String.valueOf(Math.round(warmRatio*light*100) ));
		warmValue.setText(warmValueStr+"%");

		String coolValueStr=String.valueOf(String.valueOf(Math.round(coolRatio*light*100) ));
		coolValue.setText(coolValueStr+"%");
	}
}
