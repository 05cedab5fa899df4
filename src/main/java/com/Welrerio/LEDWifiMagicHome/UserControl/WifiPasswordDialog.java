/*
 * Abstract popup that asks for the password of a WifiInfo network. The constructor inflates the
 * layout, shows the SSID and wires the buttons. showAt opens the popup full-screen over a view.
 * Subclasses receive the accepted password through onPasswordConfirmed, which the confirm listener
 * calls only after validating and dismissing.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.Model.WifiInfo;
import com.Welrerio.LEDWifiMagicHome.R;

import smb.android.controls.InflatedView;

public abstract class WifiPasswordDialog extends InflatedView {
    Button cancelButton;
    Button confirmButton;
    EditText passwordText;
    /**
     * Stays null until showAt runs, which is why both button listeners check it before dismissing.
     */
    PopupWindow popupWindow;
    TextView ssidText;
    WifiInfo wifiInfo;

    public WifiPasswordDialog(Context context, WifiInfo wifiInfo) {
        super(context);
        this.wifiInfo = wifiInfo;
        inflate(R.layout.uc_pop_wifipassword);
        ssidText = (TextView) getView().findViewById(R.id_uc_pop_wifipassword.tvSSID);
        cancelButton = (Button) getView().findViewById(R.id_uc_pop_wifipassword.btnCancel);
        confirmButton = (Button) getView().findViewById(R.id_uc_pop_wifipassword.btnConfirm);
        passwordText = (EditText) getView().findViewById(R.id_uc_pop_wifipassword.txtPassword);
        cancelButton.setOnClickListener(new WifiPasswordCancelListener(this));
        confirmButton.setOnClickListener(new WifiPasswordConfirmListener(this));
        ssidText.setText(wifiInfo.getSsid());
    }

    public abstract void onPasswordConfirmed(WifiInfo wifiInfo, String password);

    public final void showAt(View view) {
        // -1 is MATCH_PARENT for both width and height, and the popup is focusable so the password
        // field can take input.
        popupWindow = new PopupWindow(getView(), -1, -1, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 100, 100, 100)));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        // 16 is SOFT_INPUT_ADJUST_RESIZE, so the window resizes when the keyboard opens.
        popupWindow.setSoftInputMode(16);
        // 17 is Gravity.CENTER, with no offset.
        popupWindow.showAtLocation(view, 17, 0, 0);
    }
}
