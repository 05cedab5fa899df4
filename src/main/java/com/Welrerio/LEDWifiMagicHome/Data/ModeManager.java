/*
 * Static helpers for lighting modes and related device bookkeeping. A custom mode is split into a
 * CustomModeDao header and ModeColorItemDao steps, joined by the mode's uniId. getCustomMode and
 * getCustomModesWithItems read both parts, deleteCustomMode removes both, and createCustomMode
 * builds an unsaved mode. Built-in modes are fixed byte codes paired with labels and are rebuilt
 * on each lookup; the remaining methods keep device names through WaitUploadDeviceNameDao and
 * per-network module records through NetworkModuleDao.
 */
package com.Welrerio.LEDWifiMagicHome.Data;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.Model.DeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.R;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SODeviceNameInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

public final class ModeManager {
    /**
     * Run-type codes for CustomMode.runModeType; createCustomMode uses TYPE_CUSTOM.
     */
    public static int TYPE_CUSTOM = 0;
    public static int TYPE_SCENE = 1;
    public static int TYPE_MUSIC = 2;
    public static int TYPE_TIMER = 3;

    /**
     * Returns null when no header matches; otherwise attaches the steps whose master id equals the
     * mode's uniId.
     */
    public static CustomMode getCustomMode(Context context, String customModeUniqueId) {
        CustomModeDao customModeDao = new CustomModeDao(context);
        ModeColorItemDao modeColorItemDao = new ModeColorItemDao(context);
        CustomMode customMode = customModeDao.findById(customModeUniqueId);
        if (customMode == null) {
            return null;
        }
        customMode.items = modeColorItemDao.findByMasterUniId(customMode.uniId);
        return customMode;
    }

    /**
     * Builds the mode in memory only: a random id, speed 10, TYPE_CUSTOM, and four default colour
     * steps with indexes 1 to 4 that all carry the new id. Nothing is written until a caller saves
     * the header and the steps.
     */
    public static CustomMode createCustomMode(String customModeName) {
        CustomMode customMode = new CustomMode();
        customMode.uniId = UUID.randomUUID().toString();
        customMode.speed = 10;
        customMode.runModeType = TYPE_CUSTOM;
        customMode.name = customModeName;
        ArrayList arrayList = new ArrayList();
        arrayList.add(createModeColor(-65536, 1, customMode.uniId));
        arrayList.add(createModeColor(-16711936, 2, customMode.uniId));
        arrayList.add(createModeColor(-16776961, 3, customMode.uniId));
        arrayList.add(createModeColor(-1, 4, customMode.uniId));
        customMode.items = arrayList;
        return customMode;
    }

    /**
     * Each step gets its own random id. modeUniId must equal the owning mode's uniId for
     * findByMasterUniId to load the step.
     */
    public static ModeColor createModeColor(int color, int index, String modeUniId) {
        ModeColor modeColor = new ModeColor();
        modeColor.uniId = UUID.randomUUID().toString();
        modeColor.color = color;
        modeColor.index = index;
        modeColor.modeUniId = modeUniId;
        return modeColor;
    }

    /**
     * Searches its own sixteen-entry table of codes 37 to 52, whose labels differ from
     * getPresetModes for the same codes. Returns the entry whose code equals id, or null for any
     * code outside that range.
     */
    public static ListValueItem findModeItemById(int id) {
        ArrayList<ListValueItem> arrayList = new ArrayList<>();
        arrayList.add(new ListValueItem((byte) 37, "海洋模式"));
        arrayList.add(new ListValueItem((byte) 38, "温馨模式"));
        arrayList.add(new ListValueItem((byte) 39, "睡眠模式"));
        arrayList.add(new ListValueItem((byte) 40, "水草模式"));
        arrayList.add(new ListValueItem((byte) 41, "珊瑚异境"));
        arrayList.add(new ListValueItem((byte) 42, "绯色和风"));
        arrayList.add(new ListValueItem((byte) 43, "幻红域境"));
        arrayList.add(new ListValueItem((byte) 44, "白色照明"));
        arrayList.add(new ListValueItem((byte) 45, "梦幻七彩"));
        arrayList.add(new ListValueItem((byte) 46, "梦幻海洋"));
        arrayList.add(new ListValueItem((byte) 47, "梦幻红绿"));
        arrayList.add(new ListValueItem((byte) 48, "梦幻青橙"));
        arrayList.add(new ListValueItem((byte) 49, "梦幻炫光"));
        arrayList.add(new ListValueItem((byte) 50, "炫彩幻红"));
        arrayList.add(new ListValueItem((byte) 51, "炫彩海洋"));
        arrayList.add(new ListValueItem((byte) 52, "炫彩绯紫"));

        for (ListValueItem modeItem : arrayList) {
            if (modeItem.value == id) {
                return modeItem;
            }
        }
        return null;

    }

