/*
 * Screen for the devices reached through the addresses in the intent: onCreate reads AddressList,
 * binds the views and starts a scan at once. scanDevices shows progress and runs
 * LoadVoiceBoxDevicesTask over all addresses, while sendData sends bytes through VoiceBoxSendTask
 * to the first address only. showDeviceOptions opens an action sheet for one scanned device.
 * onDestroy sets isDestroyed before the base teardown, giving a flag that other code holding the
 * activity can read.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.Data.VoiceBoxOnlineDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;

import java.util.ArrayList;

import smb.android.controls.SMBActivityBase;

public class VoiceBoxActivity extends SMBActivityBase
{
    String[] addresses;
    LinearLayout layoutRoot;
    TextView scanInfoView;
    boolean isDestroyed = false;
    VoiceBoxActivity self = this;
    boolean scanning = false;
    ListView listView;
    Handler handler = new VoiceBoxScanHandler(this);
    ImageButton refreshButton;
    ProgressBar progressBar;

    final void scanDevices()
    {
        showProgress(getString(R.string.txt_Loading));
        // The whole addresses array is the execute argument, so the task receives every address.
        new LoadVoiceBoxDevicesTask(this).execute(addresses);
    }

    /**
     * The values 1 to 3 are the option ids that VoiceBoxItemMenuListener receives together with the
     * chosen device.
     */
    static void showDeviceOptions(VoiceBoxActivity activity, VoiceBoxOnlineDeviceInfo deviceInfo)
    {
        ArrayList<ListValueItem> items = new ArrayList<>();
        items.add(new ListValueItem(1, "\u4fee\u6539\u4f4d\u7f6e\u540d\u79f0"));
        items.add(new ListValueItem(2, "\u4fee\u6539\u7f16\u53f7"));
        items.add(new ListValueItem(3, "\u5220\u9664\u8fd9\u4e2a\u8bbe\u5907"));
        ActionSheetPopup menu = new VoiceBoxItemMenuListener(activity, activity.self, deviceInfo);
        menu.setItems(items);
        menu.showPopup(activity.layoutRoot);
    }

    public final void sendData(byte[] data)
    {
        showProgress(getString(R.string.txt_Loading));
        // Only the first address receives the data, even when several were passed.
        String address = addresses[0];
        new VoiceBoxSendTask(this, data).execute(new String[]{address});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voicebox);
        // AddressList is required: a missing extra leaves addrList null and size() throws.
        ArrayList<String> addrList = getIntent().getStringArrayListExtra("AddressList");
        addresses = new String[addrList.size()];
        addresses = addrList.toArray(addresses);
        layoutRoot = (LinearLayout) findViewById(R.id.activity_voicebox_lay);
        refreshButton = (ImageButton) findViewById(R.id.activity_voicebox_refreshs);
        ImageButton backButton = (ImageButton) findViewById(R.id.activity_voicebox_btnMenu);
        progressBar = (ProgressBar) findViewById(R.id.activity_voicebox_progBarScanning);
        scanInfoView = (TextView) findViewById(R.id.activity_voicebox_tvScanInfo);
        listView = (ListView) findViewById(R.id.activity_voicebox_listView1);
        refreshButton.setOnClickListener(new ScanStartClickListener(this));

        backButton.setOnClickListener(new CloseVoiceBoxListener(this));

        // The first scan starts during onCreate, before the user presses refresh.
        scanDevices();
    }

    @Override
    protected void onDestroy()
    {
        // Set before super.onDestroy so the flag is already true while the base class tears down.
        isDestroyed = true;
        super.onDestroy();
    }
}
