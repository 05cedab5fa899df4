/*
 * Holds one custom lighting mode: a stored header (id, name, speed, run type, record time) and an
 * items list of colour steps. ModeManager fills items from a separate table, and CustomModeDao
 * persists only the header.
 */
package com.Welrerio.LEDWifiMagicHome.Data;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public final class CustomMode {
    public ArrayList<ModeColor> items;
    String uniId;
    String name;
    /**
     * Defaults to construction time; findById and getAll overwrite it with the stored recDate.
     */
    Date recordDate = new Date();
    int speed;
    int runModeType;


    public final String getUniId() {
        return this.uniId;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setSpeed(int speed) {
        this.speed = speed;
    }

    public final String getName() {
        return this.name;
    }

    public final void setRunModeType(int runModeType) {
        this.runModeType = runModeType;
    }

    /**
     * Linear scan that matches the step's index field, not its list position, and returns the
     * first match or null. items must be assigned first, because a fresh instance leaves it null.
     */
    public final ModeColor getItemById(int id) {
        Iterator<ModeColor> it = items.iterator();
        while (it.hasNext()) {
            ModeColor modeColor = it.next();
            if (modeColor.index == id) {
                return modeColor;
            }
        }
        return null;
    }

    public final int getSpeed() {
        return this.speed;
    }

    public final int getRunModeType() {
        return this.runModeType;
    }
}
