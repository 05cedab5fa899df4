/*
 * Drives a white-light screen where a temperature position and a brightness level become two
 * channel levels sent to LED devices, and it keeps five saved slots in AppPrefs. onCreateView
 * binds the views and hands one shared listener object of each kind to every slot and control;
 * those listeners are built with this fragment. The field brightness carries the temperature
 * position, not the light level: applyPreset sets it and savePreset stores it beside the seek
 * bar's progress. applyColor picks a command builder and a send path from deviceType and from
 * whether the screen is in remote-control mode.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;
import com.Welrerio.LEDWifiMagicHome.View.BorderTextView;
import com.Welrerio.LEDWifiMagicHome.View.CCTTemperatureView;
import com.Welrerio.LEDWifiMagicHome.View.ColorTemperatureCallback;
import com.Welrerio.LEDWifiMagicHome.View.RoundedImageView;

import smb.android.color.BitmapUtils;
import smb.android.color.ColorUtils;

public class FragmentCCTTemperatures extends LEDControlFragmentBase {
    RoundedImageView ivFish1, ivFish2, ivFish3, ivFish4, ivFish5;
    TextView tvFish1, tvFish2, tvFish3, tvFish4, tvFish5;
    private View layoutFish1, layoutFish2, layoutFish3, layoutFish4, layoutFish5;
    private TextView temperatureValue;
    private BorderTextView previewColor;
    TextView lightValue;
    SeekBar lightSeekBar;
    /**
     * Holds the temperature position, not the light level: applyPreset writes a slot's saved
     * position here and savePreset stores it under the PROGRESS key; 0.5 starts at the middle of
     * the range.
     */
    float brightness = 0.5f;
    CCTTemperatureView colorTemperatureView;
    /**
     * Built with this fragment at construction time, before any view exists, and attached only in
     * onCreateView; one instance serves all five slots, so it must tell the slots apart by the
     * view it receives.
     */
    View.OnLongClickListener longClickListener = new TemperatureLongClickListener(this);
    View.OnClickListener clickListener = new TemperatureClickListener(this);
    SeekBar.OnSeekBarChangeListener seekBarListener = new BrightnessSeekBarListener(this);
    ColorTemperatureCallback temperatureListener = new ColorTemperatureListener(this);

    /**
     * Maps the position f onto the 2800 to 6500 K range through lerpClamped, then tints the
     * preview with that temperature's RGB and prints the value with a "k" suffix.
     */
    void updateTemperatureLabel(float f) {
        int color = (int) ColorUtils.lerpClamped(1.0f, 2800.0f, 6500.0f, f);
        int k = ColorUtils.kelvinToRgb(color);
        this.previewColor.setBackgroundColor(k);
        this.temperatureValue.setText(color + "k");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cct_temperatures, null);
        previewColor = (BorderTextView) view.findViewById(R.id.fragment_cct_temperatures_previewColor);
        colorTemperatureView = (CCTTemperatureView) view.findViewById(R.id.fragment_cct_temperatures_colorTemperatureView1);
        lightValue = (TextView) view.findViewById(R.id.fragment_cct_temperatures_tvLightValue);
        temperatureValue = (TextView) view.findViewById(R.id.fragment_cct_temperatures_tvTemperatureValue);
        // 4650 is the midpoint of 2800 and 6500, matching the 0.5 starting position before any
        // callback updates the label.
        temperatureValue.setText("4650k");
        lightSeekBar = (SeekBar) view.findViewById(R.id.fragment_cct_temperatures_seekBarLight);
        tvFish1 = (TextView) view.findViewById(R.id.fragment_cct_temperatures_tvfish_cs1);
        tvFish2 = (TextView) view.findViewById(R.id.fragment_cct_temperatures_tvfish_cs2);
        tvFish3 = (TextView) view.findViewById(R.id.fragment_cct_temperatures_tvfish_cs3);
        tvFish4 = (TextView) view.findViewById(R.id.fragment_cct_temperatures_tvfish_cs4);
        tvFish5 = (TextView) view.findViewById(R.id.fragment_cct_temperatures_tvfish_cs5);
        layoutFish1 = view.findViewById(R.id.fragment_cct_temperatures_layoutfish_cs1);
        layoutFish2 = view.findViewById(R.id.fragment_cct_temperatures_layoutfish_cs2);
        layoutFish3 = view.findViewById(R.id.fragment_cct_temperatures_layoutfish_cs3);
        layoutFish4 = view.findViewById(R.id.fragment_cct_temperatures_layoutfish_cs4);
        layoutFish5 = view.findViewById(R.id.fragment_cct_temperatures_layoutfish_cs5);
        ivFish1 = (RoundedImageView) view.findViewById(R.id.fragment_cct_temperatures_ivfish_cs1);
        ivFish2 = (RoundedImageView) view.findViewById(R.id.fragment_cct_temperatures_ivfish_cs2);
        ivFish3 = (RoundedImageView) view.findViewById(R.id.fragment_cct_temperatures_ivfish_cs3);
        ivFish4 = (RoundedImageView) view.findViewById(R.id.fragment_cct_temperatures_ivfish_cs4);
        ivFish5 = (RoundedImageView) view.findViewById(R.id.fragment_cct_temperatures_ivfish_cs5);
        colorTemperatureView.setTemperatureCallback(temperatureListener);
        lightSeekBar.setOnSeekBarChangeListener(seekBarListener);
        layoutFish1.setOnClickListener(clickListener);
        layoutFish2.setOnClickListener(clickListener);
        layoutFish3.setOnClickListener(clickListener);
        layoutFish4.setOnClickListener(clickListener);
        layoutFish5.setOnClickListener(clickListener);
        layoutFish1.setOnLongClickListener(longClickListener);
        layoutFish2.setOnLongClickListener(longClickListener);
        layoutFish3.setOnLongClickListener(longClickListener);
        layoutFish4.setOnLongClickListener(longClickListener);
        layoutFish5.setOnLongClickListener(longClickListener);
        // Each slot's preview is filled from stored values, so presets saved earlier show before
        // the user touches anything.
        loadPresetSlot(1, ivFish1, tvFish1);
        loadPresetSlot(2, ivFish2, tvFish2);
        loadPresetSlot(3, ivFish3, tvFish3);
        loadPresetSlot(4, ivFish4, tvFish4);
        loadPresetSlot(5, ivFish5, tvFish5);
        // Only device type 21 and the types isSpecialType accepts send this request while the view
        // is built.
        if (deviceType == 21 || LedDeviceInfo.isSpecialType(deviceType)) {
            startRequest(0x78, 1);
        }
        return view;
    }

    /**
     * Splits brightness f2 across two channels by position f: the first gets (1 - f) * f2 * 255
     * and the second f * f2 * 255, so together they come to about f2 * 255; for example f = 0.25
     * and f2 = 0.8 give 153 and 51. Checks run in order and the first matching device type wins;
     * any type not listed returns without sending.
     */
    void applyColor(float f, float f2) {
        byte[] f5;
        int round = Math.round((1.0f - f) * f2 * 255.0f);
        int round2 = Math.round(f * f2 * 255.0f);
        // In remote-control mode the builders get true and the command goes only to
        // deviceAddresses[0] through sendCommand; type 3 instead uses the legacy builder, goes to
        // every address and returns early.
        if (this.isRemoteControl) {
                if (deviceType == 19) {
                    f5 = LedCommandBuilder.buildWarmCoolCommand(round, round2, true);
                } else if (deviceType == 34 || deviceType == 66) {
                    f5 = LedCommandBuilder.buildWarmCoolCommand(round, round2, true);
                } else if (deviceType == 50) {
                    f5 = LedCommandBuilder.buildWhiteLevelCommand(round, round2, true);
                } else if (LedDeviceInfo.isSpecialType(deviceType)) {
                    f5 = LedCommandBuilder.buildCctCommand(round, round2, true);
                } else if (deviceType == 3) {
                    f5 = LegacyCommandBuilder.getColorTempCommand(round, round2);
                    LedDeviceManager.getInstance().sendToMany(deviceAddresses, f5);
                    return;
                } else if (deviceType == 37) {
                    f5 = LedCommandBuilder.buildCctCommand(round, round2, true);
                } else {
                    return;
                }
            sendCommand(f5, this.deviceAddresses[0]);
        } else {
            // Without remote control the builders get false and the command goes to every address,
            // except that type 19 uses the legacy builder here and special types go to forwardData
            // instead of being sent directly.
            if (deviceType == 19) {
                f5 = LegacyCommandBuilder.getColorTempCommand(round, round2);
            } else if (deviceType == 34 || deviceType == 66) {
                f5 = LedCommandBuilder.buildWarmCoolCommand(round, round2, false);
            } else if (deviceType == 50) {
                f5 = LedCommandBuilder.buildWhiteLevelCommand(round, round2, false);
            } else if (LedDeviceInfo.isSpecialType(deviceType)) {
                f5 = LedCommandBuilder.buildCctCommand(round, round2, false);
                this.forwardData(f5);
                return;
            } else if (deviceType == 3) {
                f5 = LegacyCommandBuilder.getColorTempCommand(round, round2);
            } else if (deviceType == 37) {
                f5 = LedCommandBuilder.buildCctCommand(round, round2, false);
            } else {
                return;
            }
            LedDeviceManager.getInstance().sendToMany(deviceAddresses, f5);
        }
    }

    /**
     * Reads a slot's saved position and light level; when neither is -1 the image shows the slot's
     * temperature color and the text its light as a percent, so 128 gives 50%. Otherwise only the
     * image is reset to a bitmap of color 0 and the text is left unchanged.
     */
    private static void loadPresetSlot(int country, ImageView ivFish, TextView tvFish) {
        float f = AppPrefs.getInstance().getFloat("FRAGMENT_CCT_TEMPERATURES_DIY_PROGRESS_" + country);
        int defaultV = AppPrefs.getInstance().getInt("FRAGMENT_CCT_TEMPERATURES_DIY_LIGHT_" + country, -1);
        // Computed before the emptiness check but used only when the slot holds data.
        int a = (int) ColorUtils.lerpClamped(1.0f, 2800.0f, 6500.0f, f);
        if ((f != -1.0f) && defaultV != -1) {
            int r1 = ColorUtils.kelvinToRgb(a);
            ivFish.setImageBitmap(BitmapUtils.createColorBitmap(r1));
            tvFish.setText(Math.round((float) defaultV / 255.0f * 100.0f) + "%");
            return;
        }
        ivFish.setImageBitmap(BitmapUtils.createColorBitmap(0));
    }

    // Restores a saved DIY slot, or shows a hint when the slot is empty
    void applyPreset(int slot) {
        float f = AppPrefs.getInstance().getFloat("FRAGMENT_CCT_TEMPERATURES_DIY_PROGRESS_" + slot);
        int light = AppPrefs.getInstance().getInt("FRAGMENT_CCT_TEMPERATURES_DIY_LIGHT_" + slot, -1);
        if (f != -1.0f && light != -1) {
            // The slot's position becomes the current one, so a later savePreset to another slot
            // copies it.
            this.brightness = f;
            updateTemperatureLabel(f);
            // The label shows the percent without a "%" sign, while the seek bar gets the raw
            // stored progress that applyColor divides by 255.
            this.lightValue.setText(String.valueOf(Math.round((float) light / 255.0f * 100.0f)));
            this.lightSeekBar.setProgress(light);
            this.colorTemperatureView.setTemperature(f);
            applyColor(f, (float) light / 255.0f);
        } else {
            Toast.makeText(getActivity(), R.string.RGBVCtrller_DIY_note, Toast.LENGTH_LONG).show();
        }
    }

    // Stores the current values in a DIY slot and refreshes its preview
    void savePreset(int slot, ImageView ivFish, TextView tvFish) {
        AppPrefs.getInstance().setFloat("FRAGMENT_CCT_TEMPERATURES_DIY_PROGRESS_" + slot, this.brightness);
        // The seek bar's raw progress is stored as-is, so applyPreset and loadPresetSlot can
        // divide it by 255 directly.
        AppPrefs.getInstance().setInt("FRAGMENT_CCT_TEMPERATURES_DIY_LIGHT_" + slot, this.lightSeekBar.getProgress());
        // Reloading from AppPrefs rather than from the fields makes the preview show exactly what
        // was stored.
        loadPresetSlot(slot, ivFish, tvFish);
    }

    /**
     * Relays each received packet unchanged to every address this screen controls.
     */
    @Override
    public final void handleResponse(byte[] packet) {
        LedDeviceManager.getInstance().sendToMany(this.deviceAddresses, packet);
    }
}
