package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOUserAccount;

final class AccountDeviceListItemClickListener extends ActionSheetPopup
{
	private final SOUserAccount paramUserAccount;
	final SettingDeviceRemoteActivityForAccount activity;
	
	AccountDeviceListItemClickListener(final SettingDeviceRemoteActivityForAccount activity,final Context ctx,final SOUserAccount account) {
		super(ctx);
		this.activity = activity;
		this.paramUserAccount = account;
	}

	@Override
	public final void onItemChosen(int index, ListValueItem item) {
		// Any chosen sheet item removes this account's binding for this MAC address; the item index
		// and value are ignored.
		activity.deleteBinding(paramUserAccount.UserID,this.activity.macAddress);
	}
	
}
