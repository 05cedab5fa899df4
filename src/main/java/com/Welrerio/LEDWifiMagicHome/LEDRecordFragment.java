/*
 * Shows the recording screen: it inflates its layout, sizes an image to a third of the display
 * width, loads the stored correction into a seek bar and binds to RecordService while the view
 * exists. The seek-bar listener, the animation listener and the service connection are each given
 * this fragment. onDestroyView undoes the binding made in onCreateView, so the two must stay
 * paired. Device responses are ignored.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;
import com.Welrerio.LEDWifiMagicHome.Record.AnimationListener;
import com.Welrerio.LEDWifiMagicHome.Record.RecordHelper;
import com.Welrerio.LEDWifiMagicHome.Record.RecordService;
import com.Welrerio.LEDWifiMagicHome.View.CircleView;

public class LEDRecordFragment extends LEDControlFragmentBase{

	LEDRecordFragment self=this;

	AnimationListener recordListener;
	SeekBar correctionSeekBar;
	CircleView circleView;
	private ServiceConnection serviceConnection;
	private Display display;
	RecordHelper recordHelper;
	
	@Override
	public final void handleResponse(byte[] value) {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LayoutInflater layout=LayoutInflater.from(self.getActivity());
		View view=layout.inflate(R.layout.fragment_record, null);
		
		// Kept in a field so the display width can be read for sizing below.
		display=getActivity().getWindowManager().getDefaultDisplay();
		
		circleView=(CircleView) view.findViewById(R.id.fragment_record_CircleView);
		ImageView imgMac=(ImageView) view.findViewById(R.id.fragment_record_imgMac);
		correctionSeekBar=(SeekBar) view.findViewById(R.id.fragment_record_seekBarCorrection);
		
		
		// Square side is one third of the screen width, e.g. a 1080 px wide display gives 360 px
		// for both width and height.
		int length=display.getWidth()/3;
		ViewGroup.LayoutParams param=imgMac.getLayoutParams();
		param.width=length;
		param.height=length;
		imgMac.setLayoutParams(param);
		
		// -1 means no correction has been stored, so the seek bar keeps the progress from its
		// layout.
		int correction=AppPrefs.getInstance().getMacphoneCorrection();
		if(correction!=-1){
			correctionSeekBar.setProgress(correction);
		}
		correctionSeekBar.setOnSeekBarChangeListener(new RecordSeekBarListener(this));		
		
		recordListener=new RecordAnimationListener(this);
		
		Intent intent=new Intent(self.getActivity(), RecordService.class);
		// Reuses a connection that is still set; onDestroyView nulls the field, so a recreated
		// view gets a new one.
		if(serviceConnection==null){
			serviceConnection=new RecordServiceConnection(this);
		}
		getActivity().bindService(intent, serviceConnection, Service.BIND_AUTO_CREATE);
		return view;
	}

	
	@Override
	public void onDestroyView() {
		recordHelper=null;
		// Unbinding must use the same connection object that was bound, which is why the field is
		// cleared only afterwards.
		self.getActivity().unbindService(serviceConnection);
		serviceConnection=null;
		super.onDestroyView();
	}
}
