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
    public final void onClick(View paramView) {
        Intent localIntent;
        Bundle localBundle;

        // Ids not listed fall to the default branch and do nothing.
        switch (paramView.getId()) {
            default:
                break;
            // Passes the device context to the timer list. These extra keys, including
            // "ProtocalType", must match what TimerListActivity reads.
            case R.id.rgbwufo_povlamp_btnClock:
                localIntent = new Intent(lamp.getSelf(), TimerListActivity.class);
                localBundle = new Bundle();
                localBundle.putStringArrayList("AddressList", lamp.addressList);
                localBundle.putInt("DeviceType", lamp.deviceType);
                localBundle.putInt("MinDeviceVersion", lamp.brightness);
                localBundle.putBoolean("IsRemoteControl", lamp.isRemoteControl);
                localBundle.putInt("ProtocalType", lamp.protocolType);
                localIntent.putExtras(localBundle);
                lamp.startActivity(localIntent);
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
