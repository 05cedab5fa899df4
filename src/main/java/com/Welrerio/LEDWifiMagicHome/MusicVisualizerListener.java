/*
 * Turns visualizer waveform captures into light commands. Each capture is reduced to a level from
 * 0 to 255, and small changes are dropped. Any other change updates the circle view and sends the
 * current color, at a brightness shaped by the selected music style. FFT captures are ignored.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.media.audiofx.Visualizer;
import android.util.Log;

import smb.android.color.ColorUtils;

final class MusicVisualizerListener implements android.media.audiofx.Visualizer.OnDataCaptureListener {

    final LEDMusicFragment fragment;

    MusicVisualizerListener(LEDMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFftDataCapture(Visualizer visualizer, byte[] fft, int i) {
    }

    @Override
    public final void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int i) {
        // Masking with 0xff keeps only the low byte, so the level is always between 0 and 255.
        int j = 0xff & LEDMusicFragment.computeMagnitude(waveform);
        // Ignore small level changes
        if (Math.abs(fragment.counter - j) < 10) {
            Log.d("LedControl", "Skip!!!!!");
        } else {
            fragment.counter = j;
            fragment.circleView.setProgress((float) fragment.counter / 255F, fragment.index);
            float f;
            if (fragment.modeGroup.getCheckedRadioButtonId() == R.id_fragment_music.rdbtnRock) {
                // Rock mode gates the level: below 100 the light goes dark, 100 to 149 is held at
                // a dim 30, and 150 or more passes through unchanged.
                if (j < 100) {
                    j = 0;
                } else if (j < 150) {
                    j = 30;
                }
                f = (float) j / 255F;
            } else if (fragment.modeGroup.getCheckedRadioButtonId() == R.id_fragment_music.rdbtnJazz) {
                // Jazz maps 0 to 255 onto about 0.1 to 0.9; for example, level 255 gives 0.1 + 0.8
                // = 0.9.
                f = 0.1F + 0.79999995F * ((float) j / 255F);
            } else if (fragment.modeGroup.getCheckedRadioButtonId() == R.id_fragment_music.rdbtnClassical) {
                // Classical maps onto 0.2 to 0.8; for example, level 128 gives about 0.2 + 0.6 ×
                // 0.502 ≈ 0.50.
                f = 0.2F + 0.6F * ((float) j / 255F);
            } else {
                f = (float) j / 255F;
            }
            Log.d("LedControl", (new StringBuilder("----_currentColor :")).append(String.valueOf(fragment.index)).toString());
            int k = ColorUtils.withBrightness(fragment.index, f);
            // The second argument is the brightness on a 0 to 255 scale; for example, f = 0.5 is
            // sent as 127.
            LEDMusicFragment.sendMusicColor(fragment, k, (int) (255F * f));
        }
    }
}
