/*
 * Lets the user set a light level with a wheel, two buttons and five saved presets, and turns each
 * chosen level into device commands. A level is kept as a fraction from 0 to 1: the wheel angle
 * spans 0 to 180, the text shows a whole percent and commands carry a byte from 0 to 255. Presets
 * are stored in AppPrefs as percentages under numbered keys; loadPreset paints the five slots when
 * the view is created and applyPreset reads a slot when it is clicked. In remote-control sessions
 * a preview command goes to the first address only; otherwise the level goes to every address in
 * deviceAddresses.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.ChecksumCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;
import com.Welrerio.LEDWifiMagicHome.View.BorderTextView;
import com.Welrerio.LEDWifiMagicHome.View.HSVBrightnessWheel;
import com.Welrerio.LEDWifiMagicHome.View.RoundedImageView;

import smb.android.color.BitmapUtils;
import smb.android.color.ColorUtils;

public class LEDWarmWhileFluxFragment extends LEDControlFragmentBase {
    /**
     * On this wheel, angle 0..180 stands for brightness 0..1, and applyPreset sets it on the same
     * scale.
     */
    HSVBrightnessWheel brightnessWheel;
    BorderTextView colorPreview;
    TextView lightValueText;
    ImageButton blackButton;
    ImageButton warmButton;
    RoundedImageView presetImage1, presetImage2, presetImage3, presetImage4,presetImage5;
    TextView presetText1, presetText2, presetText3, presetText4,presetText5;
    /**
     * Slots 1 to 5 in these three groups match the AppPrefs keys ending in the same digit.
     */
    RelativeLayout presetLayout1,presetLayout2, presetLayout3, presetLayout4, presetLayout5;

    /**
     * Last level applied from a preset, as a fraction from 0 to 1.
     */
    float currentBrightness = 0.0F;

    /**
     * Redraws the swatch from a fixed base color and the level, and shows the level as a truncated
     * percent, so 0.555 gives "55%".
     */
    void updateBrightnessView(float brightness) {
        int color = ColorUtils.withBrightness(0xFFFFFF00, brightness);
        colorPreview.setBackgroundColor(color);
        lightValueText.setText(String.valueOf((int) (100 * brightness)) + "%");
    }

    // Presets are stored as a percentage; -1 marks an empty slot.
    void applyPreset(RelativeLayout layout) {
        // The value stays -1 when the layout matches none of the five slots, so that case also
        // ends in the empty-slot toast.
        int value = -1;
        // Layouts are matched by reference against the fields set in onCreateView.
        if (layout == presetLayout1) {
            value = AppPrefs.getInstance().getInt("WarmWhileFramgentBrightness1", -1);
        } else if (layout == presetLayout2) {
            value = AppPrefs.getInstance().getInt("WarmWhileFramgentBrightness2", -1);
        } else if (layout == presetLayout3) {
            value = AppPrefs.getInstance().getInt("WarmWhileFramgentBrightness3", -1);
        } else if (layout == presetLayout4) {
            value = AppPrefs.getInstance().getInt("WarmWhileFramgentBrightness4", -1);
        } else if (layout == presetLayout5) {
            value = AppPrefs.getInstance().getInt("WarmWhileFramgentBrightness5", -1);
        }
        if (value < 0) {
            Toast.makeText(getActivity(), R.string.RGBVCtrller_DIY_note, Toast.LENGTH_SHORT).show();
        } else {
            // A stored 50 gives level 0.5, wheel angle 90, text "50%" and a command byte of
            // (int)(0.5*255) = 127.
            currentBrightness = value * 0.01F;
            brightnessWheel.setAngle(Math.round(value * 0.01F * 180.0F));
            updateBrightnessView(value * 0.01F);
            // Remote sessions get only a preview sent to the first address; otherwise every
            // address receives the regular command.
            if (isRemoteControl) {
                sendPreviewBrightness(value * 0.01F);
            } else {
                sendBrightness(currentBrightness);
            }
        }
    }

    /**
     * Static, so it needs no instance, and it builds the same key as applyPreset from the slot
     * number. An empty slot gets a bitmap of color 0 and keeps its text as inflated; a set slot
     * gets the base color and shows its percent.
     */
    static void loadPreset(ImageView imageView, TextView textView, int i) {
        int brightness = AppPrefs.getInstance().getInt("WarmWhileFramgentBrightness" + i, -1);
        if (brightness == -1) {
            imageView.setImageBitmap(BitmapUtils.createColorBitmap(0));
        } else {
            imageView.setImageBitmap(BitmapUtils.createColorBitmap(0xFFFFFF00));
            textView.setText(String.valueOf(brightness) + "%");
        }
    }

    /**
     * Picks a command builder by deviceType and sends one command to all addresses. The level
     * becomes a byte by truncation, so 1.0 gives 255 and 0.999 gives 254. Types outside the listed
     * ones send nothing.
     */
    void sendBrightness(float brightness) {
        if (deviceType == 4 || deviceType == 129) {
            // For types 4 and 129, a minimum device version of 2 or lower selects the
            // ChecksumCommandBuilder format; higher versions use LedCommandBuilder.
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
            // Types 19 and 3 share this legacy command, with a second argument of 0.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // The view is inflated with a null parent, so the container argument is not used.
        View view = layoutInflater.inflate(R.layout.fragment_warmwhite_flux, null);

        presetText1 = (TextView) view.findViewById(R.id_fragment_warmwhite.tvfish_cs1);
        presetText2 = (TextView) view.findViewById(R.id_fragment_warmwhite.tvfish_cs2);
        presetText3 = (TextView) view.findViewById(R.id_fragment_warmwhite.tvfish_cs3);
        presetText4 = (TextView) view.findViewById(R.id_fragment_warmwhite.tvfish_cs4);
        presetText5 = (TextView) view.findViewById(R.id_fragment_warmwhite.tvfish_cs5);

        presetLayout1 = (RelativeLayout) view.findViewById(R.id_fragment_warmwhite.layoutfish_cs1);
        presetLayout2 = (RelativeLayout) view.findViewById(R.id_fragment_warmwhite.layoutfish_cs2);
        presetLayout3 = (RelativeLayout) view.findViewById(R.id_fragment_warmwhite.layoutfish_cs3);
        presetLayout4 = (RelativeLayout) view.findViewById(R.id_fragment_warmwhite.layoutfish_cs4);
        presetLayout5 = (RelativeLayout) view.findViewById(R.id_fragment_warmwhite.layoutfish_cs5);

        presetImage1 = (RoundedImageView) view.findViewById(R.id_fragment_warmwhite.ivfish_cs1);
        presetImage2 = (RoundedImageView) view.findViewById(R.id_fragment_warmwhite.ivfish_cs2);
        presetImage3 = (RoundedImageView) view.findViewById(R.id_fragment_warmwhite.ivfish_cs3);
        presetImage4 = (RoundedImageView) view.findViewById(R.id_fragment_warmwhite.ivfish_cs4);
        presetImage5 = (RoundedImageView) view.findViewById(R.id_fragment_warmwhite.ivfish_cs5);

        brightnessWheel = (HSVBrightnessWheel) view.findViewById(R.id_fragment_warmwhite.hSVCoolColor);
        colorPreview = (BorderTextView) view.findViewById(R.id_fragment_warmwhite.tvColorPrivew);
        lightValueText = (TextView) view.findViewById(R.id_fragment_warmwhite.tvLightValue);
        blackButton = (ImageButton) view.findViewById(R.id_fragment_warmwhite.imgbtnBlack);
        warmButton = (ImageButton) view.findViewById(R.id_fragment_warmwhite.imgbtnWarm);

        // Wheel moves and the two buttons report back through listener objects that hold this
        // fragment.
        brightnessWheel.setOnAngleChangeListener(new WarmWhiteSliderListener(this));

        blackButton.setOnClickListener(new WarmWhileMinClickListener(this));
        warmButton.setOnClickListener(new WarmWhileMaxClickListener(this));

        // One instance serves all five slots, and another single instance below handles their long
        // clicks.
        WarmWhileItemClickListener itemClickListener = new WarmWhileItemClickListener(this);
        presetLayout1.setOnClickListener(itemClickListener);
        presetLayout2.setOnClickListener(itemClickListener);
        presetLayout3.setOnClickListener(itemClickListener);
        presetLayout4.setOnClickListener(itemClickListener);
        presetLayout5.setOnClickListener(itemClickListener);

        WarmWhileBrightnessLongClickListener longClickListener = new WarmWhileBrightnessLongClickListener(this);
        presetLayout1.setOnLongClickListener(longClickListener);
        presetLayout2.setOnLongClickListener(longClickListener);
        presetLayout3.setOnLongClickListener(longClickListener);
        presetLayout4.setOnLongClickListener(longClickListener);
        presetLayout5.setOnLongClickListener(longClickListener);

        // Starts the display at 0% before any preset or wheel value is applied.
        updateBrightnessView(0);

        // These calls fill the preset views found above, so they must come after the lookups.
        loadPreset(presetImage1, presetText1, 1);
        loadPreset(presetImage2, presetText2, 2);
        loadPreset(presetImage3, presetText3, 3);
        loadPreset(presetImage4, presetText4, 4);
        loadPreset(presetImage5, presetText5, 5);

        Log.d("Welrerio", "LEDWarmWhileFragment onCreateView");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Replies from devices are ignored by this fragment.
     */
    @Override
    public final void handleResponse(byte[] values) {
    }

    /**
     * Sends the level to the first address only, passing true where sendBrightness passes false.
     * Index 0 is read without a check, so at least one address is needed. Types 20, 19 and 3 have
     * no branch here, so nothing is sent for them.
     */
    final void sendPreviewBrightness(float brightness) {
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

}
