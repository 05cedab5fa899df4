/*
 * Maps a dial angle to a warm/cool split on the all-channel CCT fragment and stores both ratios
 * there. It then shows them with the brightness from the fragment's seek bar and sends them. Local
 * mode sends through sendWarmCool on every change. Remote mode ignores changes and commits only on
 * release, through commitWarmCool.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.View.DialListener;

final class CctDialListener implements DialListener {
    final LEDCCT_ALLFragment owner;

    CctDialListener(LEDCCT_ALLFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onAngleChanged(int deg) {
        // The dial angle folds back after 180 degrees, so 180 is full cool
        float coldRatio;
        // Angles past 180 fold back, so 240 gives (180 - 60) / 180 ≈ 0.67 cool and 0.33 warm.
        if (deg > 180) {
            coldRatio = ((float) (180 - (deg - 180))) / 180.0f;
        } else {
            coldRatio = ((float) deg) / 180.0f;
        }
        this.owner.warmRatio = 1.0f - coldRatio;
        this.owner.coolRatio = coldRatio;
        // Brightness comes from the seek bar as a percent, so 50 becomes 0.5.
        float f = ((float) this.owner.brightnessSeekBar.getProgress()) / 100.0f;
        LEDCCT_ALLFragment.showValueLabels(this.owner, this.owner.warmRatio, this.owner.coolRatio, f);
        if (!this.owner.isRemoteControl) {
            LEDCCT_ALLFragment.sendWarmCool(this.owner, this.owner.warmRatio, this.owner.coolRatio, f);
        }
    }

    @Override
    public final void onAngleReleased(int deg) {
        // In local mode, release does nothing because each change was already sent.
        if (this.owner.isRemoteControl) {
            float coldRatio;
            if (deg > 180) {
                coldRatio = ((float) (180 - (deg - 180))) / 180.0f;
            } else {
                coldRatio = ((float) deg) / 180.0f;
            }
            this.owner.warmRatio = 1.0f - coldRatio;
            this.owner.coolRatio = coldRatio;
            float f = ((float) this.owner.brightnessSeekBar.getProgress()) / 100.0f;
            LEDCCT_ALLFragment.showValueLabels(this.owner, this.owner.warmRatio, this.owner.coolRatio, f);
            LEDCCT_ALLFragment.commitWarmCool(this.owner, this.owner.warmRatio, this.owner.coolRatio, f);
        }
    }
}
