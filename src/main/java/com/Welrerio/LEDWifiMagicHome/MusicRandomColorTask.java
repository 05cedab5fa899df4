package com.Welrerio.LEDWifiMagicHome;

import java.util.Random;
import java.util.TimerTask;

final class MusicRandomColorTask extends TimerTask {

    final LEDMusicFragment fragment;

    MusicRandomColorTask(LEDMusicFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Pick a random color for the next beat
        int i = fragment.colors.length;
        // nextInt(i) returns 0..i-1, so colors needs at least one entry or nextInt throws.
        int nextInt = new Random().nextInt(i);
        fragment.index = fragment.colors[nextInt];
        fragment.playPosition = fragment.mediaPlayer.getCurrentPosition();
    }
}
