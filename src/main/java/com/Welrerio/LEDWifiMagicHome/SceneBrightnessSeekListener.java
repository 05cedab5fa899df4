/*
 * Applies the scene brightness slider to the selected lamp while the user drags it. Each of the
 * lamp's details is adjusted by its color type and written back into the list, and the list is
 * then set on the lamp again. Unless the scene is remote, the new value is also sent to every
 * managed device whose id equals the detail's unique id.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Data.SceneDeviceDetail;

import java.util.List;

import smb.android.color.ColorUtils;

final class SceneBrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
   final SceneActivity activity;

   SceneBrightnessSeekListener(SceneActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // Progress changes made in code are ignored, and nothing happens while backgroundBitmap is
      // null.
      if(fromUser && this.activity.backgroundBitmap != null) {
         List<SceneDeviceDetail> details = this.activity.selectedLamp.getDetails();
         // Color sampled from the background just below the lamp's center
         int baseColor = SceneActivity.getPixelColorOf(this.activity, this.activity.selectedLamp.getX() + this.activity.selectedLamp.getWidth() / 2, this.activity.selectedLamp.getY() + this.activity.selectedLamp.getHeight());

         for(int index = 0; index < details.size(); ++index) {
            SceneDeviceDetail detail = details.get(index);
            // Type 1 lamps take a dimmed color, type 2 lamps a 0-255 brightness
            if(detail.getColorType() == 1) {
               // Progress becomes a 0-1 factor, so progress 50 scales the sampled color by 0.5.
               // The lamp view takes the same color.
               int color = ColorUtils.withBrightness(baseColor, progress / 100.0F);
               detail.setColor(color);
               this.activity.selectedLamp.setLampColor(color);
               if(!this.activity.isRemote) {
                  // A detail reaches every listed device whose id equals its unique id. If none
                  // match, nothing is sent.
                  for(LedDeviceInfo device : LedDeviceManager.getInstance().getAllDevices()) {
                     if(detail.getDeviceUniId().equals(device.getDeviceId())) {
                        SceneActivity.sendColorTo(this.activity, color, device.getDeviceId());
                     }
                  }
               }
            } else if(detail.getColorType() == 2) {
               // Integer math keeps the result in 0-255 for progress 0-100: progress 50 gives 50 *
               // 255 / 100 = 12750 / 100 = 127.
               int brightness = progress * 255 / 100;
               detail.setWarmBrightness(brightness);
               if(!this.activity.isRemote) {
                  for(LedDeviceInfo device : LedDeviceManager.getInstance().getAllDevices()) {
                     if(detail.getDeviceUniId().equals(device.getDeviceId())) {
                        this.activity.sendBrightness(brightness, device.getDeviceId());
                     }
                  }
               }
            }

            // Details with any other color type are left unchanged but are still written back.
            details.set(index, detail);
         }

         this.activity.selectedLamp.setDetails(details);
      }

   }

   @Override
   public final void onStartTrackingTouch(SeekBar seekBar) {
   }

   @Override
   public final void onStopTrackingTouch(SeekBar seekBar) {
   }
}
