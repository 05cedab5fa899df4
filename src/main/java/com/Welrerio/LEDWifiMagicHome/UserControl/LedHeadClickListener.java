/*
 * Forwards a click to the owning LEDHeadView's listener by calling onDismiss.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

final class LedHeadClickListener implements View.OnClickListener {
    final LEDHeadView owner;
    
    LedHeadClickListener(LEDHeadView ledHeadView) {
        this.owner = ledHeadView;
    }
    
    @Override
    public final void onClick(View view) {
        this.owner.listener.onDismiss();
    }
}
