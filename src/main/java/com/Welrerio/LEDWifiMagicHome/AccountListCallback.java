/*
 * Receives the list of bound accounts from the web service for the account remote-settings screen.
 * The progress indicator is dismissed first in every case. Error code 0 stores the returned list
 * and refreshes the remote views, and any other code goes to the owner's handleResult.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.WebService.ApiResult;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOUserAccount;
import com.Welrerio.LEDWifiMagicHome.WebService.ResultCallback;

import java.util.List;

final class AccountListCallback implements ResultCallback<List<SOUserAccount>> {
    final SettingDeviceRemoteActivityForAccount owner;

    AccountListCallback(SettingDeviceRemoteActivityForAccount account) {
        this.owner = account;
    }

    @Override // com.Welrerio.LEDWifiMagicHome.WebService.ResultCallback
    public final void onResult(ApiResult<List<SOUserAccount>> result) {
        this.owner.dismissProgress();
        if (result.getErrorCode() == 0) {
            // userAccounts is replaced before updateRemoteViews runs, so that call and later item clicks
            // use the new list.
            this.owner.userAccounts = result.getValue();
            this.owner.updateRemoteViews();
        } else {
            this.owner.handleResult(result);
        }
    }
}
