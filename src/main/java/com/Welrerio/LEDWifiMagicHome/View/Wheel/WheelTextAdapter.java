package com.Welrerio.LEDWifiMagicHome.View.Wheel;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Supplies a WheelView's rows: one TextView per item, holding getItemText and styled by
 * configureTextView.
 */
public abstract class WheelTextAdapter {
    private final Context context;
    WheelView wheel;

    protected WheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    /** Styles a row; subclasses may add to it. */
    protected void configureTextView(TextView view) {
        view.setTextColor(Color.rgb(0x20, 0x20, 0x20));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine();
    }

    /** Makes the wheel showing this adapter rebuild its rows. */
    public void notifyDataChanged() {
        if (wheel != null) wheel.reset();
    }

    TextView getItemView(int index) {
        TextView view = new TextView(context);
        configureTextView(view);
        view.setText(getItemText(index));
        return view;
    }
}
