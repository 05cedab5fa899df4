/*
 * Lets the user pick a built-in lighting mode from a wheel and sends it to the device, with a
 * speed seek bar whose progress getSpeedProgress exposes. onCreateView fills items in one of two
 * ways: a fixed list of seventeen values, 37 to 53, for device type 131, or the localized list
 * from ModeManager. The wheel adapter shows that list by position, so wheel positions and items
 * indices match. selectItem updates the label and the wheel for an index. sendModeCommand and
 * sendRemoteModeCommand build the command for that index from the device type and, locally, the
 * protocol version.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.ChecksumCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.Common.DeviceHelper;
import com.Welrerio.LEDWifiMagicHome.Data.ModeManager;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.View.Wheel.WheelView;
import com.Welrerio.LEDWifiMagicHome.adapter.ListValueWheelAdapter;

import java.util.ArrayList;

public class LEDFunctionsFragment extends LEDControlFragmentBase {
   LEDFunctionsFragment functionsFragment = this;
   WheelView pickWheelView;
   ImageButton prevButton;
   ImageButton nextButton;
   TextView modelNameView;
   TextView speedValueView;
   SeekBar speedSeekBar;

   /**
    * Created with the fragment, before any view exists; onCreateView attaches it to the seek bar.
    */
   SeekBar.OnSeekBarChangeListener speedChangeListener= new FunctionsSeekBarListener(this);

   /**
    * Null until onCreateView runs; wheel positions index into this list.
    */
   ArrayList<ListValueItem> items;

   /**
    * Looked up by an id from the color ring control layout; it is only ever hidden here, for type
    * 131.
    */
   private View colorRingLayout;

   /**
    * Returns the raw seek bar progress. The seek bar exists only after onCreateView.
    */
   static int getSpeedProgress(LEDFunctionsFragment fragment) {
      return fragment.speedSeekBar.getProgress();
   }

   /**
    * The index must be within items, or get throws IndexOutOfBoundsException. It sets the name
    * label and moves the wheel to that position.
    */
   static void selectItem(LEDFunctionsFragment fragment, int index) {
      String text = fragment.items.get(index).text;
      fragment.modelNameView.setText(text);
      fragment.pickWheelView.setCurrentItem(index, true);
   }

   // Picks the command format by device type and protocol version.
   static void sendModeCommand(LEDFunctionsFragment fragment, int index, float fraction) {
      // Types 20 and 1 use LegacyCommandBuilder. Other types outside 4/131/129 send only if they
      // are 51, 68, 84, 37 or an extended type; any other type sends nothing. Types 4, 131 and 129
      // split on version: 2 or below uses the checksum format.
      ListValueItem item = fragment.items.get(index);
      // Types 20 and 1 get the same legacy command. Every branch turns fraction into a byte
      // through DeviceHelper.toBrightnessByte.
      if (fragment.deviceType == 20) {
         byte[] cmd = LegacyCommandBuilder.getModeCommand(item.value, DeviceHelper.toBrightnessByte(fraction));
         LedDeviceManager.getInstance().sendToMany(fragment.deviceAddresses, cmd);
      } else if (fragment.deviceType == 1) {
         byte[] cmd = LegacyCommandBuilder.getModeCommand(item.value, DeviceHelper.toBrightnessByte(fraction));
         LedDeviceManager.getInstance().sendToMany(fragment.deviceAddresses, cmd);
      } else if (fragment.deviceType != 4 && fragment.deviceType != 131 && fragment.deviceType != 129) {
         // Example: type 68 sends the LedCommandBuilder format with the remote flag cleared. A
         // type that fails these checks and isSpecialType sends nothing.
         if (fragment.deviceType == 51 || fragment.deviceType == 68 || fragment.deviceType == 84
               || LedDeviceInfo.isSpecialType(fragment.deviceType) || fragment.deviceType == 37) {
            byte[] cmd = LedCommandBuilder.getBuiltInModeCommand(item.value, DeviceHelper.toBrightnessByte(fraction), false);
            LedDeviceManager.getInstance().sendToMany(fragment.deviceAddresses, cmd);
         }
      } else if (fragment.minDeviceVersion <= 2) {
         byte[] cmd = ChecksumCommandBuilder.getBuiltInModeCommand(item.value, DeviceHelper.toBrightnessByte(fraction));
         LedDeviceManager.getInstance().sendToMany(fragment.deviceAddresses, cmd);
      } else {
         byte[] cmd = LedCommandBuilder.getBuiltInModeCommand(item.value, DeviceHelper.toBrightnessByte(fraction), false);
         LedDeviceManager.getInstance().sendToMany(fragment.deviceAddresses, cmd);
      }
   }

   /**
    * Remote counterpart that sends only to the first address, with the remote flag set and no
    * version split. Its type sets differ from sendModeCommand: 51 always sends here. Types 20 and
    * 1 have no legacy branch and send only if isSpecialType accepts them.
    */
   static void sendRemoteModeCommand(LEDFunctionsFragment fragment, int index, float fraction) {
      ListValueItem item = fragment.items.get(index);
      if (fragment.deviceType != 4 && fragment.deviceType != 51 && fragment.deviceType != 131
            && fragment.deviceType != 129) {
         if (fragment.deviceType == 68 || fragment.deviceType == 84
               || LedDeviceInfo.isSpecialType(fragment.deviceType) || fragment.deviceType == 37) {
            fragment.sendCommand(LedCommandBuilder.getBuiltInModeCommand(item.value, DeviceHelper.toBrightnessByte(fraction), true),
                  fragment.deviceAddresses[0]);
         }
      } else {
         fragment.sendCommand(LedCommandBuilder.getBuiltInModeCommand(item.value, DeviceHelper.toBrightnessByte(fraction), true),
               fragment.deviceAddresses[0]);
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_functions, null);
      pickWheelView = (WheelView) v.findViewById(R.id_fragment_functions.pickWheelView1);
      prevButton = (ImageButton) v.findViewById(R.id_fragment_functions.btnPrev);
      nextButton = (ImageButton) v.findViewById(R.id_fragment_functions.btnNext);
      modelNameView = (TextView) v.findViewById(R.id_fragment_functions.tvModelName);
      speedValueView = (TextView) v.findViewById(R.id_fragment_functions.tvSpeedValue);
      colorRingLayout = v.findViewById(R.id_uc_color_ring_control.layoutView1);
      speedSeekBar = (SeekBar) v.findViewById(R.id_fragment_functions.seekBarSpeed);
      // Listeners are attached before items is filled; items is assigned further down in this same
      // call.
      speedSeekBar.setOnSeekBarChangeListener(speedChangeListener);

      pickWheelView.addScrollingListener(new FunctionsWheelListener(this));
      prevButton.setOnClickListener(new FunctionsPrevClickListener(this));
      nextButton.setOnClickListener(new FunctionsNextClickListener(this));

      // Type 131 gets no color ring, no speed control and a fixed list. sendModeCommand sends the
      // list's values, 37 to 53, as mode bytes.
      if (deviceType == 131) {
         colorRingLayout.setVisibility(View.GONE);
         speedSeekBar.setVisibility(View.GONE);
         final Context _context = functionsFragment.getActivity();
         // A new list on each view creation. Its order fixes the wheel order, so the first entry
         // is position 0.
         items = new ArrayList<>();
         items.add(new ListValueItem((byte) 37, (String) _context.getText(R.string.newfish_sweet)));
         items.add(new ListValueItem((byte) 38, (String) _context.getText(R.string.newfish_sleep)));
         items.add(new ListValueItem((byte) 39, (String) _context.getText(R.string.newfish_plant)));
         items.add(new ListValueItem((byte) 40, (String) _context.getText(R.string.newfish_coral)));
         items.add(new ListValueItem((byte) 41, (String) _context.getText(R.string.newfish_scarlet)));
         items.add(new ListValueItem((byte) 42, (String) _context.getText(R.string.newfish_rosso)));
         items.add(new ListValueItem((byte) 43, (String) _context.getText(R.string.newfish_white)));
         items.add(new ListValueItem((byte) 44, (String) _context.getText(R.string.newfish_colorful)));
         items.add(new ListValueItem((byte) 45, (String) _context.getText(R.string.newfish_redgreen)));
         items.add(new ListValueItem((byte) 46, (String) _context.getText(R.string.newfish_greenorange)));
         items.add(new ListValueItem((byte) 47, (String) _context.getText(R.string.newfish_dazzle)));
         items.add(new ListValueItem((byte) 48, (String) _context.getText(R.string.newfish_shine)));
         items.add(new ListValueItem((byte) 49, (String) _context.getText(R.string.newfish_purple)));
         items.add(new ListValueItem((byte) 50, (String) _context.getText(R.string.newfish_orange)));
         items.add(new ListValueItem((byte) 51, (String) _context.getText(R.string.newfish_green)));
         items.add(new ListValueItem((byte) 52, (String) _context.getText(R.string.newfish_ocean)));
         items.add(new ListValueItem((byte) 53, (String) _context.getText(R.string.newfish_colors)));
      } else {
         items = ModeManager.getLocalizedModes(getActivity());
      }

      // Clears the wheel before the new adapter is set; the adapter built over items is then
      // notified and attached.
      pickWheelView.reset();
      ListValueWheelAdapter adapter = new ListValueWheelAdapter(getActivity(), items);
      adapter.notifyDataChanged();
      pickWheelView.setViewAdapter(adapter);

      return v;
   }

   @Override public void onDestroyView() {
      super.onDestroyView();
   }

   /**
    * Replies are ignored here.
    */
   @Override public final void handleResponse(byte[] response) {
   }
}
