/*
 * Loads a custom mode by the modeUniID extra, or creates a new one, and shows its colours,
 * transition and speed on the editor's widgets. A touch released on the colour strip picks a slot
 * from its x position, stores it in selectedSlot and fires slotListener. handleEditAction opens a
 * CustomEditColorPopup for that slot, which writes back through setSlotColor. The name is read
 * back only in saveMode, which also rereads the speed and transition before writing the mode and
 * its colours to the database.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.Data.CustomMode;
import com.Welrerio.LEDWifiMagicHome.Data.CustomModeDao;
import com.Welrerio.LEDWifiMagicHome.Data.ModeColor;
import com.Welrerio.LEDWifiMagicHome.Data.ModeColorItemDao;
import com.Welrerio.LEDWifiMagicHome.Data.ModeManager;
import com.Welrerio.LEDWifiMagicHome.View.Color16View;
import com.Welrerio.LEDWifiMagicHome.View.OnActionListener;

import smb.android.controls.SMBActivityBase;

/**
 * Edits one custom mode: up to 16 colours (slots 1..16), the transition, the speed and the name.
 * Without the modeUniID extra a new mode is created. Save writes the mode and its colours and
 * closes the screen; the list reloads them when it starts again.
 */
public class CustomEditModeActivity extends SMBActivityBase {
    CustomMode mode;
    EditText nameText;
    Color16View colorView;
    RadioGroup transitionGroup;
    SeekBar speedSeekBar;
    TextView valueText;
    /**
     * Zero-based strip index 0..15, while colour item ids are one higher; it stays 0 until the
     * first tap.
     */
    int selectedSlot;
    OnActionListener slotListener = new CustomEditModeListener(this);

    /**
     * Opens the colour editor for the slot the user tapped last.
     */
    static void handleEditAction(CustomEditModeActivity activity) {
        int color = activity.colorView.getColors()[activity.selectedSlot];
        new CustomEditColorPopup(activity, color).showAt(activity.colorView);
    }

    /**
     * Stores the colour in the slot, adding an item when the slot was empty.
     */
    final void setSlotColor(int slot, int color) {
        // Items are keyed 1..16, so slot 0 maps to item id 1 and slot 15 to item id 16.
        ModeColor item = mode.getItemById(slot + 1);
        if (item == null) {
            // An empty slot gets a new item linked to this mode's uniId.
            mode.items.add(ModeManager.createModeColor(color, slot + 1, mode.getUniId()));
        } else {
            item.setColor(color);
        }
        colorView.setColor(slot, color);
    }

    static void saveMode(CustomEditModeActivity activity) {
        CustomMode mode = activity.mode;
        mode.setName(activity.nameText.getText().toString());
        // Speed is stored 1-based: progress 0 saves speed 1, and progress 4 saves speed 5.
        mode.setSpeed(activity.speedSeekBar.getProgress() + 1);
        // Reads the checked transition into the mode before the mode row is written.
        activity.updateMode();
        new CustomModeDao(activity).save(mode);
        ModeColorItemDao itemDao = new ModeColorItemDao(activity);
        // All colour items of the mode are deleted and then rewritten, so items no longer in
        // mode.items do not survive and none are stored twice.
        itemDao.deleteByMasterUniId(mode.getUniId());
        itemDao.saveAll(mode.items);
        activity.finish();
    }

    /**
     * Takes the transition from the checked radio button, with the codes the command builders
     * read: gradual, jump, strobe.
     */
    final void updateMode() {
        int checked = transitionGroup.getCheckedRadioButtonId();
        if (checked == R.id.custom_edit_radioJump) {
            mode.setRunModeType(ModeManager.TYPE_TIMER);
        } else if (checked == R.id.custom_edit_radioStrobe) {
            mode.setRunModeType(ModeManager.TYPE_SCENE);
        } else {
            // Any other id, including -1 when no button is checked, falls back to gradual.
            mode.setRunModeType(ModeManager.TYPE_CUSTOM);
        }
    }

    final void onProgressCommitted() {
        // Same 1-based mapping as in saveMode.
        mode.setSpeed(speedSeekBar.getProgress() + 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_edit_mode);
        nameText = (EditText) findViewById(R.id.custom_edit_txtName);
        colorView = (Color16View) findViewById(R.id.custom_edit_colorView);
        transitionGroup = (RadioGroup) findViewById(R.id.custom_edit_radioGroup);
        speedSeekBar = (SeekBar) findViewById(R.id.custom_edit_seekBarSpeed);
        valueText = (TextView) findViewById(R.id.custom_edit_tvSpeedValue);

        String uniId = getIntent().getStringExtra("modeUniID");
        if (uniId != null) {
            // The lookup may return null, which is handled below like a missing extra.
            mode = ModeManager.getCustomMode(this, uniId);
        }
        if (mode == null) {
            mode = ModeManager.createCustomMode(getString(R.string.custom_edit_newName));
        }

        nameText.setText(mode.getName());
        // Slots with no item are not set here and keep whatever the strip already shows.
        for (int i = 0; i < 16; i++) {
            ModeColor item = mode.getItemById(i + 1);
            if (item != null) {
                colorView.setColor(i, item.getColor());
            }
        }
        if (mode.getRunModeType() == ModeManager.TYPE_TIMER) {
            transitionGroup.check(R.id.custom_edit_radioJump);
        } else if (mode.getRunModeType() == ModeManager.TYPE_SCENE) {
            transitionGroup.check(R.id.custom_edit_radioStrobe);
        } else {
            transitionGroup.check(R.id.custom_edit_radioGradual);
        }
        // This is the inverse of the +1 in saveMode, so a speed of 1 puts the bar at 0.
        speedSeekBar.setProgress(mode.getSpeed() - 1);
        valueText.setText(String.valueOf(mode.getSpeed()));

        transitionGroup.setOnCheckedChangeListener(new CustomEditModeCheckedListener(this));
        speedSeekBar.setOnSeekBarChangeListener(new ProgressSeekBarListener(this));
        ((Button) findViewById(R.id.custom_edit_btnSave)).setOnClickListener(new CustomEditSaveListener(this));
        ((Button) findViewById(R.id.custom_edit_btnClose)).setOnClickListener(new CustomEditCloseListener(this));
        colorView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acting on release only gives one selection per tap, and the width check keeps
                // the division below from dividing by zero before layout.
                if (event.getAction() == MotionEvent.ACTION_UP && v.getWidth() > 0) {
                    // x is scaled to 16 equal slots and clamped: on a 320-pixel strip, x=100 gives
                    // 100*16/320=5, and a release past either edge gives 0 or 15.
                    selectedSlot = Math.max(0, Math.min(15, (int) (event.getX() * 16 / v.getWidth())));
                    slotListener.onAction();
                }
                // Consuming every event, ACTION_DOWN included, is what lets the view receive the
                // later ACTION_UP.
                return true;
            }
        });
    }
}
