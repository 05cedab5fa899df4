/*
 * Shows and edits the Wi-Fi settings of one LED device, looked up in LedDeviceManager by the IP
 * address passed in the intent. onCreate binds the views, gives every click listener this
 * activity, blanks the text fields and calls fetchDeviceStatus. fetchDeviceStatus starts
 * LoadSettingsTask on the device IP. refreshStatus turns an ApInfo into the station, access point
 * and hide-SSID sections. The other actions each either show a loading indicator and start a task
 * whose only argument is ipAddress, or open a dialog whose listener calls back into these
 * package-private methods. The fields securityVisible, staConnected and deviceStatus are shared
 * with those listeners and tasks.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;
import com.Welrerio.LEDWifiMagicHome.Data.GroupManager;
import com.Welrerio.LEDWifiMagicHome.Data.ModeManager;
import com.Welrerio.LEDWifiMagicHome.UserControl.ApWifiInfoPopup;
import com.Welrerio.LEDWifiMagicHome.WebService.WebApi;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SODeviceNameInfo;
import com.Welrerio.LEDWifiMagicHome.network.ApInfo;
import com.Welrerio.LEDWifiMagicHome.network.ProgressTimer;

import java.util.ArrayList;

import smb.android.controls.AutofitTextView;
import smb.android.controls.SMBActivityBase;

/**
 * 设置WIFI模块activity
 */
public class SettingDeviceActivity extends SMBActivityBase {

    /**
     * Anchor view for the popup that initLayout shows.
     */
    LinearLayout layoutRoot;
    /**
     * Read from the "IpAddress" intent extra, and passed as the single execute argument to every
     * task started here.
     */
    String ipAddress;
    /**
     * Non-null once onCreate gets past the lookup; otherwise the activity finishes before any view
     * is bound.
     */
    LedDeviceInfo deviceInfo;
    /**
     * Cached status that onActivityResult, toggleSecurityVisible and initLayout read instead of
     * querying the device again.
     */
    ApInfo deviceStatus;

    /**
     * Whether the access point section is shown; refreshStatus sets it and toggleSecurityVisible
     * flips it.
     */
    boolean securityVisible = false;
    /**
     * Whether station mode counts as on; refreshStatus derives it and uses it to choose the
     * station and access point sections.
     */
    boolean staConnected = false;
    /**
     * Same object as this; used where a call needs the activity itself as a context.
     */
    SettingDeviceActivity self = this;

    ImageButton btnBack;
    TextView tvAboutInfo;
    TextView tvDeviceName;
    ImageButton btnDeviceName;
    TextView tvStaInfo;
    TextView tvStaPassword;
    Button btnStaChange;
    CheckBox chkStaCheck;
    LinearLayout layoutSta;
    LinearLayout layoutStaPassword;
    TextView tvApSsid;
    TextView tvApPassword;
    Button btnApChange;
    AutofitTextView tvSecurityLabel;
    LinearLayout layoutSecurity;
    Button btnLoadDefault;
    /**
     * Popup created and shown by initLayout.
     */
    ApWifiInfoPopup controller;

    /**
     * Follows apInfo.hideSsidMode only when that value is "on" or "off"; for any other value it
     * keeps its previous state.
     */
    boolean hideSsidOn = false;
    private LinearLayout layoutHideSsid;
    private TextView tvHideSsidTitle;
    private TextView tvHideSsid;
    CheckBox chkHideSsid;

    LinearLayout layoutEthernet;
    TextView tvEthernet;

    /**
     * Request code 0 is the one onActivityResult handles, so returning from SettingWifiActivity
     * re-renders from deviceStatus.
     */
    void openWifiSettings(LedDeviceInfo device) {
        Intent intent = new Intent(this, SettingWifiActivity.class);
        intent.putExtra("LedDeviceInfo", device);
        this.startActivityForResult(intent, 0);
    }

