/*
 * Popup for editing one colour-temperature shortcut slot: warm and cool sliders, an optional name
 * and an icon. The constructor loads the slot's stored ratios, name and saved picture from
 * AppPrefs. PickerWarmSeekBarListener and PickerCoolSeekBarListener call the static
 * onWarmSeekChanged and onCoolSeekChanged, which keep the labels in step and report live ratios.
 * CctConfirmClickListener saves everything back. The icon menu anchors on anchorView, so showAt
 * must run first; a picture chosen elsewhere comes back through setPresetImage and is passed to
 * onPresetSaved on confirm.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;
import com.Welrerio.LEDWifiMagicHome.R;
import com.Welrerio.LEDWifiMagicHome.ShortcutCallback;

import java.io.File;

import smb.android.controls.InflatedView;

public abstract class CctPickerPopup extends InflatedView {
    Context context2;
    private ImageView profileIcon;
    ShortcutCallback callback;
    
    Button cancelButton;
    Button confirmButton;
    EditText nameEdit;
    SeekBar warmSeekBar;
    SeekBar coolSeekBar;
    
    TextView warmText;
    TextView coolText;
    /**
     * Modes 18 and 37 let warm and cool move independently. Mode 34 also caps the saved pair in
     * CctConfirmClickListener.
     */
    int mode;
    
    public CctPickerPopup(Context context, int presetIndex, int mode, ShortcutCallback callback) {
        super(context);
        this.presetIndex = 0;
        this.context2 = context;
        this.callback = callback;
        inflate(R.layout.uc_pop_custom_cct_picker_copy);
        
        this.mode = mode;
        this.profileIcon = (ImageView) getView().findViewById(R.id.uc_pop_custom_cct_profileslight_icon);
        this.cancelButton = (Button) getView().findViewById(R.id.uc_pop_custom_cct_picker_btnCancel);
        this.confirmButton = (Button) getView().findViewById(R.id.uc_pop_custom_cct_picker_btnConfirm);
        this.nameEdit = (EditText) getView().findViewById(R.id.uc_pop_custom_cct_picker_txtDiyName);
        this.warmSeekBar = (SeekBar) getView().findViewById(R.id.uc_pop_custom_cct_picker_seekBarWarm);
        this.coolSeekBar = (SeekBar) getView().findViewById(R.id.uc_pop_custom_cct_picker_seekBarCool);
        this.warmText = (TextView) getView().findViewById(R.id.uc_pop_custom_cct_picker_tvLightWarm);
        this.coolText = (TextView) getView().findViewById(R.id.uc_pop_custom_cct_picker_tvLightCool);
        // Listeners are attached before the first setProgress calls. Those calls carry fromUser
        // false, so the Picker listeners ignore them and the labels are set explicitly below.
        this.profileIcon.setOnClickListener(new CctIconClickListener(this));
        this.cancelButton.setOnClickListener(new CctCancelClickListener(this));
        this.confirmButton.setOnClickListener(new CctConfirmClickListener(this));
        this.warmSeekBar.setOnSeekBarChangeListener(new PickerWarmSeekBarListener(this));
        this.coolSeekBar.setOnSeekBarChangeListener(new PickerCoolSeekBarListener(this));
        this.presetIndex = presetIndex;
        float warmRatio = AppPrefs.getInstance().getCctShortcutWarmValue(presetIndex);
        float coolRatio = AppPrefs.getInstance().getCctShortcutCoolValue(presetIndex);
        // A negative stored value is treated as an unsaved slot. Both ratios then default to 1.0,
        // so both sliders start at 100.
        if (warmRatio < 0.0f || coolRatio < 0.0f) {
            warmRatio = 1.0f;
            coolRatio = 1.0f;
        }
        String customName = AppPrefs.getInstance().getCctShortcutCustomName(presetIndex);
        // An empty stored name leaves the field as inflated.
        if (!customName.equals("")) {
            this.nameEdit.setText(customName);
        }
        // The cast truncates toward zero, e.g. 0.456 gives 45.
        this.warmSeekBar.setProgress((int) (warmRatio * 100.0f));
        this.coolSeekBar.setProgress((int) (100.0f * coolRatio));
        this.warmText.setText(new StringBuilder(String.valueOf(String.valueOf(this.warmSeekBar.getProgress()))).append("%").toString());
        this.coolText.setText(new StringBuilder(String.valueOf(String.valueOf(this.coolSeekBar.getProgress()))).append("%").toString());
        // The icon is loaded only when external storage is mounted. The saved picture is keyed by
        // presetIndex plus 10, e.g. slot 2 uses id 12.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File extDir = this.context2.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            AppPrefs.getInstance();
            Bitmap bitmap = AppPrefs.loadBitmapById(this.presetIndex + 10, extDir);
            if (bitmap != null) {
                this.profileIcon.setImageBitmap(bitmap);
            } else {
                // Without a saved picture, slots 1 to 4 get built-in icons and other slots keep
                // the inflated image.
                switch (this.presetIndex) {
                    case 1:
                        this.profileIcon.setImageResource(R.drawable.icon_fill);
                        break;
                    case 2:
                        this.profileIcon.setImageResource(R.drawable.icon_read);
                        break;
                    case 3:
                        this.profileIcon.setImageResource(R.drawable.icon_night);
                        break;
                    case 4:
                        this.profileIcon.setImageResource(R.drawable.icon_life);
                        break;
                }
            }
        }
    }
    
    View anchorView;
    PopupWindow popupWindow;
    /**
     * Set only by setPresetImage. It stays null if no new picture was chosen and is passed as is
     * to onPresetSaved.
     */
    Bitmap pickedBitmap;
    int presetIndex;
    
    // Outside modes 18 and 37, warm plus cool may not exceed 100 %: moving warm lowers cool.
    static void onWarmSeekChanged(CctPickerPopup popup) {
        // E.g. warm 70 and cool 50 sum to 1.2, so cool becomes 1 - 0.7 and the cool bar moves to
        // 30.
        float warmRatio = popup.warmSeekBar.getProgress() / 100.0f;
        float coolRatio = popup.coolSeekBar.getProgress() / 100.0f;
        if (popup.mode != 18 && popup.mode != 37) {
            if (warmRatio + coolRatio > 1.0f) {
                coolRatio = 1.0f - warmRatio;
                // This setProgress carries fromUser false, so PickerCoolSeekBarListener does not
                // call onCoolSeekChanged back.
                popup.coolSeekBar.setProgress(Math.round(coolRatio * 100.0f));
            }
            // Labels are read from the bars after any clamp, so they show the corrected values.
            popup.warmText.setText(new StringBuilder(String.valueOf(String.valueOf(popup.warmSeekBar.getProgress()))).append("%").toString());
            popup.coolText.setText(new StringBuilder(String.valueOf(String.valueOf(popup.coolSeekBar.getProgress()))).append("%").toString());
            popup.onLightRatioChanged(warmRatio, coolRatio);
        } else {
            popup.warmText.setText(new StringBuilder(String.valueOf(String.valueOf(popup.warmSeekBar.getProgress()))).append("%").toString());
            popup.coolText.setText(new StringBuilder(String.valueOf(String.valueOf(popup.coolSeekBar.getProgress()))).append("%").toString());
            popup.onLightRatioChanged(warmRatio, coolRatio);
        }
    }
    
    // Outside modes 18 and 37, warm plus cool may not exceed 100 %: moving cool lowers warm.
    static void onCoolSeekChanged(CctPickerPopup popup) {
        // E.g. cool 80 and warm 40 sum to 1.2, so warm becomes 1 - 0.8 and its bar moves to 20.
        float warmRatio = popup.warmSeekBar.getProgress() / 100.0f;
        float coolRatio = popup.coolSeekBar.getProgress() / 100.0f;
        if (popup.mode != 18 && popup.mode != 37) {
            if (warmRatio + coolRatio > 1.0f) {
                warmRatio = 1.0f - coolRatio;
                popup.warmSeekBar.setProgress(Math.round(warmRatio * 100.0f));
            }
            popup.warmText.setText(new StringBuilder(String.valueOf(String.valueOf(popup.warmSeekBar.getProgress()))).append("%").toString());
            popup.coolText.setText(new StringBuilder(String.valueOf(String.valueOf(popup.coolSeekBar.getProgress()))).append("%").toString());
            popup.onLightRatioChanged(warmRatio, coolRatio);
        } else {
            popup.warmText.setText(new StringBuilder(String.valueOf(String.valueOf(popup.warmSeekBar.getProgress()))).append("%").toString());
            popup.coolText.setText(new StringBuilder(String.valueOf(String.valueOf(popup.coolSeekBar.getProgress()))).append("%").toString());
            popup.onLightRatioChanged(warmRatio, coolRatio);
        }
    }
    
    /**
     * Receives the ratios after any clamp, on every drag step and again on release.
     */
    public abstract void onLightRatioChanged(float warmRatio, float coolRatio);
    
    /**
     * CctConfirmClickListener calls this after AppPrefs is updated, passing the slot index and
     * pickedBitmap.
     */
    public abstract void onPresetSaved(int slotIndex, Bitmap bmp);
    
    /**
     * A null bitmap is ignored, which keeps both the previous pick and the shown icon.
     */
    public final void setPresetImage(Bitmap bitmap) {
        if (bitmap != null) {
            this.pickedBitmap = bitmap;
            this.profileIcon.setImageBitmap(bitmap);
        }
    }
    
    /**
     * Opens the same full-screen, centred, translucent window as AwaySleepPopup.showAt. The stored
     * anchor is also where the picture-source menu opens.
     */
    public final void showAt(View view) {
        this.anchorView = view;
        this.popupWindow = new PopupWindow(getView(), -1, -1, true);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 100, 100, 100)));
        this.popupWindow.setOutsideTouchable(false);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setSoftInputMode(16);
        this.popupWindow.showAtLocation(view, 17, 0, 0);
    }
}
