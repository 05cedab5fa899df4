package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.R;

/**
 * Preset-time cells of the away/sleep popup. Each cell stands for a number of minutes; the cell
 * named Ten is the away list's 10-minute cell (the sleep list has its own 10).
 */
final class PresetTimeClickListener implements View.OnClickListener {
    final AwaySleepPopup owner;

    PresetTimeClickListener(AwaySleepPopup awaySleepPopup) {
        this.owner = awaySleepPopup;
    }

    @Override
    public final void onClick(View view) {
        int totalMinutes;
        switch (view.getId()) {
            case R.id.uc_pop_custom_cct_profileslight_awaysleep_tvPresetTime2:
                totalMinutes = 2;
                break;
            case R.id.uc_pop_custom_cct_profileslight_awaysleep_tvPresetTime5:
                totalMinutes = 5;
                break;
            case R.id.uc_pop_custom_cct_profileslight_awaysleep_tvPresetTimeTen:
            case R.id.uc_pop_custom_cct_profileslight_awaysleep_tvPresetTime10:
                totalMinutes = 10;
                break;
            case R.id.uc_pop_custom_cct_profileslight_awaysleep_tvPresetTime20:
                totalMinutes = 20;
                break;
            case R.id.uc_pop_custom_cct_profileslight_awaysleep_tvPresetTime30:
                totalMinutes = 30;
                break;
            case R.id.uc_pop_custom_cct_profileslight_awaysleep_tvPresetTime45:
                totalMinutes = 45;
                break;
            case R.id.uc_pop_custom_cct_profileslight_awaysleep_tvPresetTime60:
                totalMinutes = 60;
                break;
            default:
                return;
        }
        // Same as an opening value: checks the timer box, shows the time row and splits the
        // minutes into hours and minutes.
        this.owner.showTimer(totalMinutes);
    }
}
