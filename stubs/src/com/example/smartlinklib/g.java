// Stand-in for the found-module record of the vendor library com.example.smartlinklib, written from
// how this app calls it (SmartLinkCallback reads a(), b(), c()); not the vendor's code.
package com.example.smartlinklib;

/**
 * A module that answered the SmartLink datagram with its discovery reply "ip,MAC,module-id".
 */
public class g {
    private final String ip;
    private final String mac;
    private final String moduleId;

    g(String ip, String mac, String moduleId) {
        this.ip = ip;
        this.mac = mac;
        this.moduleId = moduleId;
    }

    /** Parses "ip,MAC,module-id"; null when the text has fewer than three fields. */
    static g parse(String reply) {
        String[] parts = reply.trim().split(",");
        if (parts.length < 3) {
            return null;
        }
        return new g(parts[0], parts[1], parts[2]);
    }

    /** MAC address. */
    public String a() {
        return mac;
    }

    /** IP address. */
    public String b() {
        return ip;
    }

    /** Module id, e.g. HF-LPB100-ZJ200. */
    public String c() {
        return moduleId;
    }
}
