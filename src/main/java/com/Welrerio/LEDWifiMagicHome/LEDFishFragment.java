/*
 * Shows a grid of aquarium presets and four custom color slots, and turns taps into LED commands.
 * Each of the sixteen preset layouts sends one built-in mode byte. Each custom layout sends the
 * RGB color stored for its slot in AppPrefs. showColorDialog opens a picker seeded from a slot's
 * color, and saveCustomColor writes a color back to the slot and redraws its preview. Handlers
 * match views by reference against the fields set in onCreateView, so that method must run before
 * any handler. Every send takes either a remote path to the first address or a local path to all
 * addresses.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.ChecksumCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;
import com.Welrerio.LEDWifiMagicHome.View.ColorPickerDialog;

import smb.android.color.BitmapUtils;

public class LEDFishFragment extends LEDControlFragmentBase {
   /**
    * Refers back to this same fragment; showColorDialog reaches the activity through it.
    */
   LEDFishFragment fishFragment = this;

   /**
    * Sixteen preset layouts in four rows of four. handleLayoutClick maps row r, column c to mode
    * byte 37 + 4*(r-1) + (c-1).
    */
   LinearLayout fishLayout1_1;
   LinearLayout fishLayout1_2;
   LinearLayout fishLayout1_3;
   LinearLayout fishLayout1_4;

   LinearLayout fishLayout2_1;
   LinearLayout fishLayout2_2;
   LinearLayout fishLayout2_3;
   LinearLayout fishLayout2_4;

   LinearLayout fishLayout3_1;
   LinearLayout fishLayout3_2;
   LinearLayout fishLayout3_3;
   LinearLayout fishLayout3_4;
   LinearLayout fishLayout4_1;
   LinearLayout fishLayout4_2;
   LinearLayout fishLayout4_3;
   LinearLayout fishLayout4_4;
   /**
    * Custom slots 1 to 4. Each is paired with the fishColorView of the same number, and a tap
    * sends that slot's stored color.
    */
   LinearLayout customFishLayout1;
   LinearLayout customFishLayout2;
   LinearLayout customFishLayout3;
   LinearLayout customFishLayout4;
   /**
    * Preview images tinted with the stored slot color. They also act as keys into AppPrefs slots 1
    * to 4.
    */
   ImageView fishColorView1;
   ImageView fishColorView2;
   ImageView fishColorView3;
   ImageView fishColorView4;

   /**
    * Reads the stored color for the slot that owns this preview, matched by reference. When
    * nothing is stored, slots 1 to 4 default to red, green, blue and white. A view that matches no
    * slot gets blue without touching AppPrefs.
    */
   private int getViewColor(ImageView imageView) {
      int color=Color.BLUE;

      if (imageView==fishColorView1) {
         color=AppPrefs.getInstance().getAquariumColor(1, Color.RED);
      } else if (imageView==fishColorView2) {
         color=AppPrefs.getInstance().getAquariumColor(2, Color.GREEN);
      } else if (imageView==fishColorView3) {
         color=AppPrefs.getInstance().getAquariumColor(3, Color.BLUE);
      } else if (imageView==fishColorView4) {
         color=AppPrefs.getInstance().getAquariumColor(4, Color.WHITE);
      }

      return color;
   }

   private void updateColorView(ImageView b) {
      int c=getViewColor(b);
      // Decodes a fresh background bitmap on every call and tints it with the slot color, so the
      // preview shows what AppPrefs holds at that moment.
      Bitmap bm=BitmapUtils.decodeResource(getActivity(), R.drawable.fish_cs_bg);
      b.setImageBitmap(BitmapUtils.tintBitmap(bm, c));
   }

   /**
    * Sends one packed ARGB color as an RGB command, dropping alpha. For 0xFF336699, r=51, g=102
    * and b=153. The fourth argument is 0 in every branch.
    */
   private void sendColor(int v) {
      // The remote path goes through the inherited sendCommand to the first address only, with the
      // builder's remote flag set.
      if (isRemoteControl) {
         sendCommand(LedCommandBuilder.getColorCommand(Color.red(v), Color.green(v), Color.blue(v), 0, true), deviceAddresses[0]);
      } else {
         int r=Color.red(v);
         int g=Color.green(v);
         int b=Color.blue(v);
         // Locally, version 3 and up gets the LedCommandBuilder format and older versions get the
         // checksum format. Both go to every address in deviceAddresses.
         if (minDeviceVersion>=3) {
            byte[] cmd=LedCommandBuilder.getColorCommand(r, g, b, 0, false);
            LedDeviceManager.getInstance().sendToMany(deviceAddresses, cmd);
         } else {
            byte[] cmd=ChecksumCommandBuilder.getColorCommand(r, g, b, 0);
            LedDeviceManager.getInstance().sendToMany(deviceAddresses, cmd);
         }
      }
   }

   /**
    * Same routing as sendColor, but for a built-in mode byte. The mask turns the signed byte into
    * 0 to 255, so (byte) 200, stored as -56, is passed as 200. The values 37 to 52 used here pass
    * through unchanged.
    */
   private void sendByteCommand(byte cmdByte) {
      if (isRemoteControl) {
         sendCommand(LedCommandBuilder.getBuiltInModeCommand(cmdByte & 0xff, (byte) 0, true), deviceAddresses[0]);
      } else {
         if (minDeviceVersion>=3) {
            byte[] cmd=LedCommandBuilder.getBuiltInModeCommand(cmdByte & 0xff, (byte) 0, false);
            LedDeviceManager.getInstance().sendToMany(deviceAddresses, cmd);
         } else {
            byte[] cmd=ChecksumCommandBuilder.getBuiltInModeCommand(cmdByte & 0xff, (byte) 0);
            LedDeviceManager.getInstance().sendToMany(deviceAddresses, cmd);
         }
      }
   }

   /**
    * Seeds the picker with the slot's current stored color. It hands the fragment and the preview
    * to FishColorPickListener so a pick can be tied back to the same slot.
    */
   static void showColorDialog(LEDFishFragment fragment, ImageView imageView) {
      int color=fragment.getViewColor(imageView);
      ColorPickerDialog dialog=new ColorPickerDialog(fragment.getActivity(), color,
            new FishColorPickListener(fragment, imageView));
      dialog.setTitle((String) fragment.fishFragment.getActivity().getText(R.string.fish_selColor));
      dialog.show();
   }

   // Stores the picked custom color and redraws its preview.
   static void saveCustomColor(LEDFishFragment fragment, ImageView imageView, int color) {
      // Matches by reference, as in getViewColor. A view that matches no slot stores nothing, but
      // its bitmap is still tinted with the given color.
      if (imageView==fragment.fishColorView1) {
         AppPrefs.getInstance().setAquariumColor(1, color);
      } else if (imageView==fragment.fishColorView2) {
         AppPrefs.getInstance().setAquariumColor(2, color);
      } else if (imageView==fragment.fishColorView3) {
         AppPrefs.getInstance().setAquariumColor(3, color);
      } else if (imageView==fragment.fishColorView4) {
         AppPrefs.getInstance().setAquariumColor(4, color);
      }
      imageView.setImageBitmap(BitmapUtils.tintBitmap(BitmapUtils.decodeResource(fragment.getActivity(),
            R.drawable.fish_cs_bg), color));
   }

   /**
    * Maps a tapped layout to its command; a layout that matches none of the twenty fields does
    * nothing. Example: fishLayout3_2 is row 3, column 2, so 37 + 8 + 1 = 46 is sent.
    */
   static void handleLayoutClick(LEDFishFragment fragment, LinearLayout layout) {
      if (layout==fragment.fishLayout1_1) {
         fragment.sendByteCommand((byte) 37);
      } else if (layout==fragment.fishLayout1_2) {
         fragment.sendByteCommand((byte) 38);
      } else if (layout==fragment.fishLayout1_3) {
         fragment.sendByteCommand((byte) 39);
      } else if (layout==fragment.fishLayout1_4) {
         fragment.sendByteCommand((byte) 40);
      } else if (layout==fragment.fishLayout2_1) {
         fragment.sendByteCommand((byte) 41);
      } else if (layout==fragment.fishLayout2_2) {
         fragment.sendByteCommand((byte) 42);
      } else if (layout==fragment.fishLayout2_3) {
         fragment.sendByteCommand((byte) 43);
      } else if (layout==fragment.fishLayout2_4) {
         fragment.sendByteCommand((byte) 44);
      } else if (layout==fragment.fishLayout3_1) {
         fragment.sendByteCommand((byte) 45);
      } else if (layout==fragment.fishLayout3_2) {
         fragment.sendByteCommand((byte) 46);
      } else if (layout==fragment.fishLayout3_3) {
         fragment.sendByteCommand((byte) 47);
      } else if (layout==fragment.fishLayout3_4) {
         fragment.sendByteCommand((byte) 48);
      } else if (layout==fragment.fishLayout4_1) {
         fragment.sendByteCommand((byte) 49);
      } else if (layout==fragment.fishLayout4_2) {
         fragment.sendByteCommand((byte) 50);
      } else if (layout==fragment.fishLayout4_3) {
         fragment.sendByteCommand((byte) 51);
      } else if (layout==fragment.fishLayout4_4) {
         fragment.sendByteCommand((byte) 52);
      } else if (layout==fragment.customFishLayout1) {
         fragment.sendColor(fragment.getViewColor(fragment.fishColorView1));
      } else if (layout==fragment.customFishLayout2) {
         fragment.sendColor(fragment.getViewColor(fragment.fishColorView2));
      } else if (layout==fragment.customFishLayout3) {
         fragment.sendColor(fragment.getViewColor(fragment.fishColorView3));
      } else if (layout==fragment.customFishLayout4) {
         fragment.sendColor(fragment.getViewColor(fragment.fishColorView4));
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Inflates without a parent, so layout parameters from the container are not applied to the
      // root view.
      View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_aquarium, null);

      // All lookups must come before the listener and preview calls below, which dereference these
      // fields.
      fishColorView1=(ImageView) v.findViewById(R.id_activity_aquarium.ivfish_cs1);
      fishColorView2=(ImageView) v.findViewById(R.id_activity_aquarium.ivfish_cs2);
      fishColorView3=(ImageView) v.findViewById(R.id_activity_aquarium.ivfish_cs3);
      fishColorView4=(ImageView) v.findViewById(R.id_activity_aquarium.ivfish_cs4);

      fishLayout1_1=(LinearLayout) v.findViewById(R.id_activity_aquarium.layoutfish_1_1);
      fishLayout1_2=(LinearLayout) v.findViewById(R.id_activity_aquarium.layoutfish_1_2);
      fishLayout1_3=(LinearLayout) v.findViewById(R.id_activity_aquarium.layoutfish_1_3);
      fishLayout1_4=(LinearLayout) v.findViewById(R.id_activity_aquarium.layoutfish_1_4);
      fishLayout2_1=(LinearLayout) v.findViewById(R.id_activity_aquarium.layoutfish_2_1);
      fishLayout2_2=(LinearLayout) v.findViewById(R.id_activity_aquarium.layoutfish_2_2);
      fishLayout2_3=(LinearLayout) v.findViewById(R.id_activity_aquarium.layoutfish_2_3);
      fishLayout2_4=(LinearLayout) v.findViewById(R.id_activity_aquarium.layoutfish_2_4);
      fishLayout3_1=(LinearLayout) v.findViewById(R.id_activity_aquarium.layoutfish_3_1);
      fishLayout3_2=(LinearLayout) v.findViewById(R.id_activity_aquarium.layoutfish_3_2);
      fishLayout3_3=(LinearLayout) v.findViewById(R.id_activity_aquarium.layoutfish_3_3);
      fishLayout3_4=(LinearLayout) v.findViewById(R.id_activity_aquarium.layoutfish_3_4);
      fishLayout4_1=(LinearLayout) v.findViewById(R.id_activity_aquarium.layoutfish_4_1);
      fishLayout4_2=(LinearLayout) v.findViewById(R.id_activity_aquarium.layoutfish_4_2);
      fishLayout4_3=(LinearLayout) v.findViewById(R.id_activity_aquarium.layoutfish_4_3);
      fishLayout4_4=(LinearLayout) v.findViewById(R.id_activity_aquarium.layoutfish_4_4);

      customFishLayout1=(LinearLayout) v.findViewById(R.id_activity_aquarium.layoutfish_cs1);
      customFishLayout2=(LinearLayout) v.findViewById(R.id_activity_aquarium.layoutfish_cs2);
      customFishLayout3=(LinearLayout) v.findViewById(R.id_activity_aquarium.layoutfish_cs3);
      customFishLayout4=(LinearLayout) v.findViewById(R.id_activity_aquarium.layoutfish_cs4);

      fishLayout1_1.setOnClickListener(new FishNoopClickListener(this));

      // One shared click listener and one shared long-click listener serve every layout.
      // handleLayoutClick tells the layouts apart by reference.
      FishLayoutClickListener listener=new FishLayoutClickListener(this);
      FishLayoutLongClickListener longClickListener=new FishLayoutLongClickListener(this);

      fishLayout1_1.setOnClickListener(listener);
      fishLayout1_2.setOnClickListener(listener);
      fishLayout1_3.setOnClickListener(listener);
      fishLayout1_4.setOnClickListener(listener);
      fishLayout2_1.setOnClickListener(listener);
      fishLayout2_2.setOnClickListener(listener);
      fishLayout2_3.setOnClickListener(listener);
      fishLayout2_4.setOnClickListener(listener);
      fishLayout3_1.setOnClickListener(listener);
      fishLayout3_2.setOnClickListener(listener);
      fishLayout3_3.setOnClickListener(listener);
      fishLayout3_4.setOnClickListener(listener);
      fishLayout4_1.setOnClickListener(listener);
      fishLayout4_2.setOnClickListener(listener);
      fishLayout4_3.setOnClickListener(listener);
      fishLayout4_4.setOnClickListener(listener);

      customFishLayout1.setOnClickListener(listener);
      customFishLayout2.setOnClickListener(listener);
      customFishLayout3.setOnClickListener(listener);
      customFishLayout4.setOnClickListener(listener);

      // Only the four custom slots take long presses; the preset grid has none.
      customFishLayout1.setOnLongClickListener(longClickListener);
      customFishLayout2.setOnLongClickListener(longClickListener);
      customFishLayout3.setOnLongClickListener(longClickListener);
      customFishLayout4.setOnLongClickListener(longClickListener);

      // Paints each preview from the stored colors once the views exist.
      updateColorView(fishColorView1);
      updateColorView(fishColorView2);
      updateColorView(fishColorView3);
      updateColorView(fishColorView4);

      return v;
   }

   @Override public void onDestroyView() {
      super.onDestroyView();
   }

   /**
    * Device replies are ignored on this screen.
    */
   @Override public final void handleResponse(byte[] response) {
   }
}
