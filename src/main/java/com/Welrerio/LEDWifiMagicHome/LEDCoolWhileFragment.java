/*
 * Controls white-only brightness on one or more LED controllers from a brightness wheel.
 * onCreateView binds the wheel, a preview swatch, a percent label and two image buttons, and gives
 * each listener object this fragment. The static helpers take the fragment explicitly: one redraws
 * the preview, one sends a level to every address in deviceAddresses, and one sends it only to the
 * first address through sendCommand. setBrightness works the other way, turning a 0–255 device
 * level into the preview and the wheel angle, so onCreateView must have run first. Device
 * responses are ignored.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.View.BorderTextView;
import com.Welrerio.LEDWifiMagicHome.View.HSVBrightnessWheel;

import smb.android.color.ColorUtils;

public class LEDCoolWhileFragment extends LEDControlFragmentBase {
    HSVBrightnessWheel colorWheel;
    BorderTextView colorPreview;
    TextView lightValueText;
    ImageButton blackButton;
    ImageButton warmButton;

    private void updateBrightnessPreview(float f) {
        // -1 is the ARGB int of opaque white, so the swatch shows white scaled by f, which runs
        // from 0 to 1.
        int color = ColorUtils.withBrightness(-1, f);
        this.colorPreview.setBackgroundColor(color);
        // The cast truncates, so f = 0.999 shows 99% and only f = 1 shows 100%.
        lightValueText.setText(String.valueOf((int) (100 * f)) + "%");
    }

    // Sends the brightness over the local connection in the command format of the device type
    static void sendBrightness(LEDCoolWhileFragment fragment, float f) {
        // Each branch turns f into a 0–255 level; (int) truncates, so f = 0.5 gives 127. Types 19
        // and 3 build the same legacy command, and a type that matches no branch sends nothing.
        if (fragment.deviceType == 19) {
            byte[] command = LegacyCommandBuilder.getColorTempCommand(0, (int) (f * 255.0F));
            LedDeviceManager.getInstance().sendToMany(fragment.deviceAddresses, command);
        } else if (fragment.deviceType != 34 && fragment.deviceType != 66 && fragment.deviceType != 18) {
            if (fragment.deviceType == 50) {
                byte[] command = LedCommandBuilder.getDualWhiteCommand(0, (int) (f * 255.0F), false);
                LedDeviceManager.getInstance().sendToMany(fragment.deviceAddresses, command);
            } else if (fragment.deviceType == 131) {
                // The float goes to int and then narrows to byte, so levels above 127 arrive
                // negative: f = 1 gives 255, stored as -1 with the same bit pattern.
                byte[] command = LedCommandBuilder.getBrightnessCommand((byte) (f * 255.0F), false);
                LedDeviceManager.getInstance().sendToMany(fragment.deviceAddresses, command);
            } else if (fragment.deviceType == 3) {
                byte[] command = LegacyCommandBuilder.getColorTempCommand(0, (int) (f * 255.0F));
                LedDeviceManager.getInstance().sendToMany(fragment.deviceAddresses, command);
            } else if (fragment.deviceType == 1) {
                // The same level fills all three arguments, e.g. f = 0.2 sends 51, 51, 51.
                byte[] command = LegacyCommandBuilder.getRgbwCommand((int) (f * 255.0F), (int) (f * 255.0F),
                        (int) (255.0F * f));
                LedDeviceManager.getInstance().sendToMany(fragment.deviceAddresses, command);
            } else if (fragment.deviceType == 51) {
                // Type 51 likewise repeats the level three times and passes 0 as the fourth value.
                byte[] command = LedCommandBuilder.getColorCommand((int) (f * 255.0F), (int) (f * 255.0F),
                        (int) (255.0F * f), 0, false);
                LedDeviceManager.getInstance().sendToMany(fragment.deviceAddresses, command);
            } else if (fragment.deviceType == 37) {
                if (fragment.wiringType == 2) {
                    // Math.round rounds instead of truncating, so f = 0.5 sends 128 here. Wiring
                    // type 2 sets only the second value; other wiring types send the same level in both.
                    byte[] command = LedCommandBuilder.buildWarmCoolCommand(0, Math.round(f * 255.0F), false);
                    LedDeviceManager.getInstance().sendToMany(fragment.deviceAddresses, command);
                } else {
                    byte[] command = LedCommandBuilder.buildWarmCoolCommand(Math.round(f * 255.0F),
                            Math.round(f * 255.0F), false);
                    LedDeviceManager.getInstance().sendToMany(fragment.deviceAddresses, command);
                }
            }
        } else {
            // Types 34, 66 and 18 land here, with 0 as the first value and the level as the
            // second.
            byte[] command = LedCommandBuilder.buildWhiteCommand(0, (int) (f * 255.0F), false);
            LedDeviceManager.getInstance().sendToMany(fragment.deviceAddresses, command);
        }
    }

    static void previewBrightness(LEDCoolWhileFragment fragment, float f) {
        // Only redraws the swatch and label; nothing is sent to a device.
        fragment.updateBrightnessPreview(f);
    }

    // Sends the brightness to the first device as a remote command
    static void sendRemoteBrightness(LEDCoolWhileFragment fragment, float f) {
        // Only types 34, 66, 18, 50, 131, 51 and 37 are handled here; 19, 3, 1 and any other type
        // send nothing. Each command goes to deviceAddresses[0] alone, however many devices are
        // selected.
        if (fragment.deviceType != 34 && fragment.deviceType != 66 && fragment.deviceType != 18) {
            if (fragment.deviceType == 50) {
                fragment.sendCommand(LedCommandBuilder.getDualWhiteCommand(0, (int) (f * 255.0F), true),
                        fragment.deviceAddresses[0]);
            } else if (fragment.deviceType == 131) {
                fragment.sendCommand(LedCommandBuilder.getBrightnessCommand((byte) (f * 255.0F), true),
                        fragment.deviceAddresses[0]);
            } else if (fragment.deviceType == 51) {
                fragment.sendCommand(LedCommandBuilder.getColorCommand((int) (f * 255.0F), (int) (f * 255.0F),
                        (int) (255.0F * f), 0, true), fragment.deviceAddresses[0]);
            } else if (fragment.deviceType == 37) {
                if (fragment.wiringType == 2) {
                    fragment.sendCommand(LedCommandBuilder.buildWarmCoolCommand(0, Math.round(f * 255.0F), false),
                            fragment.deviceAddresses[0]);
                } else {
                    fragment.sendCommand(LedCommandBuilder.buildWarmCoolCommand(Math.round(f * 255.0F),
                            Math.round(f * 255.0F), false), fragment.deviceAddresses[0]);
                }
            }
        } else {
            fragment.sendCommand(LedCommandBuilder.buildWhiteCommand(0, (int) (f * 255.0F), true),
                    fragment.deviceAddresses[0]);
        }
    }

    @Override
    public final void handleResponse(byte[] response) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(this.getActivity()).inflate(R.layout.fragment_coolwhite, null);
        this.colorWheel = (HSVBrightnessWheel)view.findViewById(R.id_fragment_coolwhite.hSVCoolColor);
        this.colorPreview = (BorderTextView)view.findViewById(R.id_fragment_coolwhite.tvColorPrivew);
        this.lightValueText = (TextView)view.findViewById(R.id_fragment_coolwhite.tvLightValue);
        blackButton = (ImageButton)view.findViewById(R.id_fragment_coolwhite.imgbtnBlack);
        warmButton = (ImageButton)view.findViewById(R.id_fragment_coolwhite.imgbtnWarm);
        // Listeners are attached only after all five views are bound, and each receives this
        // fragment.
        this.colorWheel.setOnAngleChangeListener(new ColorWheelListener(this));
        this.blackButton.setOnClickListener(new BlackButtonClickListener(this));
        this.warmButton.setOnClickListener(new WarmButtonClickListener(this));
        // Shows 0% until setBrightness or a wheel change supplies a real level; the wheel position
        // itself is not set here.
        this.updateBrightnessPreview(0f);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public final void setBrightness(int level) {
        // A level of 0–255 maps to 0–1, so 128 gives about 0.502.
        float brightness = ((float)level) / 255f;
        this.updateBrightnessPreview(brightness);
        // The wheel spans 0–180 here: 0.502 × 180 = 90.35, rounded to 90, and 255 gives 180.
        this.colorWheel.setAngle(Math.round(brightness * 180f));
    }
}
