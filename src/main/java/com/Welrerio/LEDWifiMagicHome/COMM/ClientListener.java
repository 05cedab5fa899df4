/*
 * Callbacks for a DeviceSession's listener; ClientMessageHandler calls them for message codes 1
 * (connected), 3 (disconnected) and 0 (state).
 */
package com.Welrerio.LEDWifiMagicHome.COMM;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase;

public interface ClientListener {
   void onConnected(DeviceSession session);

   void onDisconnected(DeviceSession session);

   void onStateChanged(DeviceSession session, DeviceStateInfoBase state);
}
