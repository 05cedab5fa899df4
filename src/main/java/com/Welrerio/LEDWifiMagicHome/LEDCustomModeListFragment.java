/*
 * Lists saved custom modes and lets the user apply, edit, delete or share each one. onStart
 * reloads the modes from ModeManager into a fresh adapter whose action listener receives this
 * fragment, so onCreateView must have bound listView first. Applying a mode flattens its items
 * into 16 color slots and picks a command builder by device type and firmware version, sending to
 * every address or, remotely, to the first only. Sharing packs the mode into a fixed 53-byte
 * layout, turns it into hex text and passes that with the mode name to a background task while a
 * progress message shows.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.ChecksumCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.Data.ModeColor;
import com.Welrerio.LEDWifiMagicHome.Data.CustomMode;
import com.Welrerio.LEDWifiMagicHome.Data.ModeManager;
import com.Welrerio.LEDWifiMagicHome.adapter.CustomModeAdapter;

import java.util.ArrayList;

public class LEDCustomModeListFragment extends LEDControlFragmentBase {
    CustomModeAdapter modeAdapter;
    Button addButton;
    ListView listView;
    TextView emptyView;
    ArrayList<CustomMode> modeList;
    /**
     * Always this fragment, set in the constructor; used to reach the activity and string
     * resources.
     */
    LEDCustomModeListFragment self;

    public LEDCustomModeListFragment() {
        super();
        this.self = this;
    }

    static Intent createShareIntent(LEDCustomModeListFragment fragment, String text) {
        // Standard plain-text send intent; the subject comes from a string resource and the body
        // is the caller's text.
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT",
                (String) fragment.self.getActivity().getText(R.string.str_share_title));
        intent.putExtra("android.intent.extra.TEXT", text);
        return intent;
    }

    static void openNewModeEditor(LEDCustomModeListFragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), CustomEditModeActivity.class);
        Bundle arguments = fragment.getArguments();
        // getArguments returns the fragment's own bundle, so a modeUniID left there by an earlier
        // openModeEditor call would otherwise reach the editor; removing it means the editor gets
        // no mode id.
        arguments.remove("modeUniID");
        arguments.putBoolean("IsRemoteControl", fragment.isRemoteControl);
        intent.putExtras(arguments);
        fragment.startActivity(intent);
    }

    static void openModeEditor(LEDCustomModeListFragment fragment, CustomMode mode) {
        Intent intent = new Intent(fragment.getActivity(), CustomEditModeActivity.class);
        Bundle arguments = fragment.getArguments();
        // The id stays in the shared bundle until openNewModeEditor removes it or another edit
        // overwrites it.
        arguments.putString("modeUniID", mode.getUniId());
        arguments.putBoolean("IsRemoteControl", fragment.isRemoteControl);
        intent.putExtras(arguments);
        fragment.startActivity(intent);
    }

    // Sends the mode over the local connection in the command format of the device type
    static void applyMode(LEDCustomModeListFragment fragment, CustomMode mode) {
        // Slot i holds the item with id i + 1, so ids 1 to 16 fill slots 0 to 15; a missing id
        // leaves its slot 0, and other ids are never read.
        int[] colors = new int[16];
        int[] extraValues = new int[16];
        for (int i = 0; i < colors.length; i++) {
            ModeColor item = mode.getItemById(i + 1);
            if (item != null) {
                colors[i] = item.getColor();
            }
        }
        for (int i = 0; i < extraValues.length; i++) {
            extraValues[i] = 0;
        }
        int speed = mode.getSpeed();
        int transitionType = mode.getRunModeType();
        // Types 4 and 129 use the checksum builder when minDeviceVersion is 2 or lower and
        // buildCustomModeCommand otherwise. Types 51, 68, 84, 37 and those isSpecialType accepts
        // use buildCustomModeCommand; types 20 and 1 use the legacy pixel command, which takes no
        // extra values; any other type sends nothing.
        if (fragment.deviceType != 4 && fragment.deviceType != 129) {
            if (fragment.deviceType == 51) {
                byte[] command = LedCommandBuilder.buildCustomModeCommand(colors, extraValues, speed, transitionType, false);
                LedDeviceManager.getInstance().sendToMany(fragment.deviceAddresses, command);
            } else if (fragment.deviceType != 68 && fragment.deviceType != 84
                    && !LedDeviceInfo.isSpecialType(fragment.deviceType) && fragment.deviceType != 37) {
                if (fragment.deviceType == 20) {
                    byte[] command = LegacyCommandBuilder.getPixelColorCommand(colors, speed, transitionType);
                    LedDeviceManager.getInstance().sendToMany(fragment.deviceAddresses, command);
                } else if (fragment.deviceType == 1) {
                    byte[] command = LegacyCommandBuilder.getPixelColorCommand(colors, speed, transitionType);
                    LedDeviceManager.getInstance().sendToMany(fragment.deviceAddresses, command);
                }
            } else {
                byte[] command = LedCommandBuilder.buildCustomModeCommand(colors, extraValues, speed, transitionType, false);
                LedDeviceManager.getInstance().sendToMany(fragment.deviceAddresses, command);
            }
        } else if (fragment.minDeviceVersion <= 2) {
            byte[] command = ChecksumCommandBuilder.getPixelColorWithSpeed(colors, extraValues, speed, transitionType);
            LedDeviceManager.getInstance().sendToMany(fragment.deviceAddresses, command);
        } else {
            byte[] command = LedCommandBuilder.buildCustomModeCommand(colors, extraValues, speed, transitionType, false);
            LedDeviceManager.getInstance().sendToMany(fragment.deviceAddresses, command);
        }
    }

    // Sends the mode to the first device as a remote command
    static void applyModeRemote(LEDCustomModeListFragment fragment, CustomMode mode) {
        int[] colors = new int[16];
        int[] extraValues = new int[16];
        for (int i = 0; i < colors.length; i++) {
            ModeColor item = mode.getItemById(i + 1);
            if (item != null) {
                colors[i] = item.getColor();
            }
        }
        for (int i = 0; i < extraValues.length; i++) {
            extraValues[i] = 0;
        }
        int speed = mode.getSpeed();
        int transitionType = mode.getRunModeType();
        // Types 4, 51, 129, 68, 84, 37 and special types all use buildCustomModeCommand with true
        // as the last argument, with no version check; other types send nothing.
        if (fragment.deviceType != 4 && fragment.deviceType != 51 && fragment.deviceType != 129) {
            if (fragment.deviceType == 68 || fragment.deviceType == 84
                    || LedDeviceInfo.isSpecialType(fragment.deviceType) || fragment.deviceType == 37) {
                fragment.sendCommand(
                        LedCommandBuilder.buildCustomModeCommand(colors, extraValues, speed, transitionType, true),
                        fragment.deviceAddresses[0]);
            }
        } else {
            fragment.sendCommand(
                    LedCommandBuilder.buildCustomModeCommand(colors, extraValues, speed, transitionType, true),
                    fragment.deviceAddresses[0]);
        }
    }

    static void deleteMode(LEDCustomModeListFragment fragment, CustomMode mode) {
        // Removes the stored copy first, then the in-memory entry, matched through equals, then
        // has the adapter redraw.
        ModeManager.deleteCustomMode(fragment.getActivity(), mode.getUniId());
        fragment.modeList.remove(mode);
        fragment.modeAdapter.notifyDataSetChanged();
    }

    // Encodes the mode as a 53-byte command in hex and shares it in the background
    static void shareMode(LEDCustomModeListFragment fragment, CustomMode mode) {
        int[] colors = new int[16];
        for (int i = 0; i < colors.length; i++) {
            ModeColor item = mode.getItemById(i + 1);
            if (item != null) {
                colors[i] = item.getColor();
            }
        }
        int speed = mode.getSpeed();
        int transitionType = mode.getRunModeType();
        // Byte 0 is a fixed lead value, bytes 1–48 hold sixteen RGB triples, byte 49 the speed,
        // byte 50 the transition code, and bytes 51–52 fixed trailing values: 1 + 16 × 3 + 4 = 53.
        byte[] command = new byte[53];
        command[0] = -103;
        int pos = 1;
        for (int i = 0; i < 16; i++) {
            int color = colors[i];
            // A slot counts as set only when its alpha is nonzero, so slots left 0 by a missing
            // item, and any zero-alpha color, get the filler triple.
            if (Color.alpha(color) != 0) {
                command[pos++] = (byte) Color.red(color);
                command[pos++] = (byte) Color.green(color);
                command[pos++] = (byte) Color.blue(color);
            } else {
                // Empty color slots are written as the bytes 1, 2, 3
                command[pos++] = 1;
                command[pos++] = 2;
                command[pos++] = 3;
            }
        }
        // The cast keeps only the low 8 bits of speed, so a speed of 256 would be written as 0.
        command[49] = (byte) speed;
        // TYPE_TIMER writes 59 and TYPE_SCENE 60; TYPE_CUSTOM and every other type write 58.
        if (transitionType != ModeManager.TYPE_CUSTOM) {
            if (transitionType == ModeManager.TYPE_TIMER) {
                command[50] = 59;
            } else if (transitionType == ModeManager.TYPE_SCENE) {
                command[50] = 60;
            } else {
                command[50] = 58;
            }
        } else {
            command[50] = 58;
        }
        command[51] = -1;
        command[52] = 102;
        StringBuilder builder = new StringBuilder("");
        String hex;
        if (command.length > 0) {
            for (int i = 0; i < command.length; i++) {
                // & 0xff turns the signed byte into 0–255 first, so -1 becomes "ff" rather than
                // "ffffffff"; values below 16 get a leading 0, e.g. 5 becomes "05", and 53 bytes
                // give 106 hex characters.
                String part = Integer.toHexString(command[i] & 0xff);
                if (part.length() < 2) {
                    builder.append(0);
                }
                builder.append(part);
            }
            hex = builder.toString();
        } else {
            hex = null;
        }
        // The cast below requires the host activity to be a LEDControlTabFragmentActivityBase; any
        // other host throws ClassCastException.
        String name = mode.getName();
        ((LEDControlTabFragmentActivityBase) fragment.getActivity())
                .showProgress(fragment.self.getString(R.string.txt_Loading));
        new ShareModeTask(fragment, hex, name).execute(new Void[0]);
    }

    @Override
    public final void handleResponse(byte[] response) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(this.getActivity()).inflate(R.layout.fragment_custom_modelist, null);
        this.listView = (ListView)view.findViewById(R.id_fragment_custom_modelist.lstView);
        this.addButton = (Button)view.findViewById(R.id_fragment_custom_modelist.btnAdd);
        this.emptyView = (TextView)view.findViewById(R.id_fragment_custom_modelist.tvempty);

        // The text view takes the list's place whenever the adapter reports no rows.
        listView.setEmptyView(emptyView);
        this.listView.setOnItemClickListener(new ModeItemClickListener(this));
        this.addButton.setOnClickListener(new AddButtonClickListener(this));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        // Runs on every start, so each return to this screen rebuilds the list and adapter from
        // ModeManager's current data; listView must already exist from onCreateView.
        this.modeList = ModeManager.getCustomModesWithItems(this.getActivity());
        this.modeAdapter = new CustomModeAdapter(this.getActivity());
        this.modeAdapter.setListener(new CustomModeActionListener(this));
        this.modeAdapter.setModes(this.modeList);
        this.listView.setAdapter(this.modeAdapter);
        super.onStart();
    }
}
