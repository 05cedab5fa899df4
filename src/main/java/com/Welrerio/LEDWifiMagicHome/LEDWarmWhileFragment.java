/*
 * Lets the user set a light level with a wheel and two buttons, without presets, and sends that
 * level to the devices. The level is a fraction from 0 to 1, shown as a whole percent, mapped to a
 * wheel angle from 0 to 180 and to a command byte from 0 to 255. sendBrightness chooses a command
 * format by deviceType and sends to all addresses, while sendPreviewBrightness sends only to the
 * first. setBrightness takes a 0..255 value and updates only the views.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.ChecksumCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.View.BorderTextView;
import com.Welrerio.LEDWifiMagicHome.View.HSVBrightnessWheel;

import smb.android.color.ColorUtils;

public class LEDWarmWhileFragment extends LEDControlFragmentBase {
    HSVBrightnessWheel brightnessWheel;
    BorderTextView colorPreview;
    TextView lightValueText;
    ImageButton blackButton;
    ImageButton warmButton;

    /**
     * Colors the swatch from a fixed base color and the level; the percent is truncated, so 0.999
     * shows "99%".
     */
    void updateBrightnessView(float brightness) {
        int color = ColorUtils.withBrightness(0xFFFFFF00, brightness);
        colorPreview.setBackgroundColor(color);
        lightValueText.setText(String.valueOf((int) (100 * brightness)) + "%");
    }

    /**
     * The byte is (int)(brightness*255), so 0.5 gives 127. For types 4 and 129, a minDeviceVersion
     * of 2 or lower picks ChecksumCommandBuilder. Unlisted types send nothing.
     */
    void sendBrightness(float brightness) {
        if (deviceType == 4 || deviceType == 129) {
            if (minDeviceVersion <= 2)
                LedDeviceManager.getInstance().sendToMany(deviceAddresses, ChecksumCommandBuilder.getColorCommand(0, 0, 0, (int) (brightness * 255)));
            else
                LedDeviceManager.getInstance().sendToMany(deviceAddresses, LedCommandBuilder.buildRgbwCommand(0, 0, 0, (int) (brightness * 255), false));
        } else if (deviceType == 51) {
            LedDeviceManager.getInstance().sendToMany(deviceAddresses, LedCommandBuilder.buildRgbwCommand(0, 0, 0, (int) (brightness * 255), false));
        } else if (deviceType == 68 || deviceType == 84) {
            LedDeviceManager.getInstance().sendToMany(deviceAddresses, LedCommandBuilder.buildWarmWhiteCommand(0, 0, 0, (int) (brightness * 255), false));
        } else if (deviceType == 20) {
            LedDeviceManager.getInstance().sendToMany(deviceAddresses, LegacyCommandBuilder.getValueCommand((int) (brightness * 255)));
        } else if (deviceType == 19) {
            LedDeviceManager.getInstance().sendToMany(deviceAddresses, LegacyCommandBuilder.getColorTempCommand((int) (brightness * 255), 0));
        } else if (deviceType == 34 || deviceType == 18 || deviceType == 66) {
            LedDeviceManager.getInstance().sendToMany(deviceAddresses, LedCommandBuilder.buildWarmCommand((int) (brightness * 255), 0, false));
        } else if (deviceType == 50) {
            LedDeviceManager.getInstance().sendToMany(deviceAddresses, LedCommandBuilder.buildCoolCommand((int) (brightness * 255), 0, false));
        } else if (deviceType == 3) {
            LedDeviceManager.getInstance().sendToMany(deviceAddresses, LegacyCommandBuilder.getColorTempCommand((int) (brightness * 255), 0));
        } else if (deviceType == 37) {
            LedDeviceManager.getInstance().sendToMany(deviceAddresses, LedCommandBuilder.buildWhiteCommand((int) (brightness * 255), 0, false));
        }
    }

    /**
     * Reads deviceAddresses[0] without a check, so at least one address is needed. Types 20, 19
     * and 3 have no branch here.
     */
    void sendPreviewBrightness(float brightness) {
        if (deviceType == 4 || deviceType == 51 || deviceType == 129) {
            sendCommand(LedCommandBuilder.buildRgbwCommand(0, 0, 0, (int) (brightness * 255), true), deviceAddresses[0]);
        } else if (deviceType == 34 || deviceType == 66 || deviceType == 18) {
            sendCommand(LedCommandBuilder.buildWarmCommand((int) (brightness * 255), 0, true), deviceAddresses[0]);
        } else if (deviceType == 37) {
            sendCommand(LedCommandBuilder.buildWhiteCommand((int) (brightness * 255), 0, true), deviceAddresses[0]);
        } else if (deviceType == 68 || deviceType == 84) {
            sendCommand(LedCommandBuilder.buildWarmWhiteCommand(0, 0, 0, (int) (brightness * 255), true), deviceAddresses[0]);
        } else if (deviceType == 50) {
            sendCommand(LedCommandBuilder.buildCoolCommand((int) (brightness * 255), 0, true), deviceAddresses[0]);
        }
    }

    /**
     * Maps a byte back onto the views without sending anything: 128 gives 0.502, angle
     * round(90.35) = 90 and text "50%".
     */
    public final void setBrightness(int value) {
        float progress = value / 255.0f;
        updateBrightnessView(progress);
        brightnessWheel.setAngle(Math.round(progress*180));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // The view is inflated with a null parent, so the container argument is not used.
        View view = layoutInflater.inflate(R.layout.fragment_warmwhite, null);
        brightnessWheel = (HSVBrightnessWheel) view.findViewById(R.id_fragment_warmwhite.hSVCoolColor);
        colorPreview = (BorderTextView) view.findViewById(R.id_fragment_warmwhite.tvColorPrivew);
        lightValueText = (TextView) view.findViewById(R.id_fragment_warmwhite.tvLightValue);
        blackButton = (ImageButton) view.findViewById(R.id_fragment_warmwhite.imgbtnBlack);
        warmButton = (ImageButton) view.findViewById(R.id_fragment_warmwhite.imgbtnWarm);

        // These are the 2-suffixed listener variants, and each takes this fragment as the target
        // it calls back into.
        brightnessWheel.setOnAngleChangeListener(new WarmSliderListener(this));

        blackButton.setOnClickListener(new WarmWhileMinClickListener2(this));
        warmButton.setOnClickListener(new WarmWhileMaxClickListener2(this));

        // Shows 0% until the wheel or a button sets a level.
        updateBrightnessView(0);

        Log.d("Welrerio", "LEDWarmWhileFragment onCreateView");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Replies from devices are ignored.
     */
    @Override
    public final void handleResponse(byte[] values) {
    }

}
