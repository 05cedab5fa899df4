/*
 * Popup for editing an away or sleep lighting profile: one warm slider with cool as its
 * complement, a luminance slider and an optional countdown timer. The constructor inflates the
 * layout, attaches one listener class per control, applies the preset for mode 34 or 33, then
 * overrides it with the caller's values. The listeners and AwaySleepTimePicker read and write the
 * package-visible widgets and the hours and minutes fields directly. showAt must run before the
 * time row is tapped, because the picker anchors on anchorView. The subclass receives the result
 * through onTimerConfirmed when confirm is pressed.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.R;

import smb.android.controls.InflatedView;

public abstract class AwaySleepPopup extends InflatedView {
    

    Button cancelButton;
    Button confirmButton;
    SeekBar warmSeekBar;
    SeekBar luminanceSeekBar;
    TextView patternText;
    TextView warmText;
    TextView coolText;
    TextView luminanceText;
    TextView timeText;
    CheckBox timerCheckBox;
    View timeBg;
    Context context3;
    private View sleepList;
    private View awayList;
    
    /**
     * Current timer split into hours and minutes. The checkbox, confirm and picker classes read or
     * overwrite these fields.
     */
    int hours = 0;
    int minutes = 0;
    
    /**
     * warmPercent is only tested for being non-negative; the warm value shown is derived as 100
     * minus coolPercent. Pass -1 for timerMinutes to use the mode's default duration.
     */
    public AwaySleepPopup(Context context, int warmPercent, int coolPercent, int luminance, int timerMinutes, int mode) {
        super(context);
        this.context3 = context;
        inflate(R.layout.uc_pop_custom_cct_profileslight_awaysleep);
        this.cancelButton = (Button) getView().findViewById(R.id.uc_pop_custom_cct_profileslight_awaysleep_btnCancel);
        this.confirmButton = (Button) getView().findViewById(R.id.uc_pop_custom_cct_profileslight_awaysleep_btnConfirm);
        this.warmSeekBar = (SeekBar) getView().findViewById(R.id.uc_pop_custom_cct_profileslight_awaysleep_seekBarWarm);
        this.luminanceSeekBar = (SeekBar) getView().findViewById(R.id.uc_pop_custom_cct_profileslight_awaysleep_seekBarLuminance);
        this.patternText = (TextView) getView().findViewById(R.id.uc_pop_custom_cct_profileslight_awaysleep_tvPattern);
        this.warmText = (TextView) getView().findViewById(R.id.uc_pop_custom_cct_profileslight_awaysleep_tvLightWarm);
        this.coolText = (TextView) getView().findViewById(R.id.uc_pop_custom_cct_profileslight_awaysleep_tvLightCool);
        this.luminanceText = (TextView) getView().findViewById(R.id.uc_pop_custom_cct_profileslight_awaysleep_tvLuminance);
        this.timeText = (TextView) getView().findViewById(R.id.uc_pop_custom_cct_profileslight_awaysleep_tvSetTime);
        this.timerCheckBox = (CheckBox) getView().findViewById(R.id.uc_pop_custom_cct_profileslight_awaysleep_ckProfilesTime);
        this.timeBg = getView().findViewById(R.id.uc_pop_custom_cct_profileslight_awaysleep_tvSetTimeBg);
        this.sleepList = getView().findViewById(R.id.uc_pop_custom_cct_profileslight_sleep_lv);
        this.awayList = getView().findViewById(R.id.uc_pop_custom_cct_profileslight_away_lv);
        // A single listener instance serves all eight preset-time labels.
        PresetTimeClickListener presetTimeListener = new PresetTimeClickListener(this);
        getView().findViewById(R.id.uc_pop_custom_cct_profileslight_awaysleep_tvPresetTime2).setOnClickListener(presetTimeListener);
        getView().findViewById(R.id.uc_pop_custom_cct_profileslight_awaysleep_tvPresetTime5).setOnClickListener(presetTimeListener);
        getView().findViewById(R.id.uc_pop_custom_cct_profileslight_awaysleep_tvPresetTimeTen).setOnClickListener(presetTimeListener);
        getView().findViewById(R.id.uc_pop_custom_cct_profileslight_awaysleep_tvPresetTime20).setOnClickListener(presetTimeListener);
        getView().findViewById(R.id.uc_pop_custom_cct_profileslight_awaysleep_tvPresetTime10).setOnClickListener(presetTimeListener);
        getView().findViewById(R.id.uc_pop_custom_cct_profileslight_awaysleep_tvPresetTime30).setOnClickListener(presetTimeListener);
        getView().findViewById(R.id.uc_pop_custom_cct_profileslight_awaysleep_tvPresetTime45).setOnClickListener(presetTimeListener);
        getView().findViewById(R.id.uc_pop_custom_cct_profileslight_awaysleep_tvPresetTime60).setOnClickListener(presetTimeListener);
        this.timeBg.setOnClickListener(new AwaySleepTimeClickListener(this));
        this.timerCheckBox.setOnCheckedChangeListener(new AwaySleepCheckListener(this));
        this.cancelButton.setOnClickListener(new AwaySleepCancelListener(this));
        this.confirmButton.setOnClickListener(new AwaySleepConfirmListener(this));
        this.warmSeekBar.setOnSeekBarChangeListener(new AwaySleepWarmSeekListener(this));
        this.luminanceSeekBar.setOnSeekBarChangeListener(new AwaySleepLuminanceSeekListener(this));
        // Mode 34 sets zero luminance, 50/50 warm and cool and a 10-minute timer; mode 33 sets 40
        // luminance, 75 warm and a 30-minute timer. Any other mode leaves the widgets as inflated
        // and keeps a 0-minute timer.
        if (mode == 34) {
            this.sleepList.setVisibility(View.GONE);
            this.awayList.setVisibility(View.VISIBLE);
            this.patternText.setText(this.context3.getText(R.string.TaB_CCT_out));
            this.luminanceSeekBar.setProgress(0);
            this.warmSeekBar.setProgress(50);
            this.coolText.setText("50%");
            this.warmText.setText("50%");
            this.minutes = 10;
        } else if (mode == 33) {
            this.sleepList.setVisibility(View.VISIBLE);
            this.awayList.setVisibility(View.GONE);
            this.patternText.setText(this.context3.getText(R.string.TaB_CCT_sleep));
            this.luminanceSeekBar.setProgress(40);
            this.warmSeekBar.setProgress(75);
            this.coolText.setText("25%");
            this.warmText.setText("75%");
            this.minutes = 30;
        }
        // Caller values replace the mode preset when both percentages are non-negative. E.g.
        // coolPercent 30 puts the warm slider at 70 and the labels at 30% and 70%.
        if (coolPercent >= 0 && warmPercent >= 0) {
            this.luminanceSeekBar.setProgress(luminance);
            this.warmSeekBar.setProgress(100 - coolPercent);
            this.coolText.setText(new StringBuilder(String.valueOf(coolPercent)).append("%").toString());
            this.warmText.setText(new StringBuilder(String.valueOf(100 - coolPercent)).append("%").toString());
        }
        // E.g. mode 33 with timerMinutes -1 shows 30 minutes, while timerMinutes 0 unchecks the
        // timer.
        if (timerMinutes != -1) {
            showTimer(timerMinutes);
        } else {
            showTimer(this.minutes);
        }
    }
    
    /**
     * Splits a minute total into hours and minutes, stores them and fills the label. E.g. 90
     * becomes 1 and 30, shown as 1, the hours text, 30, then the minutes text. Zero or negative
     * totals uncheck the box and hide the row.
     */
    void showTimer(int totalMinutes) {
        if (totalMinutes > 0) {
            this.timerCheckBox.setChecked(true);
            this.timeBg.setVisibility(View.VISIBLE);
            int h = totalMinutes / 60;
            int m = totalMinutes % 60;
            this.hours = h;
            this.minutes = m;
            if (h == 0 && m == 0) {
                this.timeText.setText("0" + this.context3.getText(R.string.TIMER_Mintues));
            } else if (h == 0) {
                this.timeText.setText("" + m + this.context3.getText(R.string.TIMER_Mintues));
            } else {
                this.timeText.setText(new StringBuilder(String.valueOf(String.valueOf(h))).append(this.context3.getText(R.string.TIMER_Hours)).append(m).append(this.context3.getText(R.string.TIMER_Mintues)).toString());
            }
        } else {
            this.timerCheckBox.setChecked(false);
            this.timeBg.setVisibility(View.GONE);
        }
    }
    
    /**
     * Seeds the picker with the current split so it opens on the time already shown. anchorView is
     * null until showAt runs.
     */
    static void showTimePicker(AwaySleepPopup popup) {
        TimePickerPopup picker = new AwaySleepTimePicker(popup, popup.context3);
        picker.setTime(popup.hours, popup.minutes);
        picker.showAt(popup.anchorView);
    }
    
    /**
     * AwaySleepConfirmListener calls this with cool percent, warm percent, luminance and total
     * minutes, in that order.
     */
    public abstract void onTimerConfirmed(int percent, int percent2, int percent3, int total);
    
    View anchorView;
    PopupWindow popupWindow;
    /**
     * Opens a full-screen modal window. -1 by -1 is MATCH_PARENT, the translucent grey backdrop
     * dims the screen, 16 is SOFT_INPUT_ADJUST_RESIZE and gravity 17 centres the window. The
     * anchor is kept for the time picker.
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
