/*
 * Base activity for a device's tabbed control screen. onCreate reads the device list and settings
 * from the intent, lowers minVersion to the oldest version among known devices, and packs these
 * into extrasBundle under the keys LEDControlFragmentBase reads. It then calls onInitContent so
 * subclasses can add tabs with addTab, and only afterwards calls setupTabScrollBar, which needs
 * the final tab count. When there are more than five tabs, the strip scrolls sideways with tabs
 * one fifth of the screen wide, and scrollToTab and updateArrows keep the strip position and the
 * edge arrows in step. Power commands go either straight to every address or, behind a progress
 * dialog, to the first address through the web service.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.ChecksumCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LegacyCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.Common.AppPrefs;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;
import com.Welrerio.LEDWifiMagicHome.UserControl.LEDHeadView;
import com.Welrerio.LEDWifiMagicHome.View.GuideView;
import com.Welrerio.LEDWifiMagicHome.WebService.WebServiceClient;

import java.util.ArrayList;

import smb.android.controls.SMBFragmentActivity;

public abstract class LEDControlTabFragmentActivityBase extends SMBFragmentActivity {
    public static void prepare() {


    }

    // 根据滚动位置显示或隐藏左右箭头
    static void updateArrows(LEDControlTabFragmentActivityBase base, int scrollPosition) {
        View tabWidget = base.tabHost.getTabWidget();
        // Nothing changes once the activity is finishing, or while the tab widget or either arrow
        // is missing.
        if (!base.activity.isFinishing() && tabWidget != null && base.rightArrow != null && base.leftArrow != null) {
            // Arrow visibility compares the strip width with screenWidth. With a 1080 px screen
            // and a 1512 px strip, position 0 shows only the right arrow, 432 (1512 - 432 = 1080)
            // shows only the left one, and anything in between shows both. A strip no wider than
            // the screen hides both.
            if (tabWidget.getWidth() <= base.screenWidth) {
                base.leftArrow.setVisibility(View.GONE);
                base.rightArrow.setVisibility(View.GONE);
            } else if (scrollPosition == 0) {
                base.leftArrow.setVisibility(View.GONE);
                base.rightArrow.setVisibility(View.VISIBLE);
            } else if (tabWidget.getWidth() - scrollPosition == base.screenWidth) {
                base.leftArrow.setVisibility(View.VISIBLE);
                base.rightArrow.setVisibility(View.GONE);
            } else {
                base.leftArrow.setVisibility(View.VISIBLE);
                base.rightArrow.setVisibility(View.VISIBLE);
            }
        }
    }

    // 滚动到指定的Tab
    static void scrollToTab(LEDControlTabFragmentActivityBase base, int index) {
        // Only strips with more than five tabs scroll. The target is two tab widths left of the
        // chosen tab: with tabWidth 216 and index 3, scrollX is 648 and the target 216; index 0 or
        // 1 gives -432.
        if (base.tabScrollView != null && base.tabCount > 5) {
            base.scrollX = base.tabWidth * index;
            base.scrollOffsetTarget = (index > 1 ? base.scrollX : 0) - base.tabWidth * 2;
            // The scroll itself is left to scrollRunnable, which View.post runs on the UI thread
            // after this method returns.
            base.tabScrollView.post(base.scrollRunnable);
        }
    }

    private void setupTabScrollBar() {

        final TabWidget tw = (TabWidget) findViewById(android.R.id.tabs);
        final FrameLayout tabHolder = (FrameLayout) tw.getParent();
        tabScrollView = new TabScrollView(LEDControlTabFragmentActivityBase.this, LEDControlTabFragmentActivityBase.this);
        tabScrollView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        // The tab widget is detached from its frame, wrapped in the scroll view, and the scroll
        // view is put back in its place, so the tabs keep their position but can move sideways.
        tabHolder.removeView(tw);

        tabScrollView.addView(tw);

        tabHolder.addView(tabScrollView);

        tabScrollView.setHorizontalScrollBarEnabled(false);

        // Read here, so every tab must already have been added by onInitContent.
        tabCount = tabHost.getTabWidget().getChildCount();

        screenWidth = getWindowManager().getDefaultDisplay().getWidth();

        tabWidth = screenWidth;

        // 判断当前Tab的个数
        if (tabCount <= 5) {
            tabWidth = screenWidth / tabCount;

        } else {
            tabWidth = screenWidth / 5;

        }
        for (int i = 0; i < tabCount; i++) {
            final View view = tabHost.getTabWidget().getChildAt(i);
            final ViewGroup.LayoutParams params = view.getLayoutParams();
            // Every indicator gets the same width, which scrollToTab multiplies by the tab index.
            params.width = tabWidth;
        }
        // The guide is hidden only when no scrolling is needed. With more tabs, only the right
        // arrow starts visible, matching scroll position 0 in updateArrows.
        if (tabCount <= 5) {
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.GONE);
            guideView.setVisibility(View.GONE);
        } else {
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.VISIBLE);

        }
    }

    GuideView guideView;
    private LEDHeadView headView;
    private String title;
    String[] deviceAddresses;
    Bundle extrasBundle;
    int deviceType;
    int protocolType;
    ArrayList<String> addressList;
    boolean isRemoteControl;
    FragmentTabHost tabHost;
    /**
     * Self-reference used by the static helpers, by onKeyDown for strings, and as the context for
     * tabHost.setup.
     */
    LEDControlTabFragmentActivityBase activity = this;
    int tabCount;
    int tabWidth;
    int scrollX = 0;
    /**
     * Tags in the order addTab added them.
     */
    ArrayList<String> tabTags = new ArrayList<String>();
    private LayoutInflater inflater;

    // 滚动条
    ImageView leftArrow, rightArrow;
    // 顶层布局
    FrameLayout rootLayout;

    /**
     * Starts above any device version so the first known device lowers it; 255 remains if none of
     * the addresses is known.
     */
    int minVersion = 255;
    //结构类型
    int wiringType = -1;

    protected abstract void onInitContent(Bundle extrasBundle);

    protected abstract void onPowerStateChanged(boolean isOn);

    protected abstract void onReady();

    /**
     * The first call for a key only records that the key has been seen and leaves the guide
     * showing; every later call hides the guide.
     */
    protected final void dismissGuide(String key) {
        boolean isFirst = AppPrefs.getInstance().isFirst(key);
        if (!isFirst && guideView != null)
            guideView.setVisibility(View.GONE);

        if (isFirst)
            AppPrefs.getInstance().setNotFirst(key);
    }

    /**
     * Same mapping as the fragment's showError, plus code 5 for the remote service error; unknown
     * codes show msg.
     */
    protected final void showError(String txt, int errorCode, String msg) {
        if (errorCode == -1) {
            activity.showMessage(txt,
                    getString(R.string.led_errorcode_localneworkerror));
        } else if (errorCode == -2) {
            activity.showMessage(txt,
                    getString(R.string.led_errorcode_localservererror));
        } else if (errorCode == 3) {
            activity.showMessage(txt,
                    getString(R.string.led_errorcode_remote_sessiontimeout));
        } else if (errorCode == 4) {
            activity.showMessage(txt,
                    getString(R.string.led_errorcode_remote_devicenoreponse));
        } else if (errorCode == 6) {
            activity.showMessage(txt,
                    getString(R.string.led_errorcode_remote_deviceoffline));
        } else if (errorCode == 5) {
            activity.showMessage(txt,
                    getString(R.string.led_errorcode_remote_serviceerror));
        } else {
            activity.showMessage(txt, msg);
        }
    }

    // 添加一个TAB
    public final void addTab(String name, String tag, int imgId,
                             Class<?> controlClass, Bundle bundle) {
        // Builds the tab indicator from uc_tab_item with the given icon and label; the tag is what
        // selectTab later takes.
        final View childView = inflater.inflate(R.layout.uc_tab_item, null);
        ImageView childImageView = (ImageView) childView
                .findViewById(R.id_uc_tab_item.ivImage);
        TextView childTextView = (TextView) childView
                .findViewById(R.id_uc_tab_item.tvItemText);
        childImageView.setImageResource(imgId);
        childTextView.setText(name);
        TabHost.TabSpec tabSpec = tabHost.newTabSpec(tag).setIndicator(childView);
        // The bundle becomes the tab fragment's arguments, which is where
        // LEDControlFragmentBase.onCreate reads its settings.
        tabHost.addTab(tabSpec, controlClass, bundle);
        tabTags.add(tag);
    }

    // 选择一个TAB
    public final void selectTab(String tag) {
        tabHost.setCurrentTabByTag(tag);
    }

    // 设置电源
    public final void setPowerAll(boolean isOn) {
        LedDeviceManager deviceManager = LedDeviceManager.getInstance();
        if (deviceManager != null) {
            // protocolType selects the builder: 2 uses the legacy command, 1 the checksum one, and
            // any other value, including the intent default 3, the standard one. Each branch sends
            // to every address and sets the header's power state straight away.
            if (protocolType == 2) {
                byte[] cmd = LegacyCommandBuilder.getPowerCommand(isOn);
                deviceManager.sendToMany(deviceAddresses, cmd);

                headView.setPowerState(isOn);
            } else if (protocolType == 1) {
                byte[] cmd = ChecksumCommandBuilder
                        .getPowerChecksumCommand(isOn);
                deviceManager.sendToMany(deviceAddresses, cmd);
                headView.setPowerState(isOn);

            } else {
                byte[] cmd = LedCommandBuilder.getPowerCommand(isOn, false);
                deviceManager.sendToMany(deviceAddresses, cmd);
                headView.setPowerState(isOn);
            }

            // Local device state is updated without waiting for a reply. Addresses that do not
            // resolve to a device are skipped.
            for (String item : deviceAddresses) {
                LedDeviceInfo device = LedDeviceManager.getInstance()
                        .findDevice(item);
                if (device != null && device.getState() != null) {
                    device.getState().setConnected(isOn);
                    deviceManager.notifyChanged();
                }
            }
        }
    }

    // 设置电源
    protected final void setPowerWithLoading(final boolean isOn) {
        // Shows the progress dialog first, then sends a single request only to deviceAddresses[0];
        // the header is not updated here, and PowerResponseCallback receives isOn.
        showProgress(getString(R.string.txt_Loading));
        byte[] cmd = LedCommandBuilder.getPowerCommand(isOn, true);
        WebServiceClient.sendDataCommandAsync(deviceAddresses[0], cmd,
                4,
                new PowerResponseCallback(this, isOn));
    }

    public final LEDHeadView getHeadView() {
        return headView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);


        Intent intent = getIntent();
        // AddressList must be present in the intent; both the array and the list are kept, the
        // list for extrasBundle.
        addressList = intent.getStringArrayListExtra("AddressList");
        deviceAddresses = new String[addressList.size()];
        deviceAddresses = addressList.toArray(deviceAddresses);

        title = intent.getStringExtra("Title");
        isRemoteControl = intent.getBooleanExtra("IsRemoteControl", false);

        deviceType = intent.getIntExtra("DeviceType", 0);
        protocolType = intent.getIntExtra("ProtocalType", 3);

        wiringType = intent.getIntExtra("WiringType", -1);

        ledVersionNum = intent.getIntExtra("LEDVersionNum", 0);

        // Addresses that LedDeviceManager cannot resolve are skipped, so minVersion reflects only
        // known devices.
        for (String deviceAddress : deviceAddresses) {
            LedDeviceInfo item = LedDeviceManager.getInstance().findDevice(
                    deviceAddress);
            if (item != null && item.getVersion() < minVersion)
                minVersion = item.getVersion();
        }

        // Keys here match those LEDControlFragmentBase.onCreate reads; MinDeviceVersion carries
        // the minimum computed above, not an intent value.
        extrasBundle = new Bundle();
        extrasBundle.putStringArrayList("AddressList", addressList);
        extrasBundle.putInt("DeviceType", deviceType);
        extrasBundle.putInt("MinDeviceVersion", minVersion);
        extrasBundle.putBoolean("IsRemoteControl", isRemoteControl);
        extrasBundle.putInt("ProtocalType", protocolType);
        extrasBundle.putInt("WiringType", wiringType);
        extrasBundle.putInt("LEDVersionNum", ledVersionNum);

        inflater = LayoutInflater.from(this);

        // 根布局
        rootLayout = (FrameLayout) findViewById(R.id.activity_tab_linearLayout);
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // Tab fragments are placed in the realtabcontent container.
        tabHost.setup(activity, getSupportFragmentManager(), R.id.realtabcontent);

        // 滚动条
        leftArrow = (ImageView) findViewById(R.id_activity_tab.leftImage);

        rightArrow = (ImageView) findViewById(R.id_activity_tab.rightImage);

        tabHost.setOnTabChangedListener(new TabChangeListener(this));
        leftArrow.setVisibility(View.GONE);
        rightArrow.setVisibility(View.GONE);
        // guideView and both arrows are looked up before setupTabScrollBar runs, because that
        // method changes their visibility.
        guideView = (GuideView) findViewById(R.id.activity_tab_guideView1);
        guideView.setOnTouchListener(new TabTouchListener(this));

        headView = (LEDHeadView) findViewById(R.id_activity_tab.headerView);
        headView.setTitle(title);
        headView.setListener(new TabSelectorCallback(this));

        // 内容
        onInitContent(extrasBundle);

        // 设置滚动条
        setupTabScrollBar();
    }

    /**
     * Shared runnable that scrollToTab posts; it is built at field initialisation with this
     * activity.
     */
    Runnable scrollRunnable = new ScrollRunnable(this);

    Handler handler = new TabScrollHandler(this);

    /**
     * onKeyDown compares this with TAB_RGB_RECORD; it starts empty, so Back uses default handling
     * until the value changes.
     */
    String currentTag = "";

    int screenWidth = 0;

    /**
     * Set by scrollToTab to two tab widths left of the chosen tab; the value can be negative.
     */
    int scrollOffsetTarget;

    HorizontalScrollView tabScrollView;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On the TAB_RGB_RECORD tab, Back shows a two-item sheet (ids 0 and 1) over rootLayout
            // and returns true, so default Back handling does not run. On any other tab or key,
            // the superclass decides.
            if (currentTag.equals("TAB_RGB_RECORD")) {
                ArrayList<ListValueItem> items = new ArrayList<ListValueItem>();
                items.add(new ListValueItem(0, (String) activity
                        .getText(R.string.MicRecord_goList), null));
                items.add(new ListValueItem(1, (String) activity
                        .getText(R.string.MicRecord_goBackground), null));

                ActionSheetPopup sheet = new TabListPopup(this,
                        activity);

                sheet.setItems(items);

                sheet.showPopup(rootLayout);
                return true;
            }
        }

        boolean ret = super.onKeyDown(keyCode, event);
        return ret;
    }

    int ledVersionNum = 0;

    long lastUpdateTime = 0;
}