    /**
     * Updates the in-memory device, the device store, the name store keyed by getMacAddress() and
     * the label, in that order. The upload then sends every stored name, not only this one.
     */
    final void renameDevice(LedDeviceInfo info, String name) {
        info.setName(name);
        GroupManager.setDeviceName(info, name, this);
        ModeManager.saveDeviceName(this, info.getMacAddress(), name);
        this.tvDeviceName.setText(name);

        String userId = AppPrefs.getInstance().getString("AccountUserID", "");
        String userPwd = AppPrefs.getInstance().getString("AccountUserPwd", "");
        ArrayList<SODeviceNameInfo> names = ModeManager.getDeviceNameInfos(this.self);
        // upload the stored names only when an account is signed in
        if (names.size() > 0 && !"".equals(userId) && !"".equals(userPwd)) {
            WebApi.updateDeviceNames(this.self, userId, userPwd, names);
        }
    }

    /**
     * Yes/no dialog with the restart title; ConfirmListener receives the activity and handles the
     * answer.
     */
    final void confirmRestart(String message) {
        showYesNoDialog(getString(R.string.java_Confirm_restart_device), message,
                new ConfirmListener(this));
    }

    /**
     * The flag goes to SetPowerTask unchanged as the hide-SSID setting, and the task receives the
     * device IP as its only argument.
     */
    final void restartDevice(boolean reconnect) {
        showProgress(getString(R.string.txt_Loading));
        new SetPowerTask(this, reconnect).execute(new String[]{this.ipAddress});
    }

    void refreshStatus(ApInfo apInfo) {
        // For LPB100 models the station state is inferred from authType and moduleName. Other
        // models take apInfo.connected as it is.
        boolean isLpb = this.deviceInfo.isLpb100Model();

        if (isLpb) {
            // Station counts as off only when authType is OPEN and moduleName equals one of two
            // fixed names, both compared ignoring case. For example, "open" with "hf-lpb100" gives
            // false, while "WPA2PSK" with any name gives true.
            if (apInfo.authType.equalsIgnoreCase("OPEN")
                    && apInfo.moduleName.equalsIgnoreCase("HF-LPB100")) {
                this.staConnected = false;
            } else if (apInfo.authType.equalsIgnoreCase("OPEN")
                    && apInfo.moduleName
                    .equalsIgnoreCase("654g21b2345w78c0LPB100")) {
                this.staConnected = false;
            } else {
                this.staConnected = true;
            }
        } else {
            this.staConnected = apInfo.connected;
        }

        // LPB100 and AK models show the access point section only when the station is off and
        // supportsExtendedMode() is true. Every other model always shows it.
        if (isLpb) {
            if (this.staConnected) {
                this.securityVisible = false;
            } else if (!this.deviceInfo.supportsExtendedMode()) {
                this.securityVisible = false;
            } else {
                this.securityVisible = true;
            }
        } else if (this.deviceInfo.isAkModel()) {
            if (this.staConnected) {
                this.securityVisible = false;
            } else if (!this.deviceInfo.supportsExtendedMode()) {
                this.securityVisible = false;
            } else {
                this.securityVisible = true;
            }
        } else {
            this.securityVisible = true;
        }

        // The Ethernet row is hidden on every refresh, whatever the status says.
        this.layoutEthernet.setVisibility(View.GONE);

        // The label falls back to getMacAddress() when getName() is null or empty.
        String name = this.deviceInfo.getName();
        if ((name == null) || (name.equalsIgnoreCase(""))) {
            this.tvDeviceName.setText(this.deviceInfo.getMacAddress());
        } else {
            this.tvDeviceName.setText(name);
        }

        // The about line is device id and MAC joined by "/".
        String aboutInfo = this.deviceInfo.getDeviceId() + "/"
                + this.deviceInfo.getMacAddress();
        this.tvAboutInfo.setText(aboutInfo);

        if (this.staConnected) {
            this.chkStaCheck.setChecked(true);
            this.layoutSta.setVisibility(View.VISIBLE);

            // Status 2 shows the Connected label and hides the password row. Any other status
            // shows Disconnected and shows the password row so the credentials can be changed.
            if (apInfo.status == 2) {
                this.tvStaInfo.setText(apInfo.moduleName + " ("
                        + getString(R.string.str_Connected) + ")");
                this.layoutStaPassword.setVisibility(View.GONE);

                
                // The long-press handler is attached only on LPB100 models in this branch; later
                // refreshes do not remove it.
                if (isLpb) {
                    this.tvStaInfo.setOnLongClickListener(new SettingDeviceLongClickListener(this));
                }
            } else {
                this.tvStaInfo.setText(apInfo.moduleName + " ("
                        + getString(R.string.str_Disconnected) + ")");
                this.layoutStaPassword.setVisibility(View.VISIBLE);
            }

            // "NONE" (any case) shows "(NONE)". Any other security type shows a masked value
            // followed by the show-password hint, and the tvStaPassword click listener handles the
            // reveal.
            if (apInfo.staSecurity.equalsIgnoreCase("NONE")) {
                tvStaPassword.setText("(NONE)");
            } else {
                tvStaPassword.setText("********\n" + getString(R.string.SETTINGS_SHOWPASSWARD));
            }
        } else {
            this.chkStaCheck.setChecked(false);

            this.tvStaInfo.setText(getString(R.string.str_No));

            this.layoutSta.setVisibility(View.GONE);
        }

        // This follows securityVisible as computed above, so the access point section can only be
        // visible on LPB100 and AK models while the station is off.
        if (!this.securityVisible) {
            this.tvSecurityLabel.setVisibility(View.GONE);
            this.layoutSecurity.setVisibility(View.GONE);
        } else {
            this.tvSecurityLabel.setVisibility(View.VISIBLE);
            this.layoutSecurity.setVisibility(View.VISIBLE);

            // apEncryption must be non-null whenever this section is shown.
            this.tvApSsid.setText(apInfo.apSsid);

            // An encryption of "NONE" shows the No text. Otherwise the line reads Yes,
            // Password:<apPassword>; for example, password abc gives "Yes, Password:abc" in the
            // localized wording.
            if (apInfo.apEncryption.equalsIgnoreCase("NONE"))
                this.tvApPassword.setText(getString(R.string.str_No));
            else {
                this.tvApPassword.setText(getString(R.string.str_Yes) + ", "
                        + getString(R.string.str_Password) + ":"
                        + apInfo.apPassword);
            }
        }
        // These comparisons are case-sensitive and called on the literal, so a null mode falls
        // through to the last branch and hides the row.
        if ("on".equals(apInfo.hideSsidMode)) {
            hideSsidOn = true;
            layoutHideSsid.setVisibility(View.VISIBLE);
            chkHideSsid.setChecked(true);
        } else if ("off".equals(apInfo.hideSsidMode)) {
           hideSsidOn = false;
            layoutHideSsid.setVisibility(View.VISIBLE);
            chkHideSsid.setChecked(false);
            tvHideSsid.setText(self.getString(R.string.hera__ShowSSIDDetailed));
        } else {
            layoutHideSsid.setVisibility(View.GONE);
        }

    }

