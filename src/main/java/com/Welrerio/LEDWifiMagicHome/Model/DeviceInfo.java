package com.Welrerio.LEDWifiMagicHome.Model;

/**
 * A module's answer to the "HF-A11ASSISTHREAD" probe: the text "ip,MAC,module-id", e.g.
 * "192.168.1.20,ACCF23000001,HF-LPB100-ZJ200". The module id may be empty.
 */
public class DeviceInfo {
    private final String ipAddress;
    private final String mac;
    private final String moduleId;

    private DeviceInfo(String ipAddress, String mac, String moduleId) {
        this.ipAddress = ipAddress;
        this.mac = mac;
        this.moduleId = moduleId;
    }

    /**
     * Surrounding whitespace is ignored. Returns null unless there are exactly three
     * comma-separated fields, the first is a dotted IPv4 address and the second is not empty.
     */
    public static DeviceInfo parse(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.trim().split(",", -1);
        if (parts.length != 3) {
            return null;
        }
        String ip = parts[0].trim();
        String mac = parts[1].trim();
        if (!isIpv4(ip) || mac.isEmpty()) {
            return null;
        }
        return new DeviceInfo(ip, mac, parts[2].trim());
    }

    private static boolean isIpv4(String s) {
        String[] octets = s.split("\\.", -1);
        if (octets.length != 4) {
            return false;
        }
        for (String o : octets) {
            if (o.isEmpty() || o.length() > 3) {
                return false;
            }
            for (int i = 0; i < o.length(); i++) {
                if (!Character.isDigit(o.charAt(i))) {
                    return false;
                }
            }
            if (Integer.parseInt(o) > 255) {
                return false;
            }
        }
        return true;
    }

    public String getIpAddress() {
        return this.ipAddress;
    }

    public String getMac() {
        return this.mac;
    }

    public String getId() {
        return getMac();
    }

    public String getModel() {
        return this.moduleId;
    }

    public String getModuleId() {
        return getModel();
    }
}
