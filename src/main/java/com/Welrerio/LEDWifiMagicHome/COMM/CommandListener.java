/*
 * Empty listener type that AsyncCommandRequest holds and close clears.
 */
package com.Welrerio.LEDWifiMagicHome.COMM;

public interface CommandListener {

}
