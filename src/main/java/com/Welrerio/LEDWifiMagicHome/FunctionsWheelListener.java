/*
 * When the mode wheel stops turning, selects the item it stopped on and sends that mode with the
 * current speed, as a direct or remote command according to isRemoteControl.
 */
package com.Welrerio.LEDWifiMagicHome;

final class FunctionsWheelListener implements com.Welrerio.LEDWifiMagicHome.View.Wheel.WheelListener {

    final LEDFunctionsFragment fragment;

    FunctionsWheelListener(LEDFunctionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onWheelTurned() {
        int i = fragment.pickWheelView.getCurrentItem();
        LEDFunctionsFragment.selectItem(fragment, i);
        // For example, speed progress 40 is sent as 0.4.
        float f = (float) LEDFunctionsFragment.getSpeedProgress(fragment) / 100F;
        if (!fragment.isRemoteControl) {
            LEDFunctionsFragment.sendModeCommand(fragment, i, f);
        } else {
            LEDFunctionsFragment.sendRemoteModeCommand(fragment, i, f);
        }
    }
}
