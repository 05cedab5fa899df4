package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOUserAccount;

final class AccountDeviceListItemClickListener extends ActionSheetPopup
{
	private final SOUserAccount paramUserAccount;
	final SettingDeviceRemoteActivityForAccount activity;
	
	AccountDeviceListItemClickListener(final SettingDeviceRemoteActivityForAccount activity,final Context paramContext,final SOUserAccount paramUserAccount) {
		super(paramContext);
		this.activity = activity;
		this.paramUserAccount = paramUserAccount;
	}

	@Override
	public final void onItemChosen(int paramAnonymousInt, ListValueItem paramAnonymousValueItem) {
		// Any chosen sheet item removes this account's binding for this MAC address; the item index
		// and value are ignored.
		activity.deleteBinding(paramUserAccount.UserID,this.activity.macAddress);
	}
	
}
