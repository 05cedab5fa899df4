/*
 * Colour-temperature control screen with a dial, a brightness seek bar and five scene slots whose
 * temperature and brightness are stored in AppPrefs. onCreateView binds the views, starts a
 * periodic query for special device types, attaches the dial, seek-bar, click and long-click
 * listeners, and draws each slot with refreshScene. A click on a slot reaches loadScene, which
 * scales the slot's kelvin colour by its brightness, sends it through sendColor, and then syncs
 * the dial, seek bar, preview and text. sendColor picks a command builder by deviceType and either
 * sends to every address or queues the bytes on the running query. sendColorOnly makes a single
 * web-service request to the first address.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.ChecksumCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;
import com.Welrerio.LEDWifiMagicHome.View.ColorTemperatureView;
import com.Welrerio.LEDWifiMagicHome.View.RoundedImageView;

import smb.android.color.BitmapUtils;
import smb.android.color.ColorUtils;

// 色温界面
public class LEDColorTemperaturesFragment extends LEDControlFragmentBase {

    final String logTag = "ColorTemperaturesFragment";
    TextView lightValueText;
    SeekBar lightSeekBar;
    View previewColorView;
    TextView temperatureText;
    TextView scene1Label;
    TextView scene2Label;
    TextView scene3Label;
    TextView scene4Label;
    TextView scene5Label;
    RoundedImageView scene1Image;
    RoundedImageView scene2Image;
    RoundedImageView scene3Image;
    RoundedImageView scene4Image;
    RoundedImageView scene5Image;
    RelativeLayout scene1Layout;
    RelativeLayout scene2Layout;
    RelativeLayout scene3Layout;
    RelativeLayout scene4Layout;
    RelativeLayout scene5Layout;
    /**
     * Current temperature in kelvin. It starts at 5500 for the first preview and is replaced when
     * a saved scene is loaded.
     */
    int colorTemperature = 5500;
    ColorTemperatureView colorTemperatureView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater fragInflater = LayoutInflater.from(this.getActivity());
        View view = fragInflater.inflate(R.layout.fragment_color_temperatures, null);

        // Special device types get a periodic local query started here, and sendColor relies on it
        // for them: forwardData drops commands when no query is running.
        if (LedDeviceInfo.isSpecialType(deviceType))
            startRequest(120, 1);

        lightValueText = (TextView) view.findViewById(R.id.fragment_temperatures_tvLightValue);
        lightSeekBar = (SeekBar) view.findViewById(R.id.fragment_temperatures_seekBarLight);
        scene1Label = (TextView) view.findViewById(R.id.fragment_temperatures_tvfish_cs1);
        scene2Label = (TextView) view.findViewById(R.id.fragment_temperatures_tvfish_cs2);
        scene3Label = (TextView) view.findViewById(R.id.fragment_temperatures_tvfish_cs3);
        scene4Label = (TextView) view.findViewById(R.id.fragment_temperatures_tvfish_cs4);
        scene5Label = (TextView) view.findViewById(R.id.fragment_temperatures_tvfish_cs5);
        scene1Layout = (RelativeLayout) view.findViewById(R.id.fragment_temperatures_layoutfish_cs1);
        scene2Layout = (RelativeLayout) view.findViewById(R.id.fragment_temperatures_layoutfish_cs2);
        scene3Layout = (RelativeLayout) view.findViewById(R.id.fragment_temperatures_layoutfish_cs3);
        scene4Layout = (RelativeLayout) view.findViewById(R.id.fragment_temperatures_layoutfish_cs4);
        scene5Layout = (RelativeLayout) view.findViewById(R.id.fragment_temperatures_layoutfish_cs5);
        scene1Image = (RoundedImageView) view.findViewById(R.id.fragment_temperatures_ivfish_cs1);
        scene2Image = (RoundedImageView) view.findViewById(R.id.fragment_temperatures_ivfish_cs2);
        scene3Image = (RoundedImageView) view.findViewById(R.id.fragment_temperatures_ivfish_cs3);
        scene4Image = (RoundedImageView) view.findViewById(R.id.fragment_temperatures_ivfish_cs4);
        scene5Image = (RoundedImageView) view.findViewById(R.id.fragment_temperatures_ivfish_cs5);
        previewColorView = view.findViewById(R.id.fragment_temperatures_previewColor);
        temperatureText = (TextView) view.findViewById(R.id.fragment_temperatures_tvTemperatureValue);

        // The preview shows the default 5500 K colour until a scene is loaded; it is not read from
        // the device.
        int temper = ColorUtils.kelvinToRgb(colorTemperature);
        previewColorView.setBackgroundColor(temper);

        colorTemperatureView = (ColorTemperatureView) view.findViewById(R.id.colorTemperatureView1);

        colorTemperatureView.setTemperatureListener(new ColorTempDialListener(this));

        lightSeekBar.setOnSeekBarChangeListener(new ColorTempSeekListener(this));

        // One listener instance serves all five slots, and loadScene tells them apart by comparing
        // the clicked layout with each scene field, so these fields must be assigned before any
        // click arrives.
        ColorTempItemClickListener sListener = new ColorTempItemClickListener(this);
        scene1Layout.setOnClickListener(sListener);
        scene2Layout.setOnClickListener(sListener);
        scene3Layout.setOnClickListener(sListener);
        scene4Layout.setOnClickListener(sListener);
        scene5Layout.setOnClickListener(sListener);

        ColorTempLongClickListener lListener = new ColorTempLongClickListener(this);
        scene1Layout.setOnLongClickListener(lListener);
        scene2Layout.setOnLongClickListener(lListener);
        scene3Layout.setOnLongClickListener(lListener);
        scene4Layout.setOnLongClickListener(lListener);
        scene5Layout.setOnLongClickListener(lListener);

        // Slot numbers 1 to 5 must match the key suffixes that loadScene reads.
        refreshScene(1, scene1Image, scene1Label);
        refreshScene(2, scene2Image, scene2Label);
        refreshScene(3, scene3Image, scene3Label);
        refreshScene(4, scene4Image, scene4Label);
        refreshScene(5, scene5Image, scene5Label);

        return view;
    }

    // 显示已保存场景的预览图像和亮度
    static void refreshScene(int index, ImageView image, TextView label) {
        // Keys are the prefix plus the slot number, e.g. slot 3 reads
        // ColorTemperaturesFragmentLight3; brightness falls back to 100 when nothing was saved.
        int value = AppPrefs.getInstance().getInt("ColorTemperaturesFragmentLight" + index, 100);
        int colorTemp = AppPrefs.getInstance().getInt("ColorTemperaturesFragmentColorTemperature" + index, 0xffffffff);

        // 0xffffffff is -1 as an int, the same sentinel loadScene uses. An unsaved slot therefore
        // shows a bitmap of colour 0 and its label is left as it was.
        if (colorTemp == 0xffffffff)
            image.setImageBitmap(BitmapUtils.createColorBitmap(0));
        else {

            // The stored value is in kelvin and is converted to an RGB int before drawing;
            // brightness appears only in the label and is not applied to the preview bitmap.
            colorTemp = ColorUtils.kelvinToRgb(colorTemp);

            image.setImageBitmap(BitmapUtils.createColorBitmap(colorTemp));

            label.setText(value + "%");
        }
    }

    // 应用已保存的场景; 未保存时提示
    static void loadScene(LEDColorTemperaturesFragment fragment, RelativeLayout layout) {
        int colorTemp;
        int light;
        if (layout == fragment.scene1Layout) {
            colorTemp = AppPrefs.getInstance().getInt("ColorTemperaturesFragmentColorTemperature1", -1);
            light = AppPrefs.getInstance().getInt("ColorTemperaturesFragmentLight1", -1);
        } else if (layout == fragment.scene2Layout) {
            colorTemp = AppPrefs.getInstance().getInt("ColorTemperaturesFragmentColorTemperature2", -1);
            light = AppPrefs.getInstance().getInt("ColorTemperaturesFragmentLight2", -1);
        } else if (layout == fragment.scene3Layout) {
            colorTemp = AppPrefs.getInstance().getInt("ColorTemperaturesFragmentColorTemperature3", -1);
            light = AppPrefs.getInstance().getInt("ColorTemperaturesFragmentLight3", -1);
        } else if (layout == fragment.scene4Layout) {
            colorTemp = AppPrefs.getInstance().getInt("ColorTemperaturesFragmentColorTemperature4", -1);
            light = AppPrefs.getInstance().getInt("ColorTemperaturesFragmentLight4", -1);
        } else if (layout == fragment.scene5Layout) {
            colorTemp = AppPrefs.getInstance().getInt("ColorTemperaturesFragmentColorTemperature5", -1);
            light = AppPrefs.getInstance().getInt("ColorTemperaturesFragmentLight5", -1);
        } else {
            light = -1;
            colorTemp = -1;
        }
        // Both values must be stored. A slot with only one of them, or a layout matching no slot,
        // ends in the toast instead.
        if (colorTemp != -1 && light != -1) {
            fragment.colorTemperature = colorTemp;
            int rgb = ColorUtils.kelvinToRgb(colorTemp);
            // The float divisor turns the percentage into a 0 to 1 factor, e.g. 50 gives 0.5;
            // integer division would give 0 for every value below 100.
            fragment.sendColor(ColorUtils.withBrightness(rgb, light / 100.0F));
            fragment.colorTemperatureView.setTemperature(colorTemp);
            SeekBar seekBar = fragment.lightSeekBar;
            // The seek bar's progress sits one below the stored percentage, so a saved 100 sets
            // progress 99 and a saved 1 sets progress 0.
            light--;
            seekBar.setProgress(light);
            fragment.previewColorView.setBackgroundColor(rgb);
            fragment.temperatureText.setText(String.valueOf(colorTemp) + "k");
        } else {
            Toast.makeText(fragment.getActivity(), R.string.RGBVCtrller_DIY_note, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Branches are tested in order and the first match wins; a deviceType that matches none sends
     * nothing. Every branch except the special-type one sends the same bytes to all addresses
     * through LedDeviceManager.
     */
    public final void sendColor(int color) {
        //初始化部分======================================================================
        byte[] cmd = null;
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        //获取灯具类型 不同的底层协议发包==========================================
        if (deviceType == 4 || deviceType == 129) {
            // minDeviceVersion is the lowest version among the selected devices (255 if none were
            // found), so one device at version 2 or lower switches the whole group to the checksum
            // command.
            if (minDeviceVersion <= 2) {
                cmd = ChecksumCommandBuilder.getColorCommand(r, g, b, 0);
                LedDeviceManager.getInstance().sendToMany(deviceAddresses, cmd);
            } else {
                cmd = LedCommandBuilder.getRgbwCommand(r, g, b, 0, false);
                LedDeviceManager.getInstance().sendToMany(deviceAddresses, cmd);
            }

        } else if (deviceType == 51)
        {
            cmd = LedCommandBuilder.getRgbwCommand(r, g, b, 0, false);
            LedDeviceManager.getInstance().sendToMany(deviceAddresses, cmd);

        } else if (deviceType == 68 || deviceType == 84) {
            cmd = LedCommandBuilder.getRgbwAltCommand(r, g, b, 0, false);
            LedDeviceManager.getInstance().sendToMany(deviceAddresses, cmd);

        } else if (deviceType == 20) {
            cmd = LegacyCommandBuilder.getSettingCommand(r, g, b);
            LedDeviceManager.getInstance().sendToMany(deviceAddresses, cmd);


        } else if (LedDeviceInfo.isSpecialType(deviceType)) {
            // Special types are not sent directly: the bytes go into the query sender started in
            // onCreateView and are lost if that sender has been cancelled.
            cmd = LedCommandBuilder.getRgbCommand(r, g, b, false);
            forwardData(cmd);
        } else if (deviceType == 1) {
            cmd = LegacyCommandBuilder.getRgbwCommand(r, g, b);
            LedDeviceManager.getInstance().sendToMany(deviceAddresses, cmd);
        } else if (deviceType == 131) {
            cmd = LedCommandBuilder.getColorCommand(r, g, b, 0, false);
            LedDeviceManager.getInstance().sendToMany(deviceAddresses, cmd);
        } else if (deviceType == 37) {
            cmd = LedCommandBuilder.getRgbCommand(r, g, b, false);
            LedDeviceManager.getInstance().sendToMany(deviceAddresses, cmd);
        }
    }

    /**
     * Unlike sendColor, this reaches only deviceAddresses[0], so the array must hold at least one
     * address. It goes through sendCommand, which is skipped while a progress dialog is showing.
     * Types 1 and 20 have no branch here and send nothing.
     */
    public final void sendColorOnly(int color) {
        //初始化部分======================================================================
        byte[] cmd = null;
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        //获取灯具类型 不同的底层协议发包==========================================
        if (deviceType == 4 || deviceType == 51 || deviceType == 129) {
            cmd = LedCommandBuilder.getRgbwCommand(r, g, b, 0, true);
            sendCommand(cmd, deviceAddresses[0]);
        } else if (deviceType == 68 || deviceType == 84) {
            cmd = LedCommandBuilder.getRgbwAltCommand(r, g, b, 0, true);
            sendCommand(cmd, deviceAddresses[0]);
        } else if (LedDeviceInfo.isSpecialType(deviceType) || deviceType == 37) {
            cmd = LedCommandBuilder.getRgbCommand(r, g, b, true);
            sendCommand(cmd, deviceAddresses[0]);
        } else if (deviceType == 131) {
            cmd = LedCommandBuilder.getColorCommand(r, g, b, 0, true);
            sendCommand(cmd, deviceAddresses[0]);
        }
    }

    @Override
    public final void handleResponse(byte[] data) {
        // Bytes handed to this callback are passed on unchanged to every selected address.
        LedDeviceManager.getInstance().sendToMany(deviceAddresses, data);
    }

}