    /**
     * LPB100 models go through SetDefaultTask via fetchDeviceInfo; other models start it here.
     */
    final void restoreDefaults() {
        if (this.deviceInfo.isLpb100Model()) {
            this.fetchDeviceInfo();
        } else {
            this.showProgress(getString(R.string.txt_Loading));
            new SetDefaultTask(this).execute(new String[]{this.ipAddress});
        }
    }

    /**
     * The edit box starts with getName(), the same value refreshStatus shows as the label. The
     * dialog message shows getMacAddress().
     */
    final void showRenameDialog(LedDeviceInfo info) {
        String mac = info.getMacAddress();
        EditText nameEdit = new EditText(this);
        nameEdit.setText(info.getName());
        nameEdit.setHint(getString(R.string.Input_device_name));
        // The confirm button hands the edit box and device to DeviceRenameListener, which reads
        // the typed name; cancel goes to a listener that does nothing.
        new AlertDialog.Builder(this).setTitle(R.string.str_device_name).setMessage(mac).setView(nameEdit)
                .setPositiveButton(R.string.str_confirm, new DeviceRenameListener(this, nameEdit, info))
                .setNegativeButton(R.string.str_cancel, new NoOpDialogListener(this)).show();
    }

    final void openCurrentWifiSettings() {
        openWifiSettings(this.deviceInfo);
    }

