/*
 * Receives the tracks that are checked in the music dialog when its confirm button is pressed.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.Data.AudioTrack;

import java.util.ArrayList;

public interface MusicSelectionCallback {
    void onSelectionChanged(ArrayList<AudioTrack> tracks);
}
