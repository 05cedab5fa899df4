package com.Welrerio.LEDWifiMagicHome.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.UUID;

/**
 * One slot of a device's six-slot timer table. On the wire a slot is: enabled (0xF0 on, 0x0F off),
 * year (offset from 2000), month, day, hour, minute, second, weekdays, mode, red, green, blue,
 * warmWhite, [coldWhite, extended layout only,] powerOn (0xF0 on, 0x0F off).
 * weekdays has bit n set for weekday n, 1 = Monday ... 7 = Sunday; 0 means a one-time timer on the
 * stored date. Static colour and white timers use mode 0x61 (0x41 on legacy devices); sunrise and
 * sunset timers (0xA1, 0xA2) keep the duration in red and the start and end level in green and
 * blue. uniId only identifies the item inside the app.
 */
public class TimerDetailItem implements Parcelable {
    public String uniId;
    public boolean enabled;
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public byte weekdays;
    public byte mode;
    public byte red;
    public byte green;
    public byte blue;
    public byte warmWhite;
    public byte coldWhite;
    public boolean powerOn;

    public TimerDetailItem() {
        this.uniId = UUID.randomUUID().toString();
    }

    /** False for an empty slot: no weekday and no valid date. */
    public boolean isValid() {
        return this.weekdays != 0 || (this.month >= 1 && this.month <= 12 && this.day >= 1 && this.day <= 31);
    }

    /** Index 0 is Monday, 6 is Sunday. */
    public boolean[] getWeekDays() {
        boolean[] days = new boolean[7];
        for (int i = 0; i < 7; i++) {
            days[i] = (this.weekdays & (1 << (i + 1))) != 0;
        }
        return days;
    }

    public boolean[] getWeekSelection() {
        return getWeekDays();
    }

    public static boolean hasNoRepeatDay(boolean[] days) {
        for (boolean d : days) {
            if (d) {
                return false;
            }
        }
        return true;
    }

    public static boolean isOnce(boolean[] days) {
        return hasNoRepeatDay(days);
    }

    public static boolean isOneTime(boolean[] days) {
        return hasNoRepeatDay(days);
    }

    public static boolean isEveryDay(boolean[] days) {
        for (boolean d : days) {
            if (!d) {
                return false;
            }
        }
        return true;
    }

    /**
     * An enabled one-time timer at the current hour and minute that turns the light on in static
     * white.
     */
    public static TimerDetailItem createDefault() {
        TimerDetailItem item = new TimerDetailItem();
        Calendar now = Calendar.getInstance();
        item.enabled = true;
        item.powerOn = true;
        item.mode = (byte) 0x61;
        item.red = (byte) 0xFF;
        item.green = (byte) 0xFF;
        item.blue = (byte) 0xFF;
        item.setTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        return item;
    }

    public static TimerDetailItem createNew() {
        return createDefault();
    }

    /** As createDefault, with the legacy protocol's static mode 0x41. */
    public static TimerDetailItem createLegacyDefault() {
        TimerDetailItem item = createDefault();
        item.mode = (byte) 0x41;
        return item;
    }

    /**
     * Sets the time with second 0. A one-time timer also gets the date of the next occurrence:
     * today if that time is still ahead, else tomorrow.
     */
    public void setTime(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
        this.second = 0;
        if (this.weekdays == 0) {
            Calendar now = Calendar.getInstance();
            Calendar at = (Calendar) now.clone();
            at.set(Calendar.HOUR_OF_DAY, hour);
            at.set(Calendar.MINUTE, minute);
            at.set(Calendar.SECOND, 0);
            at.set(Calendar.MILLISECOND, 0);
            if (!at.after(now)) {
                at.add(Calendar.DAY_OF_MONTH, 1);
            }
            this.year = at.get(Calendar.YEAR) - 2000;
            this.month = at.get(Calendar.MONTH) + 1;
            this.day = at.get(Calendar.DAY_OF_MONTH);
        }
    }

    /** days[0] is Monday; no day set makes a one-time timer. */
    public void setTimeAndWeekdays(int hour, int minute, boolean[] days) {
        int mask = 0;
        for (int i = 0; i < 7 && i < days.length; i++) {
            if (days[i]) {
                mask |= 1 << (i + 1);
            }
        }
        this.weekdays = (byte) mask;
        setTime(hour, minute);
    }

    public void setSchedule(int hour, int minute, boolean[] days) {
        setTimeAndWeekdays(hour, minute, days);
    }

    public void setAction(byte mode, byte red, byte green, byte blue, byte warmWhite, byte coldWhite) {
        this.mode = mode;
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.warmWhite = warmWhite;
        this.coldWhite = coldWhite;
    }

    public void setColor(byte mode, byte red, byte green, byte blue, byte warmWhite, byte coldWhite) {
        setAction(mode, red, green, blue, warmWhite, coldWhite);
    }

    public void setModeEnabled(boolean on) {
        this.powerOn = on;
    }

    /** Turns the light off at the set time and forgets the mode and its values. */
    public void clearMode() {
        this.powerOn = false;
        setAction((byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0);
    }

    public void setActive(boolean active) {
        this.enabled = active;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.uniId);
        out.writeInt(this.enabled ? 1 : 0);
        out.writeInt(this.year);
        out.writeInt(this.month);
        out.writeInt(this.day);
        out.writeInt(this.hour);
        out.writeInt(this.minute);
        out.writeInt(this.second);
        out.writeByteArray(new byte[]{this.weekdays, this.mode, this.red, this.green, this.blue, this.warmWhite, this.coldWhite});
        out.writeInt(this.powerOn ? 1 : 0);
    }

    public static final Parcelable.Creator<TimerDetailItem> CREATOR = new Parcelable.Creator<TimerDetailItem>() {
        @Override
        public TimerDetailItem createFromParcel(Parcel in) {
            TimerDetailItem item = new TimerDetailItem();
            item.uniId = in.readString();
            item.enabled = in.readInt() != 0;
            item.year = in.readInt();
            item.month = in.readInt();
            item.day = in.readInt();
            item.hour = in.readInt();
            item.minute = in.readInt();
            item.second = in.readInt();
            byte[] b = in.createByteArray();
            item.weekdays = b[0];
            item.mode = b[1];
            item.red = b[2];
            item.green = b[3];
            item.blue = b[4];
            item.warmWhite = b[5];
            item.coldWhite = b[6];
            item.powerOn = in.readInt() != 0;
            return item;
        }

        @Override
        public TimerDetailItem[] newArray(int size) {
            return new TimerDetailItem[size];
        }
    };
}
