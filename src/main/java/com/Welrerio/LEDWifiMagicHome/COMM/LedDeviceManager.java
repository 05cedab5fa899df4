package com.Welrerio.LEDWifiMagicHome.COMM;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.DeviceStateQuery;
import com.Welrerio.LEDWifiMagicHome.Data.DeviceRecord;
import com.Welrerio.LEDWifiMagicHome.Data.GroupManager;
import com.Welrerio.LEDWifiMagicHome.Model.DeviceInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Observable;

/**
 * Process-wide registry of known devices and their sessions, both keyed by IP. deviceLock guards
 * the maps, and observers learn of every state change through notifyChanged.
 */
public final class LedDeviceManager extends Observable {
    private LinkedHashMap<String, DeviceSession> sessions = new LinkedHashMap<String, DeviceSession>();
    HashMap<String, LedDeviceInfo> devices = new HashMap<String, LedDeviceInfo>();
    private HashMap<String, LedDeviceInfo> discoveredDevices = new HashMap<String, LedDeviceInfo>();
    private String name = "";

    ClientListener listener = new DeviceStateListener(this);
    private static Object createLock = new Object();
    private static Object deviceLock = new Object();
    private static LedDeviceManager instance;

    /**
     * Replaces the singleton on every call. getInstance returns null until the first call and the
     * latest manager after that. A later entry with the same IP overwrites an earlier one.
     */
    public static LedDeviceManager create(Collection<DeviceInfo> devices, Context context, String name) {
        synchronized (createLock) {
            LedDeviceManager m = new LedDeviceManager();
            instance = m;
            instance.name = name;
            ArrayList<String> al = new ArrayList<String>();
            synchronized (deviceLock) {
                for (DeviceInfo deviceInfo : devices) {
                    String mac = deviceInfo.getMac();
                    String address = deviceInfo.getIpAddress();
                    LedDeviceInfo info = new LedDeviceInfo();
                    info.setDeviceId(address);
                    info.setMacAddress(mac);
                    info.setModelInfo(0, 0, deviceInfo.getModel());
                    // A stored record for this MAC overrides the zero status values set just
                    // above and also supplies the MAC and extra data.
                    DeviceRecord dv = GroupManager.getGroupDevice(mac, context);
                    if (dv != null) {
                        info.setName(dv.getDeviceName());
                        info.setModelInfo(dv.getStatusCode(), dv.getStatusValue(), deviceInfo.getModel());
                        info.setExtra(dv.getExtra());
                    }
                    al.add(address);
                    m.devices.put(address, info);
                }
            }
        }
        return instance;
    }

    public static LedDeviceManager getInstance() {
        return instance;
    }

    /**
     * Scans every device and matches the id without regard to case, unlike devices.get, which
     * needs the exact key. Returns null when nothing matches.
     */
    public final LedDeviceInfo findDevice(String mac) {
        synchronized (deviceLock) {
        	for (LedDeviceInfo info : this.devices.values()) {
                if (info.getDeviceId().equalsIgnoreCase(mac)) {
                    return info;
                }
            }
    		return null;
        }
    }
    
    public final String getName() {
        return this.name;
    }

    /**
     * Any existing session for this address is disconnected first, so the map keeps at most one
     * live session per address.
     */
    public final void connectDevice(String mac, LedDeviceInfo info) {
        synchronized (deviceLock) {
        	DeviceSession session = this.sessions.get(mac);
            if (session != null) {
                session.disconnect();
            }
            session = new DeviceStateQuery(mac, info);
            session.listener = this.listener;
            session.start2();
            this.sessions.put(mac, session);
        }
    }

    /**
     * Drops the data when no session exists for this address. The session also drops it until it
     * is ready.
     */
    public final void sendTo(String mac, byte[] sendData) {
        synchronized (deviceLock) {
        	DeviceSession session = this.sessions.get(mac);
            if (session != null) {
                session.feed(sendData);
            }
        }
    }

    public final void sendToMany(String[] macs, byte[] sendData) {
        synchronized (deviceLock) {
        	for (String mac : macs) {
        		DeviceSession session = this.sessions.get(mac);
                if (session != null) {
                    session.feed(sendData);
                }
        	}
        }
    }

    /**
     * HashMap order is unspecified, so this is any one device, or null when there are none.
     */
    public final LedDeviceInfo getFirstDevice() {
        synchronized (deviceLock) {
            if (this.devices.size() > 0) {
            	return this.devices.values().iterator().next();
            }
            return null;
        }
    }

    /**
     * Returns a new list with registered devices first and discovered ones after. Changing the
     * list leaves the maps untouched.
     */
    public final Collection<LedDeviceInfo> getAllDevices() {
        ArrayList<LedDeviceInfo> lledDeviceInfo = new ArrayList<LedDeviceInfo>(this.devices.values());
        lledDeviceInfo.addAll(this.discoveredDevices.values());
        return lledDeviceInfo;
    }

    /**
     * setChanged is required, otherwise notifyObservers does nothing.
     */
    public final void notifyChanged() {
        setChanged();
        notifyObservers();
    }

    /**
     * Starts a fresh session for every registered device and stores it under the device id.
     */
    public final void reconnectAll() {
        synchronized (deviceLock) {
            for (LedDeviceInfo info : this.devices.values()) {
            	String id = info.getDeviceId();
                DeviceSession old = this.sessions.get(id);
                if (old != null) {
                    // The replaced session reports nothing more: its pending timeout would
                    // otherwise count as a failed connect and replace the new session.
                    old.listener = null;
                    old.disconnect();
                }
                DeviceSession session = new DeviceStateQuery(id, info);
                session.listener = this.listener;
                session.start2();
                this.sessions.put(id, session);
            }
        }
    }

    /**
     * Once the maps are replaced, later listener callbacks find no device for their address and do
     * nothing.
     */
    public final synchronized void closeAll() {
        synchronized (deviceLock) {
	        if (this.sessions != null) {
		        for (DeviceSession session : this.sessions.values()) {
		            session.disconnect();
		        }
		        this.sessions = new LinkedHashMap();
		        this.devices = new HashMap();
	    	}
        }
    }
}
