/*
 * Builds its layout in code: a square wheel above an OK button of the same width. The wheel's
 * callbacks keep the latest colour in a one-element array, since anonymous classes cannot assign a
 * local variable, and the OK click sends that colour on.
 */
package com.Welrerio.LEDWifiMagicHome.View;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Dialog with a colour wheel and an OK button painted in the colour picked so far. OK reports
 * that colour to the listener and closes the dialog.
 */
public class ColorPickerDialog extends Dialog {

    public ColorPickerDialog(Context context, int initialColor, final ValueListener listener) {
        super(context);
        // Starts at initialColor, so pressing OK without touching the wheel returns it unchanged.
        final int[] color = {initialColor};
        final HSVColorWheel wheel = new HSVColorWheel(context, null);
        final Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        // Forced opaque so a 0xRRGGBB value still shows; colours from the wheel come from
        // HSVToColor and are already opaque.
        ok.setBackgroundColor(0xFF000000 | initialColor);
        wheel.setColor(initialColor);
        wheel.setColorSelectListener(new ColorSelectListener2() {
            @Override
            public void onColorSelected(Integer picked) {
                color[0] = picked;
                ok.setBackgroundColor(picked);
            }

            @Override
            public void onColorConfirmed(Integer picked) {
                // Release is handled like a move: the colour is only stored, and the dialog waits
                // for OK.
                onColorSelected(picked);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener OK still closes the dialog.
                if (listener != null) listener.onValueChanged(color[0]);
                dismiss();
            }
        });
        // 260 dp converted to pixels, e.g. 520 px at density 2.
        int size = Math.round(260 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(wheel, new LinearLayout.LayoutParams(size, size));
        layout.addView(ok, new LinearLayout.LayoutParams(size, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }
}
