/*
 * Drives a fishbowl scene screen with a colour wheel and a brightness seek bar, each wired to a
 * listener when the view is created. sendSceneColor maps a scene number to RGBW channel values
 * scaled by the brightness percentage. Scenes 1 and 12 send a fixed mode command instead. Commands
 * go straight to every device address, or in remote-control mode through sendCommand to the first
 * address only.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.View.HSVColorFish;

public class LEDNewFishbowlFragment extends LEDControlFragmentBase {
	
	LEDNewFishbowlFragment self=this;
 	HSVColorFish colorWheel;
 	SeekBar lightSeekBar;
 	/**
 	 * Percentage used as the scale factor for every channel value; it starts at full brightness.
 	 */
 	int brightness=100;
 	TextView lightValueText;
 	
 	int level=0;
 	
 	/**
 	 * Each channel is brightness times a per-scene maximum divided by 100, using integer division.
 	 * For example, scene 2 at brightness 50 gives blue = white = 12750/100 = 127.
 	 */
 	static void sendSceneColor(LEDNewFishbowlFragment fragment, Integer scene)
 	{
 		int red;
 		int green;
 		int blue;
 		int white;
 		switch(scene) {
 			case 1:
 				fragment.sendSceneCommand();
 				return;
 			case 2:
 				blue=fragment.brightness*255/100;
 				white=fragment.brightness*255/100;
 				red=0;
 				green=0;
 				break;
 			case 3:
 				red=fragment.brightness*255/100;
 				white=fragment.brightness*255/100;
 				blue=0;
 				green=0;
 				break;
 			case 4:
 				white=fragment.brightness*255/100;
 				blue=0;
 				green=0;
 				red=0;
 				break;
 			case 5:
 				green=fragment.brightness*30/100;
 				blue=fragment.brightness*255/100;
 				white=0;
 				red=0;
 				break;
 			case 6:
 				green=fragment.brightness*255/100;
 				white=0;
 				blue=0;
 				red=0;
 				break;
 			case 7:
 				red=fragment.brightness*255/100;
 				white=0;
 				blue=0;
 				green=0;
 				break;
 			case 8:
 				red=fragment.brightness*255/100;
 				green=fragment.brightness*255/100;
 				white=0;
 				blue=0;
 				break;
 			case 9:
 				red=fragment.brightness*239/100;
 				green=fragment.brightness*225/100;
 				white=0;
 				blue=0;
 				break;
 			case 10:
 				red=fragment.brightness*255/100;
 				green=fragment.brightness*30/100;
 				blue=fragment.brightness*220/100;
 				white=0;
 				break;
 			case 11:
 				red=fragment.brightness*255/100;
 				green=fragment.brightness*60/100;
 				white=0;
 				blue=0;
 				break;
 			case 12:
 				fragment.sendSceneCommand();
 				return;
 			// Unknown scene numbers send nothing.
 			default:
 				return;
 		}
 		// At brightness 100 no channel exceeds 255; these clamps matter only for brightness values
 		// above 100.
 		if(red>255) red=255;
 		if(green>255) green=255;
 		if(blue>255) blue=255;
 		if(white>255) white=255;
 		
 		// The direct path builds the command with flag false, while the remote path uses flag
 		// true.
 		if(!fragment.isRemoteControl) {
 			byte[] command=LedCommandBuilder.getRGBWCommand(red, green, blue, white, false);
 			LedDeviceManager.getInstance().sendToMany(fragment.deviceAddresses, command);
 		} else {
 			fragment.sendCommand(LedCommandBuilder.getRGBWCommand(red, green, blue, white, true), fragment.deviceAddresses[0]);
 		}
 	}
 	
 	final void sendSceneCommand() {
  		// Uses the same flag and routing split as sendSceneColor: true for remote control, sent to
  		// the first address only.
  		if(this.isRemoteControl ) {
			byte[] command=LedCommandBuilder.buildModeCommand(0x35,(byte)1, true); 
			this.sendCommand(command, deviceAddresses[0]);
		}else {
			byte[] command=LedCommandBuilder.buildModeCommand(0x35,(byte)1, false); 
			LedDeviceManager.getInstance().sendToMany(deviceAddresses, command);
		}
 	}
			
	/**
	 * Device responses are ignored on this screen.
	 */
	@Override
	public final void handleResponse(byte[] response) {
	} 
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_fishbowl_scene, null);
		colorWheel = (HSVColorFish)view.findViewById(R.id.fragment_fishbowl_hSVColorWheel1);
		lightValueText=(TextView)view.findViewById(R.id.fragment_fishbowl_tvLightValue);
		lightSeekBar=(SeekBar)view.findViewById(R.id.fragment_fishbowl_seekBarLight);
		
		colorWheel.setOnSelectListener(new NewFishbowlColorListener(this));
		lightSeekBar.setOnSeekBarChangeListener(new NewFishbowlSeekListener(this));
		return view;
	}

}
