/*
 * Plays local audio tracks with a MediaPlayer while a Visualizer attached to the player's audio
 * session delivers waveform captures to a listener, and turns colours into device-specific LED
 * commands. The track list, the current track index and the player are shared state. playTrack
 * restarts the player on one track, nextTrack and previousTrack wrap around the list, and
 * updatePlaybackUi mirrors the player state in the buttons and title. onCreateView must run first
 * because it creates the player, visualizer and timer that onDestroyView later stops and releases.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.ChecksumCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.Data.AudioTrack;
import com.Welrerio.LEDWifiMagicHome.View.CircleView;
import com.Welrerio.LEDWifiMagicHome.View.SegmentedRadioGroup;

import java.util.ArrayList;
import java.util.Timer;

public class LEDMusicFragment extends LEDControlFragmentBase {
	LEDMusicFragment self=this;
	MediaPlayer mediaPlayer;
	Visualizer visualizer;
	
	Button selectMusicButton;
	ImageButton prevButton;
	ImageButton nextButton;
	ImageButton playButton;
	ImageButton stopButton;
	TextView  musicNameText;
	
	SegmentedRadioGroup modeGroup;
	int index=0;

	CircleView circleView;
	Timer timer;
	
	ArrayList<AudioTrack> tracks = new ArrayList<AudioTrack>();
	
	/**
	 * Index into tracks; nextTrack and previousTrack keep it between 0 and size-1 by wrapping.
	 */
	int trackIndex=0;
	/**
	 * Reset to 0 whenever the track changes.
	 */
	int playPosition=0;

	int counter=0;
	int[] colors={Color.rgb(255, 0, 0),Color.rgb(0, 255, 0),Color.rgb(0, 0, 255),
			Color.rgb(255, 255, 0),Color.rgb(0, 255, 255),Color.rgb(255, 0, 255) };
	
	/**
	 * Rewinds only the index; the player keeps playing whatever it has loaded.
	 */
	static void resetTrackIndex(LEDMusicFragment fragment)
	{
		fragment.trackIndex=0;
	}
	
	/**
	 * Splits the colour into channels and picks a command builder by deviceType and
	 * minDeviceVersion; device types matched by none of the branches get no command.
	 */
	static void sendMusicColor(LEDMusicFragment fragment, int color, int level)
	{
		int red=Color.red(color);
		int green=Color.green(color);
		int blue=Color.blue(color);
		// colours with any channel at one of these values are not sent
		if(red==221 || green==221 || blue==221 || red==204 || green==204 || blue==204
				|| red==187 || green==187 || blue==187 || red==153 || green==153 || blue==153
				|| red==136 || green==136 || blue==136 || red==86 || green==86 || blue==86) {
			return;
		}
		
		int type=fragment.deviceType;
		// Types 4 and 129 use the checksum clock command when minDeviceVersion is 2 or lower,
		// otherwise the colour-level command.
		if(type==4 || type==129) {
			if(fragment.minDeviceVersion<=2) {
				fragment.forwardData(ChecksumCommandBuilder.getClockCommand(red, green, blue, level));
			} else {
				fragment.forwardData(LedCommandBuilder.buildColorLevelCommand(red, green, blue, level));
			}
		} else if(type==51) {
			fragment.forwardData(LedCommandBuilder.buildColorLevelCommand(red, green, blue, level));
		} else if(type==68 || type==84) {
			fragment.forwardData(LedCommandBuilder.buildRgbCommand(red, green, blue));
		} else if(LedDeviceInfo.isSpecialType(type)) {
			// For special types the flag is false in Rock mode and true in every other mode.
			if(fragment.modeGroup.getCheckedRadioButtonId()==R.id_fragment_music.rdbtnRock) {
				fragment.forwardData(LedCommandBuilder.buildRgbFlagCommand(red, green, blue, false));
			} else {
				fragment.forwardData(LedCommandBuilder.buildRgbFlagCommand(red, green, blue, true));
			}
		} else if(type==37) {
			fragment.forwardData(LedCommandBuilder.buildRgbFlagCommand(red, green, blue, false));
		} else if(type==20) {
			// Types 20 and 1 use the extended variants only when minDeviceVersion is above 0.
			if(fragment.minDeviceVersion>0) {
				fragment.forwardData(LegacyCommandBuilder.getExtendedCommand(red, green, blue));
			} else {
				fragment.forwardData(LegacyCommandBuilder.getSettingCommand(red, green, blue));
			}
		} else if(type==1) {
			if(fragment.minDeviceVersion>0) {
				fragment.forwardData(LegacyCommandBuilder.getShortExtendedCommand(red, green, blue));
			} else {
				fragment.forwardData(LegacyCommandBuilder.getRgbwCommand(red, green, blue));
			}
		}
	}
	
	// squared magnitude of the first two bytes, truncated to a byte
	static byte computeMagnitude(byte[] data)
	{
		// Java bytes are signed, so each square is non-negative. For example, 10 and -3 give 109,
		// which fits in a byte, but 12 and 0 give 144, which the cast keeps as -112.
		int magnitude=data[0]*data[0]+data[1]*data[1];
		return (byte)magnitude;
	}
	
	@Override
	public final void handleResponse(byte[] response) {
		// Relays any device response to every controlled address.
		LedDeviceManager.getInstance().sendToMany(self.deviceAddresses, response);
	}

	final void updatePlaybackUi()
	{
		if(mediaPlayer.isPlaying()) {
    		playButton.setVisibility(View.GONE);
    		stopButton.setVisibility(View.VISIBLE);
    	} else {
    		playButton.setVisibility(View.VISIBLE);
    		stopButton.setVisibility(View.GONE);
    	}

    	// Skips the title when the index is past the end, for example with an empty list, where
    	// size-1 is -1.
    	if(trackIndex<=tracks.size()-1) {
    		AudioTrack t=tracks.get(trackIndex);
    		musicNameText.setText(t.getTitle());
    	}
	}
	
	final void seekAndPlay(int location)
	{
    	mediaPlayer.seekTo(location);
		// The visualizer is enabled before start so that capture covers playback from its first
		// moment.
		visualizer.setEnabled(true);
		mediaPlayer.start();
	}
	
	final void playTrack(AudioTrack at)
	{
		try{
			visualizer.setEnabled(true);
			// reset returns the player to idle, which setDataSource requires; prepare is
			// synchronous.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(at.getPath());
			mediaPlayer.prepare();		
			mediaPlayer.start();
			mediaPlayer.setOnCompletionListener(new MusicCompletionListener(this));
        }
		catch(Exception e){}	
	}
	
	final void nextTrack()
	{
		// Wraps forward: with 3 tracks, index 2 goes back to 0.
		if(trackIndex<tracks.size()-1) {
			trackIndex++;
			playPosition=0;
			playTrack(tracks.get(trackIndex));
		} else {
			trackIndex=0;
			playPosition=0;
			playTrack(tracks.get(trackIndex));
		}
	}
	
	final void previousTrack()
	{
		// Wraps backward: from index 0 it moves to the last track.
		if(trackIndex>0) {
			trackIndex--;
			playPosition=0;
			playTrack(tracks.get(trackIndex));
		} else {
			trackIndex=tracks.size()-1;
			playPosition=0;
			playTrack(tracks.get(trackIndex));
		}
	}
	
	@Override
	public void onDestroyView() {
		mediaPlayer.stop();
		// The visualizer is released before the player whose session it listens to; the timer is
		// then cancelled, so its task stops firing after the view is gone.
		visualizer.release();
		mediaPlayer.release();
		if (timer != null)
		{
			timer.cancel();
			timer = null;
		}
		cancelRequest();
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_music, null);
		selectMusicButton = (Button)view.findViewById(R.id_fragment_music.btnSelectMusic);
		
		playButton = (ImageButton)view.findViewById(R.id_fragment_music.btnPlay);
		
		nextButton = (ImageButton)view.findViewById(R.id_fragment_music.btnNext);
		prevButton = (ImageButton)view.findViewById(R.id_fragment_music.btnPrev);
		
		stopButton = (ImageButton)view.findViewById(R.id_fragment_music.btnStop);
		musicNameText = (TextView)view.findViewById(R.id_fragment_music.tvmusicName);
		modeGroup=(SegmentedRadioGroup)view.findViewById(R.id_fragment_music.segment_Group);
		circleView=(CircleView)view.findViewById(R.id_fragment_music.circleView1);
		modeGroup.check(R.id_fragment_music.rdbtnNormal);

		musicNameText.setText("");
		selectMusicButton.setOnClickListener(new MusicListDialogClickListener(this));
		
		mediaPlayer = new MediaPlayer();
        
		// The player must exist first, since the visualizer binds to its audio session id.
		visualizer = new Visualizer(mediaPlayer.getAudioSessionId());

		// getCaptureSizeRange returns {min, max}, so this takes the largest capture size.
		// Callbacks arrive at half the maximum rate, with waveform data only and no FFT.
		visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
		visualizer.setDataCaptureListener(
			new MusicVisualizerListener(this), Visualizer.getMaxCaptureRate() / 2, true, false);
		
		// A new player is not playing, so this shows play and hides stop.
		updatePlaybackUi();
		
		timer=new Timer();
		// Runs immediately and then every 10 seconds on the timer's own thread.
		timer.schedule(new MusicRandomColorTask(this), 0,10000);
		
		playButton.setOnClickListener(new MusicPlayClickListener(this));
		nextButton.setOnClickListener(new MusicSelectClickListener(this));
		stopButton.setOnClickListener(new MusicPauseClickListener(this));
		prevButton.setOnClickListener(new MusicSaveClickListener(this));
		
		// Device types 1 and 0x33 use startRequest(60,2); every other type uses (120,1).
		if(deviceType==1 || deviceType==0x33) 
			this.startRequest(60,2);
		else
			startRequest(120,1);
		
		return view;
	}
	
}
