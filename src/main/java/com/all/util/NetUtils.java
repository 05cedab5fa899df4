package com.all.util;

/**
 * IPv4 helpers for addresses held as an int in WifiInfo order (first octet in the low byte).
 */
public final class NetUtils {

    /** "a.b.c.d" */
    public static String getIpAddress(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    /** The first three octets with the trailing dot, "a.b.c.", so a host number can be appended. */
    public static String getSubnetPrefix(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + ".";
    }
}