    /**
     * Rebuilds all twenty localized labels, one string resource each, on every call. Returns the
     * entry whose code equals id, or null for any code outside 37 to 56.
     */
    public static ListValueItem findLocalizedModeById(int id, Context context) {
        for (ListValueItem modeItem : getLocalizedModes(context)) {
            if (modeItem.value == id) {
                return modeItem;
            }
        }
        return null;

    }

    /**
     * Twenty entries with consecutive codes 37 to 56 and fixed labels that include a display
     * number; the codes match getLocalizedModes one for one.
     */
    public static ArrayList<ListValueItem> getPresetModes() {
        ArrayList<ListValueItem> presetModes = new ArrayList<ListValueItem>();
        presetModes.add(new ListValueItem((byte) 37, "1: 喜庆模式"));
        presetModes.add(new ListValueItem((byte) 38, "2：温馨模式"));
        presetModes.add(new ListValueItem((byte) 39, "3：水草模式"));
        presetModes.add(new ListValueItem((byte) 40, "4：影视模式"));
        presetModes.add(new ListValueItem((byte) 41, "5：睡眠模式"));
        presetModes.add(new ListValueItem((byte) 42, "6：启智模式"));
        presetModes.add(new ListValueItem((byte) 43, "7：青海遐想"));
        presetModes.add(new ListValueItem((byte) 44, "8：缤纷璀璨"));
        presetModes.add(new ListValueItem((byte) 45, "9: 浪漫情趣"));
        presetModes.add(new ListValueItem((byte) 46, "10：生日模式"));
        presetModes.add(new ListValueItem((byte) 47, "11：欢迎模式"));
        presetModes.add(new ListValueItem((byte) 48, "12：派对模式"));
        presetModes.add(new ListValueItem((byte) 49, "13：彩虹炫光"));
        presetModes.add(new ListValueItem((byte) 50, "14：七彩快变"));
        presetModes.add(new ListValueItem((byte) 51, "15：橙色狂想"));
        presetModes.add(new ListValueItem((byte) 52, "16：绿色夜曲"));
        presetModes.add(new ListValueItem((byte) 53, "17：蓝色冲击"));
        presetModes.add(new ListValueItem((byte) 54, "18：红色游园会"));
        presetModes.add(new ListValueItem((byte) 55, "19：摇滚模式"));
        presetModes.add(new ListValueItem((byte) 56, "20：黑白相恋"));
        return presetModes;
    }

    /**
     * Same codes as getPresetModes, in the same order, with labels read from string resources for
     * the Context's locale. Example: code 37 takes java_Mode_01 and code 56 takes java_Mode_20.
     */
    public static ArrayList<ListValueItem> getLocalizedModes(Context context) {
        ArrayList<ListValueItem> localizedModes = new ArrayList<>();
        localizedModes.add(new ListValueItem((byte) 37, context.getString(R.string.java_Mode_01)));
        localizedModes.add(new ListValueItem((byte) 38, context.getString(R.string.java_Mode_02)));
        localizedModes.add(new ListValueItem((byte) 39, context.getString(R.string.java_Mode_03)));
        localizedModes.add(new ListValueItem((byte) 40, context.getString(R.string.java_Mode_04)));
        localizedModes.add(new ListValueItem((byte) 41, context.getString(R.string.java_Mode_05)));
        localizedModes.add(new ListValueItem((byte) 42, context.getString(R.string.java_Mode_06)));
        localizedModes.add(new ListValueItem((byte) 43, context.getString(R.string.java_Mode_07)));
        localizedModes.add(new ListValueItem((byte) 44, context.getString(R.string.java_Mode_08)));
        localizedModes.add(new ListValueItem((byte) 45, context.getString(R.string.java_Mode_09)));
        localizedModes.add(new ListValueItem((byte) 46, context.getString(R.string.java_Mode_10)));
        localizedModes.add(new ListValueItem((byte) 47, context.getString(R.string.java_Mode_11)));
        localizedModes.add(new ListValueItem((byte) 48, context.getString(R.string.java_Mode_12)));
        localizedModes.add(new ListValueItem((byte) 49, context.getString(R.string.java_Mode_13)));
        localizedModes.add(new ListValueItem((byte) 50, context.getString(R.string.java_Mode_14)));
        localizedModes.add(new ListValueItem((byte) 51, context.getString(R.string.java_Mode_15)));
        localizedModes.add(new ListValueItem((byte) 52, context.getString(R.string.java_Mode_16)));
        localizedModes.add(new ListValueItem((byte) 53, context.getString(R.string.java_Mode_17)));
        localizedModes.add(new ListValueItem((byte) 54, context.getString(R.string.java_Mode_18)));
        localizedModes.add(new ListValueItem((byte) 55, context.getString(R.string.java_Mode_19)));
        localizedModes.add(new ListValueItem((byte) 56, context.getString(R.string.java_Mode_20)));
        return localizedModes;
    }

