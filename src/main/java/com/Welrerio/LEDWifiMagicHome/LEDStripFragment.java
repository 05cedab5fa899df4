/*
 * Shows a five-by-four grid of strip cells, and a click on any cell sends one built-in lighting
 * mode to the selected devices. One StripItemClickListener is created with this fragment and
 * attached to all twenty cells; handleStripClick compares the clicked layout with each field to
 * pick the mode, and sendValue chooses the command format and how it is sent. Device responses are
 * ignored.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.ChecksumCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;

public class LEDStripFragment extends LEDControlFragmentBase {
	/**
	 * Digits in each name are row then column, matching the mode order in handleStripClick.
	 */
	LinearLayout stripLayout1_1,stripLayout1_2,stripLayout1_3,stripLayout1_4;
	LinearLayout stripLayout2_1,stripLayout2_2,stripLayout2_3,stripLayout2_4;
	LinearLayout stripLayout3_1,stripLayout3_2,stripLayout3_3,stripLayout3_4;
	LinearLayout stripLayout4_1,stripLayout4_2,stripLayout4_3,stripLayout4_4;
	LinearLayout stripLayout5_1,stripLayout5_2,stripLayout5_3,stripLayout5_4;
	/**
	 * For local devices, firmware version 2 or below gets ChecksumCommandBuilder's format and
	 * newer devices the LedCommandBuilder format; both go to every address. The second argument is
	 * always 0.
	 */
	private void sendValue(byte value){

		if(!isRemoteControl){
			if(minDeviceVersion<=2){
				// The mask turns the signed byte back into 0 to 255, e.g. (byte) 200 is -56 and
				// masks back to 200; the modes used here, 37 to 56, are unchanged.
				byte[]bbb= ChecksumCommandBuilder.getBuiltInModeCommand((value & 0xFF),(byte)0);
				LedDeviceManager.getInstance().sendToMany(deviceAddresses,bbb);
			}else{
				byte[]bbb=LedCommandBuilder.getBuiltInModeCommand((value & 0xFF),(byte)0, false);
				LedDeviceManager.getInstance().sendToMany(deviceAddresses, bbb);
			}
		}else{
			// Remote control sends only for device types 4, 51 and 129, and only to the first
			// address; other types send nothing.
			if(deviceType==4 || deviceType==51 || deviceType==129){
				sendCommand(LedCommandBuilder.getBuiltInModeCommand((value & 0xFF),(byte)0, true), deviceAddresses[0]);
			}
		}
	}

	// Each strip cell sends its own built-in mode, 37 to 56 in layout order.
	static void handleStripClick(LEDStripFragment fragment, LinearLayout layout){
		// Cell row r, column c maps to 37 + 4 * (r - 1) + (c - 1), e.g. stripLayout3_2 gives 37 +
		// 8 + 1 = 46. Matching is by reference, so a view that is not one of these fields sends
		// nothing.
		if(layout==fragment.stripLayout1_1){
			fragment.sendValue((byte) 37);
		}else if(layout==fragment.stripLayout1_2){
			fragment.sendValue((byte) 38);
		}else if(layout==fragment.stripLayout1_3){
			fragment.sendValue((byte) 39);
		}else if(layout==fragment.stripLayout1_4){
			fragment.sendValue((byte) 40);
		}else if(layout==fragment.stripLayout2_1){
			fragment.sendValue((byte) 41);
		}else if(layout==fragment.stripLayout2_2){
			fragment.sendValue((byte) 42);
		}else if(layout==fragment.stripLayout2_3){
			fragment.sendValue((byte) 43);
		}else if(layout==fragment.stripLayout2_4){
			fragment.sendValue((byte) 44);
		}else if(layout==fragment.stripLayout3_1){
			fragment.sendValue((byte) 45);
		}else if(layout==fragment.stripLayout3_2){
			fragment.sendValue((byte) 46);
		}else if(layout==fragment.stripLayout3_3){
			fragment.sendValue((byte) 47);
		}else if(layout==fragment.stripLayout3_4){
			fragment.sendValue((byte) 48);
		}else if(layout==fragment.stripLayout4_1){
			fragment.sendValue((byte) 49);
		}else if(layout==fragment.stripLayout4_2){
			fragment.sendValue((byte) 50);
		}else if(layout==fragment.stripLayout4_3){
			fragment.sendValue((byte) 51);
		}else if(layout==fragment.stripLayout4_4){
			fragment.sendValue((byte) 52);
		}else if(layout==fragment.stripLayout5_1){
			fragment.sendValue((byte) 53);
		}else if(layout==fragment.stripLayout5_2){
			fragment.sendValue((byte) 54);
		}else if(layout==fragment.stripLayout5_3){
			fragment.sendValue((byte) 55);
		}else if(layout==fragment.stripLayout5_4){
			fragment.sendValue((byte) 56);
		}
	}
	
	@Override
	public final void handleResponse(byte[] value) {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LayoutInflater layout=LayoutInflater.from(getActivity());
		View view=layout.inflate(R.layout.fragment_strip, null);
				
		// The ids come from R.id_activity_strip; each field must be assigned before the listener
		// is attached below.
		stripLayout1_1=(LinearLayout) view.findViewById(R.id_activity_strip.layoutstrip_1_1);
		stripLayout1_2=(LinearLayout) view.findViewById(R.id_activity_strip.layoutstrip_1_2);
		stripLayout1_3=(LinearLayout) view.findViewById(R.id_activity_strip.layoutstrip_1_3);
		stripLayout1_4=(LinearLayout) view.findViewById(R.id_activity_strip.layoutstrip_1_4);
		stripLayout2_1=(LinearLayout) view.findViewById(R.id_activity_strip.layoutstrip_2_1);
		stripLayout2_2=(LinearLayout) view.findViewById(R.id_activity_strip.layoutstrip_2_2);
		stripLayout2_3=(LinearLayout) view.findViewById(R.id_activity_strip.layoutstrip_2_3);
		stripLayout2_4=(LinearLayout) view.findViewById(R.id_activity_strip.layoutstrip_2_4);
		stripLayout3_1=(LinearLayout) view.findViewById(R.id_activity_strip.layoutstrip_3_1);
		stripLayout3_2=(LinearLayout) view.findViewById(R.id_activity_strip.layoutstrip_3_2);
		stripLayout3_3=(LinearLayout) view.findViewById(R.id_activity_strip.layoutstrip_3_3);
		stripLayout3_4=(LinearLayout) view.findViewById(R.id_activity_strip.layoutstrip_3_4);
		stripLayout4_1=(LinearLayout) view.findViewById(R.id_activity_strip.layoutstrip_4_1);
		stripLayout4_2=(LinearLayout) view.findViewById(R.id_activity_strip.layoutstrip_4_2);
		stripLayout4_3=(LinearLayout) view.findViewById(R.id_activity_strip.layoutstrip_4_3);
		stripLayout4_4=(LinearLayout) view.findViewById(R.id_activity_strip.layoutstrip_4_4);
		stripLayout5_1=(LinearLayout) view.findViewById(R.id_activity_strip.layoutstrip_5_1);
		stripLayout5_2=(LinearLayout) view.findViewById(R.id_activity_strip.layoutstrip_5_2);
		stripLayout5_3=(LinearLayout) view.findViewById(R.id_activity_strip.layoutstrip_5_3);
		stripLayout5_4=(LinearLayout) view.findViewById(R.id_activity_strip.layoutstrip_5_4);
		
		// One listener instance serves all twenty cells; it holds the fragment, and
		// handleStripClick tells cells apart by which layout was clicked.
		StripItemClickListener listener=new StripItemClickListener(this);
		stripLayout1_1.setOnClickListener(listener);
		stripLayout1_2.setOnClickListener(listener);
		stripLayout1_3.setOnClickListener(listener);
		stripLayout1_4.setOnClickListener(listener);
		stripLayout2_1.setOnClickListener(listener);
		stripLayout2_2.setOnClickListener(listener);
		stripLayout2_3.setOnClickListener(listener);
		stripLayout2_4.setOnClickListener(listener);
		stripLayout3_1.setOnClickListener(listener);
		stripLayout3_2.setOnClickListener(listener);
		stripLayout3_3.setOnClickListener(listener);
		stripLayout3_4.setOnClickListener(listener);
		stripLayout4_1.setOnClickListener(listener);
		stripLayout4_2.setOnClickListener(listener);
		stripLayout4_3.setOnClickListener(listener);
		stripLayout4_4.setOnClickListener(listener);
		stripLayout5_1.setOnClickListener(listener);
		stripLayout5_2.setOnClickListener(listener);
		stripLayout5_3.setOnClickListener(listener);
		stripLayout5_4.setOnClickListener(listener);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
