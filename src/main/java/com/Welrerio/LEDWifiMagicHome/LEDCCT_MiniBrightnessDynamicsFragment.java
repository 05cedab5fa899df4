/*
 * Sets a brightness device's dynamic effect, either gradual or strobe, and its speed.
 * sendDynamicMode builds a four-byte frame, and handleResponse sends it unchanged to every
 * address. At creation the fragment asks the host TabMiniBrightnessActivity for the stored device
 * state; when one exists it preloads the speed bar, the speed label and the checked radio button.
 * mode holds the effect kind read from that state.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.BrightnessDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.Data.ModeManager;

public class LEDCCT_MiniBrightnessDynamicsFragment extends LEDControlFragmentBase
{
	
	private RadioButton gradualRadio;
	private RadioButton strobeRadio;
	TextView speedText;
	SeekBar speedSeekBar;
	private BrightnessDeviceStateInfo2013 stateInfo;
	/**
	 * Starts as the custom type and is replaced by getValueA() when device state is available.
	 */
	int mode = ModeManager.TYPE_CUSTOM;

	LEDCCT_MiniBrightnessDynamicsFragment self = this;
	
	/**
	 * The first and last bytes are fixed. The second is 60 only when modeType is TYPE_SCENE and
	 * not TYPE_CUSTOM; every other value, custom included, gets 58.
	 */
	static void sendDynamicMode(LEDCCT_MiniBrightnessDynamicsFragment fragment, int modeType, int speed){
		// the device counts speed downwards from 32
		int value = 32 - speed;
		byte[] data = new byte[4];
		data[0] = -69;
		if (modeType != ModeManager.TYPE_CUSTOM && modeType == ModeManager.TYPE_SCENE){
			data[1] = 60;
		}else{
			data[1] = 58;
		}
		// Speed is inverted before sending: speed 5 gives 27, speed 31 gives 1.
		data[2] = (byte) value;
		data[3] = 68;
		// The frame goes out through handleResponse, so it reaches every address.
		fragment.handleResponse(data);
	}

	@Override
	public final void handleResponse(byte[] data){
		LedDeviceManager.getInstance().sendToMany(this.deviceAddresses,
				data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState){
		View view = inflater.inflate(
				R.layout.fragment_mini_brightness_dynamics, null);
		
		// The cast requires the host to be a TabMiniBrightnessActivity. The returned state may be
		// null, and the check further down handles that case.
		stateInfo = ((TabMiniBrightnessActivity) this.self.getActivity()).setupTabScrollBar();
	      
		gradualRadio = ((RadioButton)view.findViewById(R.id.mini_cct_brightness_dynamics_radioGradual));
		strobeRadio = ((RadioButton)view.findViewById(R.id.mini_cct_brightness_dynamics_radioStrobe));
		
		speedText = ((TextView)view.findViewById(R.id.mini_cct_brightness_dynamics_textViewSpeed));
		// Until state is read the label shows 31.
		speedText.setText(new StringBuilder(String.valueOf(self.getActivity().getString(R.string.txt_speed))).append(31).toString());
		
		speedSeekBar = ((SeekBar)view.findViewById(R.id.mini_cct_brightness_dynamics_seekBar1));
		speedSeekBar.setOnSeekBarChangeListener(new MiniBrightnessSpeedSeekBarListener(this));
		
		gradualRadio.setOnClickListener(new MiniBrightnessModeClickListener(this));
		strobeRadio.setOnClickListener(new MiniBrightnessModeAltClickListener(this));
		
		if (stateInfo!=null)
	     {
			// Progress is the stored value minus one, while the label shows the value itself: a
			// stored 16 gives progress 15 and a label ending in 16.
			speedSeekBar.setProgress(-1 + stateInfo.getValueB());
			speedText.setText(new StringBuilder(String.valueOf(self.getActivity().getString(R.string.txt_speed))).append(stateInfo.getValueB()).toString());
			
			mode = stateInfo.getValueA();
			// Custom checks gradual and scene checks strobe; any other value leaves the radios as
			// the layout set them.
			if(mode==ModeManager.TYPE_CUSTOM){//渐变
				gradualRadio.setChecked(true);
				strobeRadio.setChecked(false);
			}else if(mode==ModeManager.TYPE_SCENE){
				gradualRadio.setChecked(false);
				strobeRadio.setChecked(true);
			}
	     }
		return view;
	}

}
