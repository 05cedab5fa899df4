/*
 * Builds the mode picker panel: a wheel of ListValueItem modes, previous and next buttons, the
 * selected mode's name and a speed slider. The wheel and the buttons update the name label through
 * their listeners. Callers read the chosen mode code and speed through getSelectedCode and
 * getSpeed. Preset 129 loads the preset mode list and hides the speed controls; any other preset
 * loads the localized modes and shows them.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.Data.ModeManager;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.R;
import com.Welrerio.LEDWifiMagicHome.View.Wheel.WheelView;
import com.Welrerio.LEDWifiMagicHome.adapter.ListValueWheelAdapter;

import java.util.ArrayList;

import smb.android.controls.InflatedView;

public final class FunctionSelectorView extends InflatedView {
    ArrayList<ListValueItem> items;
    TextView modelNameText;
    ImageButton nextButton;
    ImageButton prevButton;
    SeekBar speedBar;
    TextView speedLabelText;
    /**
     * This is built in a field initializer, which runs before the constructor body, so it already
     * exists when the speed bar is bound.
     */
    android.widget.SeekBar.OnSeekBarChangeListener speedListener = new FunctionSpeedSeekListener(this);
    TextView speedValueText;
    WheelView wheelView;

    public FunctionSelectorView(Context context, int preset) {
        super(context);
        inflate(R.layout.uc_mode_seletor_functions);
        wheelView = (WheelView) getView().findViewById(R.id_fragment_functions.pickWheelView1);
        prevButton = (ImageButton) getView().findViewById(R.id_fragment_functions.btnPrev);
        nextButton = (ImageButton) getView().findViewById(R.id_fragment_functions.btnNext);
        modelNameText = (TextView) getView().findViewById(R.id_fragment_functions.tvModelName);
        speedValueText = (TextView) getView().findViewById(R.id_fragment_functions.tvSpeedValue);
        speedLabelText = (TextView) getView().findViewById(R.id_fragment_functions.tvSpeedLable);
        speedBar = (SeekBar) getView().findViewById(R.id_fragment_functions.seekBarSpeed);
        speedBar.setOnSeekBarChangeListener(speedListener);
        wheelView.addScrollingListener(new FunctionWheelListener(this));
        prevButton.setOnClickListener(new FunctionPrevClickListener(this));
        nextButton.setOnClickListener(new FunctionNextClickListener(this));
        items = new ArrayList<>();
        if (preset == 129) {
            getContext();
            items = ModeManager.getPresetModes();
            speedBar.setVisibility(View.GONE);
            speedValueText.setVisibility(View.GONE);
            speedLabelText.setVisibility(View.GONE);
        } else {
            items = ModeManager.getLocalizedModes(getContext());
            speedBar.setVisibility(View.VISIBLE);
            speedValueText.setVisibility(View.VISIBLE);
            speedLabelText.setVisibility(View.VISIBLE);
        }
        // The adapter wraps the chosen list, so wheel positions are indices into items, which
        // getSelectedCode and the listeners rely on.
        wheelView.reset();
        ListValueWheelAdapter adapter = new ListValueWheelAdapter(getContext(), items);
        adapter.notifyDataChanged();
        wheelView.setViewAdapter(adapter);
    }

    public final byte getSelectedCode() {
        // Items are indexed by the wheel's current position, so the wheel adapter must be built
        // over this same list.
        return (byte) items.get(wheelView.getCurrentItem()).value;
    }

    // Speed is inverted: 0% gives 31, 100% gives 1
    public final byte getSpeed() {
        // Progress 0 gives 31 - 0 = 31, progress 50 gives 31 - 15 = 16, and progress 100 gives 31
        // - 30 = 1.
        return (byte)(31 - Math.round((float) speedBar.getProgress() / 100 * 30.0F));
    }
}
