/*
 * Handles a web-service reply for TabCCTALLActivity, and both outcomes first dismiss the progress
 * popup. An error shows the load-failed text together with the error code and detail. A successful
 * reply is a hex string that is turned into bytes and decoded into a device state. If decoding
 * returns null, the screen is left as it is. Otherwise the header's power indicator follows the
 * state's connection flag, and the activity's device-state refresh runs.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.DeviceStateDecoder;
import com.Welrerio.LEDWifiMagicHome.WebService.ResponseCallback;

import smb.util.HexUtil;

final class TabCCTALLLoadCallback implements ResponseCallback {
   final TabCCTALLActivity activity;
   private final String name;

   TabCCTALLLoadCallback( TabCCTALLActivity activity, String name ) {
      this.activity = activity;
      this.name = name;
   }

   public final void onError( int code, String detail ) {
      this.activity.self.dismissProgress();
      TabCCTALLActivity owner = this.activity;
      String message = this.activity.self.getText( R.string.str_LoadDataFailed ).toString();
      owner.showError( message, code, detail );
   }

   public final void onSuccess( Object data ) {
      String response = (String)data;
      this.activity.self.dismissProgress();
      DeviceStateInfoBase2014 state = DeviceStateDecoder.decode( HexUtil.hexToBytes( response ) );
      if ( state != null ) {
         this.activity.getHeadView().setPowerState( state.isConnected() );
         TabCCTALLActivity owner = this.activity;
         TabCCTALLActivity.updateDeviceState();
      }

   }
}
