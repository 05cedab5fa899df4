/*
 * Empty final class with no members, holding no state or behaviour.
 */
package com.Welrerio.LEDWifiMagicHome;

public final class ResourceStubs {}
