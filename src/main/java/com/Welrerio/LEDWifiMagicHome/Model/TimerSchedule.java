package com.Welrerio.LEDWifiMagicHome.Model;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * A device's timers together with the device clock read right after them.
 */
public class TimerSchedule {
    public ArrayList<TimerDetailItem> timers;
    public Calendar deviceTime;
}
