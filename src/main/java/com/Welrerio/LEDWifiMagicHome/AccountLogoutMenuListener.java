/*
 * Handles the logout sheet. Only value 1 acts: it clears the global login flag, restores the
 * login-or-register label, blanks the saved password and marks the adapter unbound.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;
import com.Welrerio.LEDWifiMagicHome.WebService.WebApi;

final class AccountLogoutMenuListener extends ActionSheetPopup {
   final SettingActivityForAccount activity;

   AccountLogoutMenuListener(SettingActivityForAccount activity, Context context) {
      super(context);
      this.activity = activity;
   }

   @Override
   public final void onItemChosen(int position, ListValueItem item) {
      if(item.value == 1) {
         WebApi.loggedIn = false;
         this.activity.loginText.setText(this.activity.self2.getString(R.string.ETAcct_LoginOrRegister));
         // Forget the stored password on logout
         AppPrefs.getInstance().setString("AccountUserPwd", "");
         // The unbound state is given a null module list, while the bound calls in
         // AccountModuleListCallback pass a list.
         this.activity.adapter.updateBindState(false, null);
      }

   }
}
