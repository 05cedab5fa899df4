/*
 * Sets both warm and cool to 1 at brightness 1 on the all-channel CCT fragment. It refreshes the
 * labels and then either sends locally or commits on the remote path. The dial and seek bar are
 * left where they are.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

final class CctMaxClickListener implements View.OnClickListener {
    final LEDCCT_ALLFragment owner;

    CctMaxClickListener(LEDCCT_ALLFragment fragment) {
        this.owner = fragment;
    }

    public final void onClick(View view) {
        this.owner.warmRatio = 1.0f;
        this.owner.coolRatio = 1.0f;
        LEDCCT_ALLFragment.showValueLabels(this.owner, this.owner.warmRatio, this.owner.coolRatio, 1.0f);
        if (!this.owner.isRemoteControl) {
            LEDCCT_ALLFragment.sendWarmCool(this.owner, this.owner.warmRatio, this.owner.coolRatio, 1.0f);
        } else {
            LEDCCT_ALLFragment.commitWarmCool(this.owner, this.owner.warmRatio, this.owner.coolRatio, 1.0f);
        }
    }
}