    /**
     * Starts SettingDeviceSaveTask on the device IP behind the loading indicator.
     */
    final void applySettings() {
        this.showProgress(getString(R.string.txt_Loading));
        new SettingDeviceSaveTask(this).execute(new String[]{this.ipAddress});
    }

    final void showResetProgress() {
        // The dialog is horizontal and not cancellable, and has a maximum of 18. Each
        // ProgressTimer tick goes to ResetProgressListener, which holds the dialog; the user
        // cannot dismiss it, so the listener has to close it.
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMessage(getString(R.string.java_reseting_wait));
        dialog.setIndeterminate(false);
        dialog.setMax(18);
        dialog.setCancelable(false);
        dialog.show();
        ProgressTimer ticker = new ProgressTimer();
        ticker.setListener(new ResetProgressListener(this, dialog));
        ticker.start();
    }

    /**
     * Starts RestartDeviceTask on the device IP behind the loading indicator.
     */
    final void resetDevice() {
        this.showProgress(getString(R.string.txt_Loading));
        new RestartDeviceTask(this).execute(new String[]{this.ipAddress});
    }

    public final void initLayout() {

        // ApplyListener gets this activity twice, as context and as the owner to call back. It is
        // filled from the cached deviceStatus before the popup is shown on layoutRoot.
        this.controller = new ApplyListener(this, this);
        this.controller.showApInfo(this.deviceStatus);

        this.controller.showPopup(this.layoutRoot);

    }

