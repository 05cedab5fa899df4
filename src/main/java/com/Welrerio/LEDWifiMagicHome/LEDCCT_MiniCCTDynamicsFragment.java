/*
 * Drives a colour-temperature device's dynamic effects: four modes (cool or warm, gradual or
 * strobe), a speed, power on/off and pause. Each action becomes a short byte frame (four bytes for
 * a mode, three for power or pause), and handleResponse sends it to every address. A single click
 * listener serves the four mode radios and both power buttons. At creation, state from the host
 * TabMiniCCTActivity, when present, sets the speed bar, the power highlight and the checked mode.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.ColorTempDeviceStateInfo2013;

public class LEDCCT_MiniCCTDynamicsFragment extends LEDControlFragmentBase
{

	private RadioButton coolGradualRadio;
	private RadioButton coolStrobeRadio;
	SeekBar speedSeekBar;
	TextView speedText;
	private RadioButton warmStrobeRadio;
	/**
	 * Built when the field is initialised, so the same instance is in place before onCreateView
	 * hands it to six views.
	 */
	private View.OnClickListener clickListener = new MiniCctModeClickListener(
			this);
	private Button offButton;
	private Button onButton;
	private ToggleButton pauseToggle;
	private ColorTempDeviceStateInfo2013 stateInfo;
	private RadioButton warmGradualRadio;
	LEDCCT_MiniCCTDynamicsFragment self = this;

	/**
	 * Mode index 0–3, read from getChannelA() and used both to pick the radio and, in
	 * sendDynamicMode, the mode byte.
	 */
	int mode = 0;
	
	/**
	 * The second byte maps index 0 to 58, 1 to 74 and 2 to 60; 3 and any other value get 76. The
	 * speed is inverted as 32 − speed, so speed 10 becomes 22.
	 */
	static void sendDynamicMode(LEDCCT_MiniCCTDynamicsFragment fragment,
			int modeIndex, int speed)
	{
		// the device counts speed downwards from 32
		int value = 32 - speed;
		byte[] data = new byte[4];
		data[0] = -69;
		if (modeIndex == 0)
		{
			data[1] = 58;
		} else if (modeIndex == 2)
		{
			data[1] = 60;
		} else if (modeIndex == 1)
		{
			data[1] = 74;
		} else
		{
			data[1] = 76;
		}
		data[2] = (byte) value;
		data[3] = 68;
		fragment.handleResponse(data);
	}

	/**
	 * Three-byte frame between the same fixed first and last bytes as power; the middle byte is 33
	 * when paused and 32 when running.
	 */
	static void sendPause(LEDCCT_MiniCCTDynamicsFragment fragment,
			boolean paused)
	{
		byte[] data = new byte[3];
		data[0] = -52;
		if (paused)
		{
			data[1] = 33;
		} else
		{
			data[1] = 32;
		}
		data[2] = 51;
		fragment.handleResponse(data);
	}

	/**
	 * Marks the active state in red and the other in black, so exactly one button is red after
	 * each call.
	 */
	private void highlightPowerButton(boolean isOn)
	  {
	    if (isOn)
	    {
	      this.offButton.setTextColor(Color.BLACK);
	      this.onButton.setTextColor(Color.RED);
	      return;
	    }
	    this.onButton.setTextColor(Color.BLACK);
	    this.offButton.setTextColor(Color.RED);
	  }

	/**
	 * Static entry point that lets other classes in the package reach the private highlight
	 * method.
	 */
	static void refreshPowerButtons(LEDCCT_MiniCCTDynamicsFragment fragment,
			boolean isOn)
	{
		fragment.highlightPowerButton(isOn);
	}

	/**
	 * The middle byte is 35 for on and 36 for off.
	 */
	static void sendPower(LEDCCT_MiniCCTDynamicsFragment fragment,
			boolean isOn)
	{
		byte[] data = new byte[3];
		data[0] = -52;
		if (isOn)
		{
			data[1] = 35;
		} else
		{
			data[1] = 36;
		}
		data[2] = 51;
		fragment.handleResponse(data);
	}

	@Override
	public final void handleResponse(byte[] data)
	{
		LedDeviceManager.getInstance().sendToMany(this.deviceAddresses,
				data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState)
	{

		View rootView = inflater.inflate(
				R.layout.fragment_mini_cct_dynamics, null);

		// The cast requires the host to be a TabMiniCCTActivity; a null state skips all preloading
		// below.
		stateInfo = ((TabMiniCCTActivity) self
				.getActivity()).setupTabScrollBar();

		coolGradualRadio = ((RadioButton) rootView
				.findViewById(R.id.mini_cct_dynamics_radioCoolGradual));
		coolStrobeRadio = ((RadioButton) rootView
				.findViewById(R.id.mini_cct_dynamics_radioCoolStrobe));
		warmGradualRadio = ((RadioButton) rootView
				.findViewById(R.id.mini_cct_dynamics_radioWarmGradual));
		warmStrobeRadio = ((RadioButton) rootView
				.findViewById(R.id.mini_cct_dynamics_radioWarmStrobe));
		speedText = ((TextView) rootView
				.findViewById(R.id.mini_cct_dynamics_textViewSpeed));
		speedSeekBar = ((SeekBar) rootView
				.findViewById(R.id.mini_cct_dynamics_seekBar1));
		offButton = ((Button) rootView
				.findViewById(R.id.mini_cct_dynamics_btnOff));
		onButton = ((Button) rootView
				.findViewById(R.id.mini_cct_dynamics_btnOn));
		pauseToggle = ((ToggleButton) rootView
				.findViewById(R.id.mini_cct_dynamics_btnPause));

		coolGradualRadio.setOnClickListener(clickListener);
		coolStrobeRadio.setOnClickListener(clickListener);
		warmGradualRadio.setOnClickListener(clickListener);
		warmStrobeRadio.setOnClickListener(clickListener);
		speedSeekBar.setOnSeekBarChangeListener(new MiniCctSpeedSeekBarListener(
				self));
		offButton.setOnClickListener(clickListener);
		onButton.setOnClickListener(clickListener);
		pauseToggle
				.setOnCheckedChangeListener(new DynamicsCheckedListener(self));

		if (stateInfo != null)
		{
			// The speed bar is one lower than the stored value, while the label shows the stored
			// value itself.
			speedSeekBar.setProgress(-1 + stateInfo.getChannelB());
			speedText
					.setText(new StringBuilder(self.getActivity().getString(
							R.string.txt_speed)).append(
							stateInfo.getChannelB()).toString());
			// The power buttons start highlighted from the stored isConnected flag.
			highlightPowerButton(this.stateInfo.isConnected());
			
			mode = stateInfo.getChannelA();
			// Index 0 checks warm gradual, 1 cool gradual, 2 warm strobe and 3 cool strobe, with
			// the other three cleared each time. Any other index leaves the radios as laid out.
			if(mode==0){//渐变
				coolGradualRadio.setChecked(false);
				warmGradualRadio.setChecked(true);
				warmStrobeRadio.setChecked(false);
				coolStrobeRadio.setChecked(false);
			}else if(mode==1){//渐变
				coolGradualRadio.setChecked(true);
				warmGradualRadio.setChecked(false);
				warmStrobeRadio.setChecked(false);
				coolStrobeRadio.setChecked(false);
			}else if(mode==2){
				coolGradualRadio.setChecked(false);
				warmGradualRadio.setChecked(false);
				warmStrobeRadio.setChecked(true);
				coolStrobeRadio.setChecked(false);
			}else if(mode==3){
				coolGradualRadio.setChecked(false);
				warmGradualRadio.setChecked(false);
				warmStrobeRadio.setChecked(false);
				coolStrobeRadio.setChecked(true);
			}
		}

		return rootView;
	}

}
