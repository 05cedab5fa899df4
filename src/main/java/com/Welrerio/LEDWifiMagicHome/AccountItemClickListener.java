/*
 * Maps a tapped row in the account list to the SOUserAccount at the same position in the owner's
 * userAccounts list, then opens the account menu for it.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;
import android.widget.AdapterView;

import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOUserAccount;

final class AccountItemClickListener implements AdapterView.OnItemClickListener {
    final SettingDeviceRemoteActivityForAccount owner;

    AccountItemClickListener(SettingDeviceRemoteActivityForAccount account) {
        this.owner = account;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> av, View view, int i, long l) {
        // Row positions must match userAccounts indexes for the right account to be picked.
        SOUserAccount user = this.owner.userAccounts.get(i);
        this.owner.showAccountMenu(user);
    }
}
