/*
 * A fragment for setting the color of one or more LED devices from a color wheel, a brightness
 * seek bar, an RGB view and five saved preset slots. onCreateView binds the views, attaches the
 * listener objects and fills the slots from AppPrefs, where each slot n is kept under
 * "RGBFramgentColor" plus n and "RGBFramgentBrightness" plus n. setColor keeps the wheel, preview,
 * seek bar and currentColor in step. sendColorCommand picks a command builder by deviceType and
 * sends to every address, while updateDiyPreview sends a flagged form to the first address only.
 * The static helpers take the fragment as an argument, which lets other classes in the package
 * reach its private methods.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.Welrerio.LEDWifiMagicHome.View.BorderTextView;
import com.Welrerio.LEDWifiMagicHome.View.HSVColorWheelCopyForFlux;
import com.Welrerio.LEDWifiMagicHome.View.RGBView;
import com.Welrerio.LEDWifiMagicHome.View.RoundedImageView;

import java.util.HashMap;

import smb.android.color.BitmapUtils;
import smb.android.color.ColorUtils;

public class LEDRGBFluxFragment extends LEDControlFragmentBase
{

    /**
     * Refers to this same instance; handleResponse reads deviceAddresses through it.
     */
    LEDRGBFluxFragment selfFragment = LEDRGBFluxFragment.this;
    TextView lightValueText;
    SeekBar brightnessSeekBar;
    HSVColorWheelCopyForFlux colorWheel;
    RGBView rgbView;
    BorderTextView colorPreview;
    /**
     * Built when the fields are initialized, before any view exists; it is attached to the seek
     * bar only in onCreateView.
     */
    SeekBar.OnSeekBarChangeListener seekBarListener = new RGBFluxSeekListener(this);
    TextView diyText1;
    TextView diyText2;
    TextView diyText3;
    TextView diyText4;
    TextView diyText5;
    RelativeLayout diyLayout1;
    RelativeLayout diyLayout2;
    RelativeLayout diyLayout3;
    RelativeLayout diyLayout4;
    RelativeLayout diyLayout5;
    /**
     * Never filled here; updateDiySlot checks it for null and otherwise builds a fresh bitmap.
     */
    private HashMap<Integer, Bitmap> bitmapCache;
    LinearLayout rootLayout;
    RoundedImageView diyImage1;
    RoundedImageView diyImage2;
    RoundedImageView diyImage3;
    RoundedImageView diyImage4;
    RoundedImageView diyImage5;
    /**
     * Last color passed to setColor; showColorPopup scales it by the seek bar before opening the
     * picker.
     */
    int currentColor = 0;
    /**
     * A slot counts as empty when either stored value is the -1 default. An empty slot gets a
     * bitmap made from color 0 and keeps whatever text it had. A filled slot shows its color
     * passed through withBrightness at 1.0, with its saved brightness as text, e.g. 40 gives
     * "40%".
     */
    private void updateDiySlot(ImageView visual_image, TextView visual_text, int order)
    {
        int color_cs = AppPrefs.getInstance().getInt(new StringBuilder("RGBFramgentColor").append(order).toString(), -1);
        int bright_cs = AppPrefs.getInstance().getInt(new StringBuilder("RGBFramgentBrightness").append(order).toString(), -1);
        if (color_cs == -1 || bright_cs == -1)
        {
            visual_image.setImageBitmap(BitmapUtils.createColorBitmap(0));
            visual_text.setVisibility(View.VISIBLE);
        } else
        {
            color_cs = ColorUtils.withBrightness(color_cs, 1.0F);
            Bitmap cached_bitmap;
            // Uses a cached bitmap when one is keyed by the adjusted color, otherwise creates a
            // new bitmap every call.
            if (bitmapCache != null && bitmapCache.containsKey(Integer.valueOf(color_cs)))
            {
                cached_bitmap = bitmapCache.get(Integer.valueOf(color_cs));
            } else
            {
                cached_bitmap = BitmapUtils.createColorBitmap(color_cs);
            }
            visual_image.setImageBitmap(cached_bitmap);
            visual_text.setVisibility(View.VISIBLE);
            visual_text.setText((new StringBuilder(String.valueOf(bright_cs))).append("%").toString());
        }
    }

    // Shows a popup for the current color at the seek bar's brightness
    static void showColorPopup(LEDRGBFluxFragment fragment)
    {
        // Progress is read as a percentage, so 75 becomes 0.75.
        float brightness = fragment.brightnessSeekBar.getProgress() / 100.0F;
        int color = ColorUtils.withBrightness(fragment.currentColor, brightness);
        new RGBFluxColorPickerListener(fragment, fragment.getActivity(), color).showAt(fragment.rootLayout);
    }

    /**
     * Thin wrapper that exposes the private sendColorCommand to other classes.
     */
    static void sendColor(LEDRGBFluxFragment fragment, int color)
    {
        fragment.sendColorCommand(color);
    }

    /**
     * Thin wrapper that exposes the private updateDiySlot, e.g. for redrawing a slot after it has
     * been saved.
     */
    static void refreshDiySlot(LEDRGBFluxFragment fragment, ImageView visual_image, TextView visual_text, int order)
    {
        fragment.updateDiySlot(visual_image, visual_text, order);
    }

    // Applies the color stored for the tapped DIY slot
    static void applyDiySlot(LEDRGBFluxFragment fragment, RelativeLayout layout)
    {
        // Slots are told apart by reference to the five bound layouts; any other view falls back
        // to slot 1.
        int order;
        if (layout == fragment.diyLayout1)
        {
            order = 1;
        } else if (layout == fragment.diyLayout2)
        {
            order = 2;
        } else if (layout == fragment.diyLayout3)
        {
            order = 3;
        } else if (layout == fragment.diyLayout4)
        {
            order = 4;
        } else if (layout == fragment.diyLayout5)
        {
            order = 5;
        } else
        {
            order = 1;
        }
        int color_cs = AppPrefs.getInstance().getInt(new StringBuilder("RGBFramgentColor").append(order).toString(), -1);
        int bright_cs = AppPrefs.getInstance().getInt(new StringBuilder("RGBFramgentBrightness").append(order).toString(), -1);
        // Brightness is stored as a percent, so 60 is scaled by 0.01 to 0.6 before being applied
        // to the saved color.
        if (color_cs != -1 && bright_cs != -1)
        {
            int color = ColorUtils.withBrightness(color_cs, bright_cs * 0.01F);
            // The on-screen controls are updated before anything is sent.
            fragment.setColor(color);
            // Remote control sends the preview form of the command to the first device only.
            // Otherwise the color is sent to every address.
            if (!fragment.isRemoteControl)
            {
                fragment.sendColorCommand(color);
            } else
            {
                fragment.updateDiyPreview(color);
            }
        } else
        {
            // Nothing is sent for an empty slot; the user only sees a toast.
            Toast.makeText(fragment.getActivity(), R.string.RGBVCtrller_DIY_note, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Thin wrapper that exposes the private showColor.
     */
    static void displayColor(LEDRGBFluxFragment fragment, Integer color)
    {
        fragment.showColor(color);
    }

    /**
     * rgbView is null-checked but colorPreview is not, so this needs the views bound by
     * onCreateView. rgbView gets only the three channels, while the preview gets the full int,
     * alpha included.
     */
    private void showColor(Integer i)
    {
        int r = Color.red(i.intValue());
        int g = Color.green(i.intValue());
        int b = Color.blue(i.intValue());
        if (rgbView != null)
        {
            rgbView.setColor(r, g, b);
        }
        colorPreview.setBackgroundColor(i.intValue());
    }

    /**
     * Picks the command format from deviceType and sends only the red, green and blue channels, so
     * alpha is dropped. Type 21 goes through forwardData rather than sendToMany, and any type
     * not listed here sends nothing.
     */
    private void sendColorCommand(int i)
    {
        int r = Color.red(i);
        int g = Color.green(i);
        int b = Color.blue(i);
        byte[] buff = null;
        if (deviceType == 4 || deviceType == 129)
        {
            // Types 4 and 129 depend on the lowest firmware version among the targets: version 2
            // or below uses the checksum builder, and higher versions use the same builder as type
            // 51.
            if (minDeviceVersion <= 2)
            {
                buff = ChecksumCommandBuilder.getColorCommand(r, g, b, 0);
                LedDeviceManager.getInstance().sendToMany(deviceAddresses, buff);
            } else
            {
                // The final false here contrasts with the true passed by updateDiyPreview for the
                // same builders.
                buff = LedCommandBuilder.getRgbCommand(r, g, b, 0, false);
                LedDeviceManager.getInstance().sendToMany(deviceAddresses, buff);
            }
        } else
        {
            if (deviceType == 51)
            {
                buff = LedCommandBuilder.getRgbCommand(r, g, b, 0, false);
                LedDeviceManager.getInstance().sendToMany(deviceAddresses, buff);
            } else
            {
                if (deviceType == 68 || deviceType == 84)
                {
                    buff = LedCommandBuilder.getRgbAltCommand(r, g, b, 0, false);
                    LedDeviceManager.getInstance().sendToMany(deviceAddresses, buff);
                } else
                {
                    if (deviceType == 20)
                    {
                        buff = LegacyCommandBuilder.getSettingCommand(r, g, b);
                        LedDeviceManager.getInstance().sendToMany(deviceAddresses, buff);
                    } else
                    {
                        if (deviceType == 21)
                        {
                            // Hands the bytes to forwardData from the base class instead of
                            // sending them directly.
                            forwardData(LedCommandBuilder.getRgbSimpleCommand(r, g, b, false));
                        } else
                        {
                            if (deviceType == 1)
                            {
                                buff = LegacyCommandBuilder.getRgbwCommand(r, g, b);
                                LedDeviceManager.getInstance().sendToMany(deviceAddresses, buff);
                            } else
                            {
                                if (deviceType == 131)
                                {
                                    buff = LedCommandBuilder.getColorCommand(r, g, b, 0, false);
                                    LedDeviceManager.getInstance().sendToMany(deviceAddresses, buff);
                                } else
                                {
                                    if (deviceType == 37)
                                    {
                                        buff = LedCommandBuilder.getRgbSimpleCommand(r, g, b, false);
                                        LedDeviceManager.getInstance().sendToMany(deviceAddresses, buff);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Order matters: the preview and wheel are updated first, then currentColor, then the
     * brightness controls. The HSV value becomes a percent, so a value of 0.6 sets the seek bar to
     * 60 and the text to "60". A programmatic setProgress that changes the value still reaches
     * seekBarListener, with fromUser false.
     */
    public final void setColor(int color)
    {
        showColor(Integer.valueOf(color));
        colorWheel.setColor(color);
        currentColor = color;
        float hsv[] = new float[3];
        Color.colorToHSV(color, hsv);
        float val = hsv[2];
        brightnessSeekBar.setProgress(Math.round(val * 100.0F));
        lightValueText.setText(String.valueOf(Math.round(val * 100.0F)));

    }

    /**
     * Whatever bytes arrive are sent unchanged to every device address.
     */
    @Override
    public final void handleResponse(byte data[])
    {
        LedDeviceManager.getInstance().sendToMany(selfFragment.deviceAddresses, data);
    }

    /**
     * Sends only to deviceAddresses[0], so the array must hold at least one entry. Unlike
     * sendColorCommand, types 4 and 129 always use LedCommandBuilder whatever minDeviceVersion is,
     * type 21 goes through sendCommand, and types 20 and 1 send nothing.
     */
    final void updateDiyPreview(int color)
    {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        byte[] buff = null;
        if (deviceType == 4 || deviceType == 51 || deviceType == 129)
        {
            buff = LedCommandBuilder.getRgbCommand(r, g, b, 0, true);
            sendCommand(buff, deviceAddresses[0]);
        } else
        {
            if (deviceType == 68 || deviceType == 84)
            {
                buff = LedCommandBuilder.getRgbAltCommand(r, g, b, 0, true);
                sendCommand(buff, deviceAddresses[0]);
            } else
            {
                if (deviceType == 21 || deviceType == 37)
                {
                    buff = LedCommandBuilder.getRgbSimpleCommand(r, g, b, true);
                    sendCommand(buff, deviceAddresses[0]);
                } else
                {
                    if (deviceType == 131)
                    {
                        buff = LedCommandBuilder.getColorCommand(r, g, b, 0, true);
                        sendCommand(buff, deviceAddresses[0]);
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // Inflated with no parent, using the activity's inflater rather than the one passed in.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_rgb_wheel_flux, null);

        rootLayout = (LinearLayout)inflate.findViewById(R.id.rootLayout);
        diyText1 = (TextView)inflate.findViewById(R.id_fragment_rgb_wheel.tvfish_cs1);
        diyText2 = (TextView)inflate.findViewById(R.id_fragment_rgb_wheel.tvfish_cs2);
        diyText3 = (TextView)inflate.findViewById(R.id_fragment_rgb_wheel.tvfish_cs3);
        diyText4 = (TextView)inflate.findViewById(R.id_fragment_rgb_wheel.tvfish_cs4);
        diyText5 = (TextView)inflate.findViewById(R.id_fragment_rgb_wheel.tvfish_cs5);
        diyLayout1 = (RelativeLayout)inflate.findViewById(R.id_fragment_rgb_wheel.layoutfish_cs1);
        diyLayout2 = (RelativeLayout)inflate.findViewById(R.id_fragment_rgb_wheel.layoutfish_cs2);
        diyLayout3 = (RelativeLayout)inflate.findViewById(R.id_fragment_rgb_wheel.layoutfish_cs3);
        diyLayout4 = (RelativeLayout)inflate.findViewById(R.id_fragment_rgb_wheel.layoutfish_cs4);
        diyLayout5 = (RelativeLayout)inflate.findViewById(R.id_fragment_rgb_wheel.layoutfish_cs5);
        diyImage1 = (RoundedImageView)inflate.findViewById(R.id_fragment_rgb_wheel.ivfish_cs1);
        diyImage2 = (RoundedImageView)inflate.findViewById(R.id_fragment_rgb_wheel.ivfish_cs2);
        diyImage3 = (RoundedImageView)inflate.findViewById(R.id_fragment_rgb_wheel.ivfish_cs3);
        diyImage4 = (RoundedImageView)inflate.findViewById(R.id_fragment_rgb_wheel.ivfish_cs4);
        diyImage5 = (RoundedImageView)inflate.findViewById(R.id_fragment_rgb_wheel.ivfish_cs5);

        colorWheel = (HSVColorWheelCopyForFlux)inflate.findViewById(R.id_fragment_rgb_wheel.hSVColorWheel1);
        rgbView = (RGBView)inflate.findViewById(R.id_fragment_rgb_wheel.rGBView1);
        colorPreview = (BorderTextView)inflate.findViewById(R.id_fragment_rgb_wheel.tvColorPrivew);
        brightnessSeekBar = (SeekBar)inflate.findViewById(R.id_fragment_rgb_wheel.seekBarLight);
        lightValueText = (TextView)inflate.findViewById(R.id_fragment_rgb_wheel.tvLightValue);

        // Listeners are attached only after every view has been looked up, since they hold this
        // fragment and may reach its view fields.
        brightnessSeekBar.setOnSeekBarChangeListener(seekBarListener);
        rgbView.setOnClickListener(new RGBFluxClickListener(this));
        colorWheel.setColorSelectListener(new RGBFluxColorListener(this));
        // One instance serves all five slots, so the view passed to it is what distinguishes them.
        RGBFluxLayoutClickListener newDiyLayoutClickListener = new RGBFluxLayoutClickListener(this);
        diyLayout1.setOnClickListener(newDiyLayoutClickListener);
        diyLayout2.setOnClickListener(newDiyLayoutClickListener);
        diyLayout3.setOnClickListener(newDiyLayoutClickListener);
        diyLayout4.setOnClickListener(newDiyLayoutClickListener);
        diyLayout5.setOnClickListener(newDiyLayoutClickListener);
        // Long clicks on the slots also share a single listener instance.
        RGBFluxLongClickListener newDiyLayoutLongClickListener = new RGBFluxLongClickListener(this);
        diyLayout1.setOnLongClickListener(newDiyLayoutLongClickListener);
        diyLayout2.setOnLongClickListener(newDiyLayoutLongClickListener);
        diyLayout3.setOnLongClickListener(newDiyLayoutLongClickListener);
        diyLayout4.setOnLongClickListener(newDiyLayoutLongClickListener);
        diyLayout5.setOnLongClickListener(newDiyLayoutLongClickListener);

        // A request is started only for type 21 and the types LedDeviceInfo marks as special.
        if (deviceType == 21 || LedDeviceInfo.isSpecialType(deviceType))
        {
            startRequest(120, 1);
        }
        // Slots are drawn after their views are bound; a slot with nothing stored shows the empty
        // bitmap.
        updateDiySlot(diyImage1, diyText1, 1);
        updateDiySlot(diyImage2, diyText2, 2);
        updateDiySlot(diyImage3, diyText3, 3);
        updateDiySlot(diyImage4, diyText4, 4);
        updateDiySlot(diyImage5, diyText5, 5);

        return inflate;
    }

    /**
     * Only delegates to the superclass; the view fields keep their references after the view is
     * destroyed.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

}