    /**
     * The three arguments go to the SaveWifiTask constructor; the IP stays the execute argument,
     * as in every other task here.
     */
    public final void applyDeviceSettings(String dyIp, boolean bEnableSta, String sPwd) {
        showProgress(getString(R.string.txt_Loading));
        new SaveWifiTask(this, dyIp, bEnableSta, sPwd).execute(new String[]{this.ipAddress});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 comes only from openWifiSettings. The view is re-rendered from the cached
        // status whatever resultCode is, and other request codes change nothing here.
        switch (requestCode) {
            case 0:
                refreshStatus(this.deviceStatus);
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Loads the device status; this is the first network call once onCreate succeeds.
     */
    final void fetchDeviceStatus() {
        this.showProgress(getString(R.string.txt_Loading));
        new LoadSettingsTask(this).execute(new String[]{this.ipAddress});
    }

    /**
     * Long press on the station line: shows or hides the access point section, filled from the
     * cached deviceStatus as refreshStatus does.
     */
    static void toggleSecurityVisible(SettingDeviceActivity activity) {
        activity.securityVisible = !activity.securityVisible;
        int visibility = activity.securityVisible ? View.VISIBLE : View.GONE;
        activity.tvSecurityLabel.setVisibility(visibility);
        activity.layoutSecurity.setVisibility(visibility);
        if (activity.securityVisible) {
            activity.tvApSsid.setText(activity.deviceStatus.apSsid);
            if (activity.deviceStatus.apEncryption.equalsIgnoreCase("NONE"))
                activity.tvApPassword.setText(activity.getString(R.string.str_No));
            else
                activity.tvApPassword.setText(activity.getString(R.string.str_Yes) + ", "
                        + activity.getString(R.string.str_Password) + ":" + activity.deviceStatus.apPassword);
        }
    }

    /**
     * Starts SetDefaultTask, the same task restoreDefaults starts directly for models other than
     * LPB100.
     */
    final void fetchDeviceInfo() {
        this.showProgress(getString(R.string.txt_Loading));
        new SetDefaultTask(this).execute(new String[]{this.ipAddress});
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settging_dev);

        // Without a device manager there is nothing to look up. The activity goes back to
        // DeviceListActivity with CLEAR_TOP and the "BackClearTopAndScan" action, then finishes.
        if (LedDeviceManager.getInstance() == null) {
            Intent homeIntent = new Intent(this, DeviceListActivity.class);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            homeIntent.setAction("BackClearTopAndScan");
            this.startActivity(homeIntent);

            this.finish();
        } else {
            this.ipAddress = this.getIntent().getStringExtra("IpAddress");
            this.deviceInfo = LedDeviceManager.getInstance().findDevice(this.ipAddress);

            // The IP has no known device, so the activity shows a toast of the form
            // <message>:<ip>,<message> and finishes without binding any view.
            if (this.deviceInfo == null) {
               StringBuilder sb = new StringBuilder();
                sb.append(getString(R.string.java_can_not_find_ip)).append(":")
                  .append(this.ipAddress).append(",")
                  .append(getString(R.string.java_pls_restart_appp));

                Toast.makeText(this, sb.toString(), Toast.LENGTH_LONG).show();

                this.finish();
            } else {
                this.btnBack = findViewById(R.id_activity_settging_dev.btnBack);
                this.tvAboutInfo = findViewById(R.id_activity_settging_dev.tvAboutInfo);
                this.tvDeviceName = findViewById(R.id_activity_settging_dev.tvDeviceName);
                this.btnDeviceName = findViewById(R.id_activity_settging_dev.btnDeviceName);

                this.layoutSta = findViewById(R.id_activity_settging_dev.layoutSTA);
                this.tvStaInfo = findViewById(R.id_activity_settging_dev.tvSTAInfo);
                this.tvStaPassword = findViewById(R.id_activity_settging_dev.tvSTAPassword);
                this.btnStaChange = findViewById(R.id_activity_settging_dev.btnSTAChange);
                this.chkStaCheck = findViewById(R.id_activity_settging_dev.chkSTACheck);
                this.layoutStaPassword = findViewById(R.id_activity_settging_dev.layoutSTAPassword);
                this.tvApSsid = findViewById(R.id_activity_settging_dev.tvAP_SSID);
                this.tvApPassword = findViewById(R.id_activity_settging_dev.tvAPPassword);
                this.btnApChange = findViewById(R.id_activity_settging_dev.btnAPChange);
                this.tvSecurityLabel = findViewById(R.id_activity_settging_dev.tvSecurityLable);
                this.layoutSecurity = findViewById(R.id_activity_settging_dev.layoutSecurity);
                this.btnLoadDefault = findViewById(R.id_activity_settging_dev.btnLoadDefault);
                this.layoutRoot = findViewById(R.id_activity_settging_dev.layoutRoot);

                this.layoutHideSsid = findViewById(R.id_activity_settging_dev.layoutHideSSID);
                this.chkHideSsid = findViewById(R.id_activity_settging_dev.chkHideSSID);
                this.tvHideSsid = findViewById(R.id_activity_settging_dev.tvHideSsid);
                this.tvHideSsidTitle = findViewById(R.id_activity_settging_dev.tvHideSsidTitle);

                this.layoutEthernet = findViewById(R.id_activity_settging_dev.layoutEthernet);
                this.tvEthernet = findViewById(R.id_activity_settging_dev.tvEthernet);
                this.layoutEthernet.setVisibility(View.GONE);

                // Text fields stay blank until the first status is rendered.
                this.tvAboutInfo.setText("");
                this.tvDeviceName.setText("");
                this.tvStaInfo.setText("");
                this.tvStaPassword.setText("");
                this.tvApSsid.setText("");
                this.tvApPassword.setText("");
                this.btnBack.setOnClickListener(new SettingDeviceCloseClickListener(this));
                this.btnLoadDefault.setOnClickListener(new FactoryResetClickListener(this));
                this.chkStaCheck.setOnClickListener(new NetworkModeClickListener(this));
                this.chkHideSsid.setOnClickListener(new SsidVisibilityClickListener(this));
                this.btnStaChange.setOnClickListener(new RefreshClickListener(this));
                this.btnApChange.setOnClickListener(new ReloadClickListener(this));
                this.btnDeviceName.setOnClickListener(new ResetNameClickListener(this));
                this.tvStaPassword.setOnClickListener(new PasswordToggleClickListener(this));

                Log.d("aaa", this.ipAddress);

                // The access point and hide-SSID sections start hidden; refreshStatus decides
                // whether they appear.
                this.tvSecurityLabel.setVisibility(View.GONE);
                this.layoutSecurity.setVisibility(View.GONE);

                this.deviceInfo.isA11Model();

                this.layoutHideSsid.setVisibility(View.GONE);

                // Kept as the last step, because the task's result needs every view and listener
                // above already bound.
                this.fetchDeviceStatus();
            }
        }
    }

}
