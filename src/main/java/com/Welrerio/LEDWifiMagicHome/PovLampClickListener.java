/*
 * Dispatches clicks on the POV lamp screen by view id: the clock button opens the timer list with
 * this lamp's settings, back closes the screen, and the two power buttons call setPower with
 * opposite flags; other ids do nothing.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class PovLampClickListener implements View.OnClickListener {

    final TabRGBWUFOActivityForPOVLamp lamp;

    PovLampClickListener(TabRGBWUFOActivityForPOVLamp lamp) {
        this.lamp = lamp;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        Bundle extras;

        switch (view.getId()) {
            // A default label placed first is still taken only when no case matches.
            default:
                break;
            case R.id.rgbwufo_povlamp_btnClock:
                // Bundle lookups match keys exactly, so any reader of these extras must use these
                // strings as written, ProtocalType included.
                intent = new Intent(lamp.getSelf(), TimerListActivity.class);
                extras = new Bundle();
                extras.putStringArrayList("AddressList", lamp.addressList);
                extras.putInt("DeviceType", lamp.deviceType);
                extras.putInt("MinDeviceVersion", lamp.minDeviceVersion);
                extras.putBoolean("IsRemoteControl", lamp.isRemoteControl);
                extras.putInt("ProtocalType", lamp.protocolType);
                intent.putExtras(extras);
                lamp.startActivity(intent);
                break;
            case R.id.rgbwufo_povlamp_imageViewBack:
                lamp.finish();
                break;
            case R.id.rgbwufo_povlamp_btnPowerOn:
                TabRGBWUFOActivityForPOVLamp.setPower(lamp, false);
                break;
            case R.id.rgbwufo_povlamp_btnPowerOff:
                TabRGBWUFOActivityForPOVLamp.setPower(lamp, true);
                break;
        }
    }
}