    /**
     * Stores the MAC and name as one SODeviceNameInfo. getDeviceNameInfos reads the stored pairs
     * back and clearDeviceNames removes them.
     */
    public static void saveDeviceName(Context context, String macAddress, String deviceName) {
        WaitUploadDeviceNameDao waitUploadDeviceNameDao = new WaitUploadDeviceNameDao(context);
        SODeviceNameInfo sODeviceNameInfo = new SODeviceNameInfo();
        sODeviceNameInfo.macAddress = macAddress;
        sODeviceNameInfo.deviceName = deviceName;
        waitUploadDeviceNameDao.save(sODeviceNameInfo);
    }

    /**
     * Matches each device by MAC and ssid. A matched record gets its module id and IP refreshed
     * and is saved at once; an unmatched device gets a new record with a random id, and all new
     * records are saved together after the loop. Example: three devices with one already stored
     * give one save, then a saveAll of two. Two entries with the same unstored MAC both miss the
     * lookup and yield two new records.
     */
    public static void syncModes(Context context, Collection<DeviceInfo> deviceInfos, String ssid) {
        NetworkModuleDao networkModuleDao = new NetworkModuleDao(context);
        ArrayList<NetworkModule> arrayList = new ArrayList<>();
        for (DeviceInfo deviceInfo : deviceInfos) {
            NetworkModule existing = networkModuleDao.findByMacAndSsid(deviceInfo.getMac(), ssid);
            if (existing == null) {
                NetworkModule networkModule = new NetworkModule();
                networkModule.setIpAddress(deviceInfo.getIpAddress());
                networkModule.setMac(deviceInfo.getMac());
                networkModule.setModuleId(deviceInfo.getModuleId());
                networkModule.ssid = ssid;
                networkModule.uniId = UUID.randomUUID().toString();
                arrayList.add(networkModule);
            } else {
                existing.setModuleId(deviceInfo.getModuleId());
                existing.setIpAddress(deviceInfo.getIpAddress());
                networkModuleDao.save(existing);
            }
        }
        networkModuleDao.saveAll(arrayList);
    }

    /**
     * Linear search through a freshly built preset list; returns null for codes outside 37 to 56.
     */
    public static ListValueItem findPresetModeById(int id) {
        for (ListValueItem presetMode : getPresetModes()) {
            if (presetMode.value == id) {
                return presetMode;
            }
        }
        return null;
    }

    /**
     * Runs one header query, then one step query per mode, so N modes cost N+1 queries.
     */
    public static ArrayList<CustomMode> getCustomModesWithItems(Context context) {
        CustomModeDao customModeDao = new CustomModeDao(context);
        ModeColorItemDao modeColorItemDao = new ModeColorItemDao(context);
        ArrayList<CustomMode> customModes = customModeDao.getAll();
        for (CustomMode customMode : customModes) {
            customMode.items = modeColorItemDao.findByMasterUniId(customMode.uniId);
        }
        return customModes;
    }

    /**
     * Removes the header, then every step whose master id equals that id.
     */
    public static void deleteCustomMode(Context context, String customModeUniqueId) {
        CustomModeDao customModeDao = new CustomModeDao(context);
        ModeColorItemDao modeColorItemDao = new ModeColorItemDao(context);
        customModeDao.deleteById(customModeUniqueId);
        modeColorItemDao.deleteByMasterUniId(customModeUniqueId);
    }

    public static ArrayList<SODeviceNameInfo> getDeviceNameInfos(Context context) {
        return new WaitUploadDeviceNameDao(context).getAllDeviceNames();
    }

    /**
     * Passes the ssid to NetworkModuleDao.deleteBySsid, the counterpart of the records syncModes
     * writes for that network.
     */
    public static void deleteSyncModes(Context context, String ssid) {
        new NetworkModuleDao(context).deleteBySsid(ssid);
    }

    public static void clearDeviceNames(Context context) {
        new WaitUploadDeviceNameDao(context).clearAll();
    }
}
