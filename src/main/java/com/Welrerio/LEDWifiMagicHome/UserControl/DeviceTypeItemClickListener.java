/*
 * Keeps exactly one of the popup's five radio buttons checked and records its number, 1 to 5, in
 * deviceType. Both the radio buttons and their surrounding row views route here, told apart by
 * view id, and each branch ends the method once its id is handled.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.R;

final class DeviceTypeItemClickListener
	implements View.OnClickListener
{
    final DeviceTypePopup owner;

    DeviceTypeItemClickListener(DeviceTypePopup owner)
    {
    	this.owner = owner;
    }

	public final void onClick(View view)
	{
		// A tapped RadioButton has already checked itself, so the radio branches only clear the
		// other four.
		if (view.getId() == R.id.hera_device_type_radioButton1)
		{
			owner.radio2.setChecked(false);
			owner.radio3.setChecked(false);
			owner.radio4.setChecked(false);
			owner.radio5.setChecked(false);
			// Nothing is stored yet; DeviceTypeConfirmListener saves this value on confirm.
			owner.deviceType = 1;
			return;
		}
		if (view.getId() == R.id.hera_device_type_radioButton2)
		{
			owner.radio1.setChecked(false);
			owner.radio3.setChecked(false);
			owner.radio4.setChecked(false);
			owner.radio5.setChecked(false);
			owner.deviceType = 2;
			return;
		}
		if (view.getId() == R.id.hera_device_type_radioButton3)
		{
			owner.radio1.setChecked(false);
			owner.radio2.setChecked(false);
			owner.radio4.setChecked(false);
			owner.radio5.setChecked(false);
			owner.deviceType = 3;
			return;
		}
		if (view.getId() == R.id.hera_device_type_radioButton4)
		{
			owner.radio1.setChecked(false);
			owner.radio2.setChecked(false);
			owner.radio3.setChecked(false);
			owner.radio5.setChecked(false);
			owner.deviceType = 4;
			return;
		}
		if (view.getId() == R.id.hera_device_type_radioButton5)
		{
			owner.radio1.setChecked(false);
			owner.radio2.setChecked(false);
			owner.radio3.setChecked(false);
			owner.radio4.setChecked(false);
			owner.deviceType = 5;
			return;
		}
		// Row branches set the radio explicitly instead of relying on the radio's own click;
		// tapping row 4, for example, checks radio4, clears the rest and sets deviceType to 4.
		if (view.getId() == R.id.hera_device_type_itemView1)
		{
			owner.radio1.setChecked(true);
			owner.radio2.setChecked(false);
			owner.radio3.setChecked(false);
			owner.radio4.setChecked(false);
			owner.radio5.setChecked(false);
			owner.deviceType = 1;
			return;
		}
		if (view.getId() == R.id.hera_device_type_itemView2)
		{
			owner.radio1.setChecked(false);
			owner.radio2.setChecked(true);
			owner.radio3.setChecked(false);
			owner.radio4.setChecked(false);
			owner.radio5.setChecked(false);
			owner.deviceType = 2;
			return;
		}
		if (view.getId() == R.id.hera_device_type_itemView3)
		{
			owner.radio1.setChecked(false);
			owner.radio2.setChecked(false);
			owner.radio3.setChecked(true);
			owner.radio4.setChecked(false);
			owner.radio5.setChecked(false);
			owner.deviceType = 3;
			return;
		}
		if (view.getId() == R.id.hera_device_type_itemView4)
		{
			owner.radio1.setChecked(false);
			owner.radio2.setChecked(false);
			owner.radio3.setChecked(false);
			owner.radio4.setChecked(true);
			owner.radio5.setChecked(false);
			owner.deviceType = 4;
			return;
		}
		if (view.getId() == R.id.hera_device_type_itemView5)
		{
			owner.radio1.setChecked(false);
			owner.radio2.setChecked(false);
			owner.radio3.setChecked(false);
			owner.radio4.setChecked(false);
			owner.radio5.setChecked(true);
			// An id matching no branch changes neither the radios nor deviceType.
			owner.deviceType = 5;
		}

	}
	
}
