package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.Welrerio.LEDWifiMagicHome.R;
import com.Welrerio.LEDWifiMagicHome.ShortcutCallback;

import smb.android.controls.InflatedView;

/**
 * Abstract popup that edits a named profile with a picture: warm/cool split on one bar (cool is
 * 100 minus warm, as in StaticCctPopup), luminance and speed. The result goes to onShortcutSaved.
 */
public abstract class ShortcutPopup extends InflatedView {
    Context context5;
    ShortcutCallback callback;
    ImageView iconImage;
    EditText nameEdit;
    SeekBar warmSeekBar;
    SeekBar luminanceSeekBar;
    SeekBar speedSeekBar;
    Button cancelButton;
    Button confirmButton;
    Bitmap pickedBitmap;
    View anchorView;
    PopupWindow popupWindow;

    /**
     * Negative warm or cool percent, luminance or speed keeps the layout's bar; an empty name
     * keeps the layout's text and a null bitmap the layout's icon.
     */
    public ShortcutPopup(Context context, int warmPercent, int coolPercent, int luminance, String name,
                         ShortcutCallback callback, Bitmap bitmap, int speed) {
        super(context);
        this.context5 = context;
        this.callback = callback;
        inflate(R.layout.uc_pop_custom_cct_profileslight_shortcut);
        this.iconImage = (ImageView) getView().findViewById(R.id.uc_pop_custom_cct_profileslight_shortcut_ivIcon);
        this.nameEdit = (EditText) getView().findViewById(R.id.uc_pop_custom_cct_profileslight_shortcut_txtDiyName);
        this.warmSeekBar = (SeekBar) getView().findViewById(R.id.uc_pop_custom_cct_profileslight_shortcut_seekBarWarm);
        this.luminanceSeekBar = (SeekBar) getView().findViewById(R.id.uc_pop_custom_cct_profileslight_shortcut_seekBarLuminance);
        this.speedSeekBar = (SeekBar) getView().findViewById(R.id.uc_pop_custom_cct_profileslight_shortcut_seekBarSpeed);
        this.cancelButton = (Button) getView().findViewById(R.id.uc_pop_custom_cct_profileslight_shortcut_btnCancel);
        this.confirmButton = (Button) getView().findViewById(R.id.uc_pop_custom_cct_profileslight_shortcut_btnConfirm);
        ShortcutPopupClickListener clickListener = new ShortcutPopupClickListener(this);
        this.iconImage.setOnClickListener(clickListener);
        this.cancelButton.setOnClickListener(clickListener);
        this.confirmButton.setOnClickListener(clickListener);
        if (warmPercent >= 0 && coolPercent >= 0) {
            this.warmSeekBar.setProgress(warmPercent);
        }
        if (luminance >= 0) {
            this.luminanceSeekBar.setProgress(luminance);
        }
        if (speed >= 0) {
            this.speedSeekBar.setProgress(speed);
        }
        if (name != null && !name.equals("")) {
            this.nameEdit.setText(name);
        }
        if (bitmap != null) {
            this.iconImage.setImageBitmap(bitmap);
        }
    }

    /**
     * Receives warm, cool (100 minus warm), luminance, the trimmed name, the picture picked
     * through setPresetImage (null if none) and the speed, from the confirm button.
     */
    public abstract void onShortcutSaved(int warmPercent, int coolPercent, int luminance, String name, Bitmap bitmap, int speed);

    /**
     * A null bitmap is ignored, so the earlier pick and icon stay.
     */
    public final void setPresetImage(Bitmap bitmap) {
        if (bitmap != null) {
            this.pickedBitmap = bitmap;
            this.iconImage.setImageBitmap(bitmap);
        }
    }

    public final void showAt(View view) {
        this.anchorView = view;
        // Full-screen, focusable, dimmed and centred, the same as the other profile popups.
        this.popupWindow = new PopupWindow(getView(), -1, -1, true);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 100, 100, 100)));
        this.popupWindow.setOutsideTouchable(false);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setSoftInputMode(16);
        this.popupWindow.showAtLocation(view, 17, 0, 0);
    }
}
