package com.Welrerio.LEDWifiMagicHome;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;

/**
 * Handles the rename dialog's confirm button for one device.
 */
final class DeviceRenameListener implements DialogInterface.OnClickListener
{
    final SettingDeviceActivity activity;
    private final EditText nameInput;
    private final LedDeviceInfo device;

    DeviceRenameListener(SettingDeviceActivity setting, EditText editText, LedDeviceInfo ledDeviceInfo)
    {
        activity = setting;
        nameInput = editText;
        device = ledDeviceInfo;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        String name = nameInput.getText().toString();
        // A blank or whitespace-only name is refused with a toast, and showRenameDialog is called
        // again for the same device. Otherwise the text is passed on untrimmed.
        if (name.trim().equals(""))
        {
            Toast.makeText(activity.self,
                activity.getString(R.string.LIST_Type_Device_rename_mustInput), Toast.LENGTH_LONG).show();
            activity.showRenameDialog(device);
        }
        else
        {
            activity.renameDevice(device, name);
        }
    }
}
