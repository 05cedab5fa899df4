/*
 * Feeds an expandable list whose group rows are Group objects and whose child rows are each
 * group's LedDeviceInfo devices, read straight from the shared groups list on every call. Each row
 * is built from a freshly inflated layout, and the reused view passed in is ignored. Each device
 * row picks one of three cell styles from sendCount and enabled. Each row and button gets a small
 * listener object that captures its device or group. On a user action that object calls back into
 * the single DeviceListListener held here, so setListener must run before the first tap. State
 * changes in the list appear only when the list asks for views again.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Data.Group;
import com.Welrerio.LEDWifiMagicHome.R;

import java.util.ArrayList;

public final class DeviceListAdapter extends BaseExpandableListAdapter {
    Context context;
    ArrayList<Group> groups;
    LayoutInflater inflater;
    /**
     * Read by every row listener at the moment of a click, never at bind time. Replacing it with
     * setListener therefore redirects already-built rows too. A row listener dereferences it
     * without a null check.
     */
    DeviceListListener listener;

    public DeviceListAdapter(Context context, ArrayList<Group> groups) {
        this.context = context;
        this.groups = groups;
        // The literal "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE, so this
        // returns the context's LayoutInflater.
        this.inflater = (LayoutInflater) this.context.getSystemService(
                "layout_inflater");
    }

    /**
     * Indexes the shared list directly. Out-of-range group or child positions throw, and it
     * returns null only when the list itself holds a null entry.
     */
    private LedDeviceInfo getDeviceInfo(int i, int j) {
        return this.groups.get(i).getDevices().get(j);
    }

    /**
     * Checks getType() against one value at a time and stops at the first match. Any type not
     * listed falls through to select_color_unkown. Several types share an icon: 160, 2 and 49 give
     * icon_mini_brightness, and 18, 34 and 0x42 give icon_ceding_cct. For example, type 0x54 skips
     * every decimal check and sets icon_downlight_rgbw.
     */
    public static void setDeviceIcon(LedDeviceInfo device, ImageView imgView) {
        if (device.getType() == 4) {
            imgView.setImageResource(R.drawable.icon_ufo_rgbw);
            return;
        }
        if (device.getType() == 128) {
            imgView.setImageResource(R.drawable.icon_ufo_fish);
            return;
        }
        if (device.getType() == 129) {
            imgView.setImageResource(R.drawable.icon_ufo_strip);
            return;
        }
        if (device.getType() == 161) {
            imgView.setImageResource(R.drawable.icon_lampholder);
            return;
        }
        if (device.getType() == 160) {
            imgView.setImageResource(R.drawable.icon_mini_brightness);
            return;
        }
        if (device.getType() == 20 || device.getType() == 68) {
            imgView.setImageResource(R.drawable.icon_bulb_rgbw);
            return;
        }
        if (device.getType() == 19 || device.getType() == 50) {
            imgView.setImageResource(R.drawable.icon_bulb_cct);
            return;
        }
        if (device.getType() == 1 || device.getType() == 51) {
            imgView.setImageResource(R.drawable.icon_mini_rgb);
            return;
        }
        if (device.getType() == 2 || device.getType() == 49) {
            imgView.setImageResource(R.drawable.icon_mini_brightness);
            return;
        }
        if (device.getType() == 3) {
            imgView.setImageResource(R.drawable.icon_mini_cct);
            return;
        }
        if (device.getType() == 34) {
            imgView.setImageResource(R.drawable.icon_ceding_cct);
            return;
        }
        if (device.getType() == 18) {
            imgView.setImageResource(R.drawable.icon_ceding_cct);
        } else if (device.getType() == 0x54) {
            imgView.setImageResource(R.drawable.icon_downlight_rgbw);
        } else if(device.getType()==0x15) {
            imgView.setImageResource(R.drawable.icon_ceding_rgbw);
        } else if (device.getType() == 0x35) {
            imgView.setImageResource(R.drawable.icon_led_rbulb_rgbcw);
        } else if(device.getType()==0x83)
        {
            imgView.setImageResource(R.drawable.icon_fish_new);
        }
        else if(device.getType()==0xE0)
        {
            imgView.setImageResource(R.drawable.icon_voicebox);
        }
        else if(device.getType()==0x42){
            imgView.setImageResource(R.drawable.icon_ceding_cct);
        }
        else if(device.getType()==0x25){
            imgView.setImageResource(R.drawable.icon_ctrller_rgbcct);
        }
        else
            imgView.setImageResource(R.drawable.select_color_unkown);
    }

    @Override
    public final Object getChild(int i, int j) {
        return this.getDeviceInfo(i, j);
    }

    @Override
    public final long getChildId(int i, int j) {
        // The id is only the child's position inside its group, so ids repeat across groups and
        // change when the list changes. This is consistent with hasStableIds returning false.
        return (long) j;
    }

    @Override
    public final View getChildView(int i, int j, boolean flag,
            View reuseView, ViewGroup parent) {
        View view = null;
        LedDeviceInfo device = this.getDeviceInfo(i, j);
        // A null device entry produces a null row view instead of any layout.
        if (device == null) {
            view = null;
        } else if (device.sendCount == 2) {
            // Inflated with a null parent on every call. Each bind builds new views and new
            // listener objects instead of reusing reuseView.
            view = this.inflater.inflate(
                    R.layout.uc_cell_deivce_failed, null);
            ImageView imageView = (ImageView) view.findViewById(
                    R.id_uc_cell_deivce_failed.ivImage);
            TextView screenNameTxt1 = (TextView) view.findViewById(
                    R.id_uc_cell_deivce_failed.tvTitle);
            TextView ledControllerName = (TextView) view.findViewById(
                    R.id_uc_cell_deivce_failed.tvDetail);
            // The failed cell shows the MAC address only, with no version.
            ledControllerName.setText(device.getMacAddress());
            setDeviceIcon(device, imageView);
            // The title falls back to a string resource only when getName() is null or empty. Here
            // the fallback depends on the type (0 gives the unknown-controller text), while the
            // other two branches use sendCount.
            String cachedScreenName = device.getName();
            if ((cachedScreenName == null) || (cachedScreenName.equalsIgnoreCase(""))) {
                if (device.getType() == 0) {
                    screenNameTxt1.setText(R.string.txt_Unknown_controller);
                } else {
                    screenNameTxt1.setText(R.string.txt_Long_press_modify);
                }
            } else {
                screenNameTxt1.setText(cachedScreenName);
            }
            // The failed cell gets only a click handler, with no long-press handler and no power
            // buttons.
            view.setOnClickListener(new DeviceFailedClickListener(this, device));

        } else if (device.enabled) {
            view = this.inflater.inflate(
                    R.layout.uc_cell_deivce, null);
            ImageView imageView = (ImageView) view.findViewById(
                    R.id_uc_deivce_list_cell.ivImage);
            TextView screenNameTxt1 = (TextView) view.findViewById(
                    R.id_uc_deivce_list_cell.tvTitle);
            TextView ledControllerName = (TextView) view.findViewById(
                    R.id_uc_deivce_list_cell.tvDetail);
            ImageButton imgbtnPowerOn = (ImageButton) view.findViewById(
                    R.id_uc_deivce_list_cell.btnPowerOn);
            ImageButton imgbtnPowerOff = (ImageButton) view.findViewById(
                    R.id_uc_deivce_list_cell.btnPowerOff);
            RelativeLayout relativelayout_checktouch = (RelativeLayout) view.findViewById(
                    R.id_uc_deivce_list_cell.layoutCheck);
            ProgressBar progressBarLoading = (ProgressBar) view.findViewById(
                    R.id_uc_deivce_list_cell.progressBar);
            ImageView progressBarRemoteState = (ImageView) view.findViewById(
                    R.id_uc_deivce_list_cell.ivRemoteState);
            // The enabled cell never shows the remote-state icon, unlike the non-enabled branch
            // below.
            progressBarRemoteState.setVisibility(View.INVISIBLE);
            // Example: a device reporting version 5 gets its MAC address followed by " , v5".
            ledControllerName.setText(
                    device.getMacAddress() + " , v" + device.getVersion());
            setDeviceIcon(device, imageView);
            String cachedScreenName = device.getName();
            if ((cachedScreenName == null) || (cachedScreenName.equalsIgnoreCase(""))) {
                if (device.sendCount == 0) {
                    screenNameTxt1.setText(R.string.txt_Connecting);
                } else {
                    screenNameTxt1.setText(R.string.txt_Long_press_modify);
                }
            } else {
                screenNameTxt1.setText(cachedScreenName);
            }
            // Both power buttons start hidden, and at most one is shown again below. The voice
            // model and sendCount 0 leave both hidden.
            imgbtnPowerOff.setVisibility(View.INVISIBLE);
            imgbtnPowerOn.setVisibility(View.INVISIBLE);
            // The model test runs first. getModel() is called without a null check, so every
            // device reaching here must have a non-null model. For "ZJ-Voice001" the whole
            // layoutCheck area is removed, spinner included.
            if (device.getModel().equals("ZJ-Voice001")) {
                relativelayout_checktouch.setVisibility(View.GONE);
            } else if (device.sendCount == 0) {
                progressBarLoading.setVisibility(View.VISIBLE);
                imgbtnPowerOn.setVisibility(View.INVISIBLE);
            } else {
                progressBarLoading.setVisibility(View.INVISIBLE);
                // A null state is treated the same as a connected one and shows the power-on
                // button. Both buttons end up calling onDevicePowerToggle, so the listener decides
                // the new power state.
                if ((device.getState() == null) || (device.getState().isConnected())) {
                    imgbtnPowerOn.setVisibility(View.VISIBLE);
                } else {
                    imgbtnPowerOff.setVisibility(View.VISIBLE);
                }
            }
            imgbtnPowerOn.setOnClickListener(new DevicePowerOnListener(this, device));
            imgbtnPowerOff.setOnClickListener(new DevicePowerOffListener(this, device));
            // The touch listener returns true for every event on layoutCheck. Touches in that area
            // are therefore consumed there and do not pass to the row underneath.
            relativelayout_checktouch.setOnTouchListener(new DeviceLayoutTouchListener(this));
            view.setOnLongClickListener(new DeviceInfoLongClickListener(this, device));
            view.setOnClickListener(new DeviceInfoClickListener(this, device));
        } else {
            view = this.inflater.inflate(
                    R.layout.uc_cell_deivce, null);
            ImageView imageView = (ImageView) view.findViewById(
                    R.id_uc_deivce_list_cell.ivImage);
            TextView screenNameTxt1 = (TextView) view.findViewById(
                    R.id_uc_deivce_list_cell.tvTitle);
            TextView ledControllerName = (TextView) view.findViewById(
                    R.id_uc_deivce_list_cell.tvDetail);
            ImageButton imgbtnPowerOn = (ImageButton) view.findViewById(
                    R.id_uc_deivce_list_cell.btnPowerOn);
            ImageButton imgbtnPowerOff = (ImageButton) view.findViewById(
                    R.id_uc_deivce_list_cell.btnPowerOff);
            RelativeLayout relativelayout_checktouch = (RelativeLayout) view.findViewById(
                    R.id_uc_deivce_list_cell.layoutCheck);
            ProgressBar progressBarLoading = (ProgressBar) view.findViewById(
                    R.id_uc_deivce_list_cell.progressBar);
            ImageView progressBarRemoteState = (ImageView) view.findViewById(
                    R.id_uc_deivce_list_cell.ivRemoteState);
            // The remote-state icon starts visible and is then adjusted by sendCount. With 0 it is
            // hidden behind the spinner, 3 shows the remote drawable and 4 shows the offline
            // drawable. Any other count, such as 1, leaves it visible with the layout's own image.
            progressBarRemoteState.setVisibility(View.VISIBLE);
            imgbtnPowerOff.setVisibility(View.INVISIBLE);
            imgbtnPowerOn.setVisibility(View.INVISIBLE);
            ledControllerName.setText(
                    device.getMacAddress() + " , v" + device.getVersion());
            setDeviceIcon(device, imageView);
            String cachedScreenName = device.getName();
            if ((cachedScreenName == null) || (cachedScreenName.equalsIgnoreCase(""))) {
                if (device.sendCount == 0) {
                    screenNameTxt1.setText(R.string.txt_Connecting);
                } else {
                    screenNameTxt1.setText(R.string.txt_Long_press_modify);
                }
            } else {
                screenNameTxt1.setText(cachedScreenName);
            }
            // This branch applies the same non-null model precondition and the same "ZJ-Voice001"
            // rule as the enabled cell.
            if (device.getModel().equals("ZJ-Voice001")) {
                relativelayout_checktouch.setVisibility(View.GONE);
            } else if (device.sendCount == 0) {
                progressBarLoading.setVisibility(View.VISIBLE);
                progressBarRemoteState.setVisibility(View.INVISIBLE);
            } else if (device.sendCount == 3) {
                progressBarLoading.setVisibility(View.INVISIBLE);
                progressBarRemoteState.setVisibility(View.VISIBLE);
                progressBarRemoteState.setImageResource(R.drawable.remote);
            } else if (device.sendCount == 4) {
                progressBarLoading.setVisibility(View.INVISIBLE);
                progressBarRemoteState.setVisibility(View.VISIBLE);
                progressBarRemoteState.setImageResource(R.drawable.offline);
            }
            // Only row click and long-press handlers are attached here. The power buttons were
            // hidden above and receive no listeners in this branch.
            view.setOnLongClickListener(new DeviceCellLongClickListener(this, device));
            view.setOnClickListener(new DeviceCellClickListener(this, device));
        }
        return view;
    }

    @Override
    public final int getChildrenCount(int i) {
        ArrayList<LedDeviceInfo> devices = this.groups.get(i).getDevices();
        // The count comes from the live list, so it must match what getDeviceInfo indexes at bind
        // time.
        return devices.size();
    }

    @Override
    public final Object getGroup(int i) {
        return this.getGroupItem(i);
    }

    public final Group getGroupItem(int i) {
        return this.groups.get(i);
    }

    @Override
    public final int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public final long getGroupId(int i) {
        // Group ids are plain positions, like child ids.
        return (long) i;
    }

    @Override
    public final View getGroupView(int i, boolean flag,
            View reuseView, ViewGroup parent) {
        View view = null;
        Group group = this.getGroupItem(i);
        if (group != null) {
            // Groups whose isVisible() is false get the alternate header, whose click handler does
            // nothing. Only visible groups show a name, a count and power buttons.
            if (!group.isVisible()) {
                view = this.inflater.inflate(
                        R.layout.uc_cell_group_otherheader, null);
                view.setOnClickListener(new GroupOtherHeaderClickListener(this));
            } else {
                view = this.inflater.inflate(
                        R.layout.uc_cell_group_header, null);
                view.findViewById(
                        R.id_uc_cell_group_header.ivImage);
                TextView groupNameTxt = (TextView) view.findViewById(
                        R.id_uc_cell_group_header.tvTitle);
                TextView deviceCountTxt = (TextView) view.findViewById(
                        R.id_uc_cell_group_header.tvDetail);
                Button powerOnBtn = (Button) view.findViewById(
                        R.id_uc_cell_group_header.btnPowerOn);
                Button powerOffBtn = (Button) view.findViewById(
                        R.id_uc_cell_group_header.btnPowerOff);
                groupNameTxt.setText(group.getGroupName());
                // Example: a group with 3 devices shows "3 " followed by the LIST_GROUP_d_device
                // string.
                deviceCountTxt.setText(group.getDevices().size() + " " + this.context.getString(
                        R.string.LIST_GROUP_d_device));
                powerOnBtn.setOnClickListener(new GroupPowerOnListener(this, group));
                powerOffBtn.setOnClickListener(new GroupPowerOffListener(this, group));
                // A long press on a group header calls onGroupPowerToggle. A plain click calls
                // onGroupClick, while the on and off buttons call onGroupPowerSet with true or
                // false.
                view.setOnLongClickListener(new GroupLongClickListener(this, group));
                view.setOnClickListener(new GroupClickListener(this, group));
                // The on and off buttons are hidden when hasUnassignedDevices() is true, so group
                // power can then be changed only by the long press.
                if (group.hasUnassignedDevices()) {
                    powerOffBtn.setVisibility(View.INVISIBLE);
                    powerOnBtn.setVisibility(View.INVISIBLE);
                } else {
                    powerOffBtn.setVisibility(View.VISIBLE);
                    powerOnBtn.setVisibility(View.VISIBLE);
                }
            }
        }
        return view;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final boolean isChildSelectable(int arg1, int arg2) {
        // Every device row reports itself as selectable, whatever its cell style.
        return true;
    }

    /**
     * Must be called before any row or header receives a tap, because every listener class here
     * reads this field without a check.
     */
    public final void setListener(DeviceListListener listener) {
        this.listener = listener;
    }

}
