/*
 * Edits a single LED timer entry and sends the whole timer list back to the devices. onCreate
 * reads the device type, addresses, existing timers and an optional timer id from the intent. It
 * then edits the matching entry in place or builds a type-specific default, binds the views,
 * attaches listener objects and renders the entry with updateDisplay. Static helpers that take the
 * activity open each editing dialog, re-render, and save. Saving copies timerItems, appends
 * editItem only when isNewItem is set, and sends the result either through WebServiceClient or
 * through a background task to the addresses.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.Data.ModeManager;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.Model.TimerDetailItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.BrightnessDialog;
import com.Welrerio.LEDWifiMagicHome.UserControl.RgbCctDialog;
import com.Welrerio.LEDWifiMagicHome.UserControl.CctModeDialog;
import com.Welrerio.LEDWifiMagicHome.UserControl.WwCwDialog;
import com.Welrerio.LEDWifiMagicHome.UserControl.RunModeDialog;
import com.Welrerio.LEDWifiMagicHome.UserControl.ListPickerDialog;
import com.Welrerio.LEDWifiMagicHome.UserControl.TimerModeDialog;
import com.Welrerio.LEDWifiMagicHome.UserControl.TimePickerDialog;
import com.Welrerio.LEDWifiMagicHome.View.MySwitch;
import com.Welrerio.LEDWifiMagicHome.WebService.WebServiceClient;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class TimerEditActivity extends LEDActivityBase {


	/**
	 * Taken from the "DeviceType" extra, with 0 if it is absent; it picks the default entry, the
	 * settings view shown for static modes, the mode-name lookup and the command format used when
	 * saving.
	 */
	int deviceType;
	/**
	 * Defaults to 0xff when the extra is missing; it is only compared when deviceType is 20, where
	 * a value of 2 or less selects the legacy default entry.
	 */
	int minDeviceVersion;
	/**
	 * Read from the "ProtocalType" extra with a default of 3 and only passed on to the mode
	 * dialogs.
	 */
	int protocolType;
	String[] addresses;
	/**
	 * The device's current timers; saving sends a copy, so every other entry is resent unchanged
	 * along with the edited one.
	 */
	ArrayList<TimerDetailItem> timerItems;
	/**
	 * Either the element of timerItems whose uniId matched, edited in place so the saved copy
	 * carries the changes, or a freshly built default.
	 */
	TimerDetailItem editItem;
	boolean isRemoteControl ;
	/**
	 * Set only when editItem was newly built, which makes both save paths append it to the copied
	 * list.
	 */
	boolean isNewItem = false;
	/**
	 * Defaults to -1; for device type 37 the values 1 to 4 choose brightness, CCT, static colour
	 * or warm-white display, and any other value falls back to the RGB view.
	 */
	int wiringType;

	LinearLayout layoutRoot;
	Button cancelButton;
	Button saveButton;
	TextView titleView;

	TextView timeView;
	ImageButton timeButton;
	TextView dayInfoView;
	ImageButton weekInfoButton;
	TextView rgbLabelView;
	TextView wwInfoView;
	TextView powerInfoView;
	MySwitch powerSwitch;
	TextView runModeView;
	TextView staticColorView;
	LinearLayout modeInfoLayout;
	ImageButton modeChangeButton;
	LinearLayout modeLayout;


	TimerEditActivity selfActivity=this;

	private void updateDisplay(TimerDetailItem item){
		// The "00" pattern pads to two digits, so hour 7 and minute 5 render as "07:05".
		DecimalFormat decimalFormat = new DecimalFormat("00");
		timeView.setText(decimalFormat.format(item.hour) + ":" + decimalFormat.format(item.minute));
		boolean[] weekDays = item.getWeekDays();
		// With no repeat day the timer runs once, so the stored date is shown; year is kept as an
		// offset from 2000, so year 24, month 3, day 9 gives "2024-03-09".
		if(TimerDetailItem.hasNoRepeatDay(weekDays)){
			dayInfoView.setText(decimalFormat.format(item.year + 2000) + "-" + decimalFormat.format(item.month) + "-" + decimalFormat.format(item.day));
		}else if(TimerDetailItem.isEveryDay(weekDays)){
			dayInfoView.setText(getString(R.string.TIMER_Every_Day));
		}else{
			// Index 0 is Monday through index 6 Sunday; selected days are plain and unselected
			// ones are wrapped in #d9dce3 font tags, which Html.fromHtml turns into styled text.
			String days = "";
			for(int i=0;i<weekDays.length;i++){
				boolean flag = weekDays[i];
				String address = "";
				if(i == 0){
					address = getString(R.string.TIMER_Mo) + " ";
				}else if(i == 1){
					address = getString(R.string.TIMER_Tu) + " ";
				}else if(i == 2){
					address = getString(R.string.TIMER_We) + " ";
				}else if(i == 3){
					address = getString(R.string.TIMER_Th) + " ";
				}else if(i == 4){
					address = getString(R.string.TIMER_Fr) + " ";
				}else if(i == 5){
					address = getString(R.string.TIMER_Sa) + " ";
				}else if(i == 6){
					address = getString(R.string.TIMER_Su) + " ";
				}
				if(flag){
					days += address;
				}else{
					days += "<font color=\"#d9dce3\">"+address+"</font>";
				}
			}
			dayInfoView.setText(Html.fromHtml(days));
		}

		// When the timer switches the light off, the whole mode section is hidden because there is
		// no colour or mode to show.
		if(!item.powerOn){
			powerSwitch.setChecked(false);
			modeLayout.setVisibility(View.GONE);
			powerInfoView.setText(R.string.TIMER_Will_Trun_OFF);
		}else{
			powerSwitch.setChecked(true);
			modeLayout.setVisibility(View.VISIBLE);
			powerInfoView.setText(R.string.TIMER_Will_Trun_ON);

			if(item.mode != 0) {
				// These two mode values take the colour-settings branch; any other nonzero mode is
				// shown by name.
				if (item.mode == 0x61 || item.mode == 0x41) {//静态
					modeInfoLayout.setVisibility(View.VISIBLE);
					staticColorView.setVisibility(View.VISIBLE);
					rgbLabelView.setVisibility(View.VISIBLE);
					wwInfoView.setVisibility(View.VISIBLE);
					runModeView.setVisibility(View.GONE);

					// For these types the settings view shows warm and cold percentages instead of
					// a colour swatch.
					if (deviceType == 34 || deviceType == 18 || deviceType == 66 || deviceType == 19 || deviceType == 50) {
						showCctSettings(item);
					}else if(deviceType == 51){
						showStaticColor(item);
					}else if(LedDeviceInfo.isSpecialType(deviceType)){
						showRgbSettings(item);
					}else if(deviceType == 49){
						showBrightnessSettings(item);
					}else if(deviceType == 37){
						// Type 37 has no fixed layout, so wiringType chooses which of the settings
						// views is used.
						if(wiringType==1) {
							showBrightnessSettings(item);
						}else if(wiringType==2){
							showCctSettings(item);
						}else if(wiringType==3){
							showStaticColor(item);
						}else if(wiringType==4){
							showWarmWhiteSettings(item);
						}else{
							showRgbSettings(item);
						}
					} else {
						// Any type not matched above shows the RGB swatch plus a warm-white
						// percentage.
						showWarmWhiteSettings(item);
					}
				} else {
					ListValueItem modeName = null;

					// Only these types and types 128 and 129 look up a mode name; for every other
					// type modeName stays null and the section becomes invisible.
					if(deviceType == 4
							|| deviceType == 51
							|| deviceType == 20
							|| deviceType == 68
							|| deviceType == 37
							|| deviceType == 84){
						modeName = ModeManager.findLocalizedModeById(item.mode,this);
					}else if(deviceType == 128){
						modeName = ModeManager.findModeItemById(item.mode);
					}else if(deviceType == 129){
						modeName = ModeManager.findPresetModeById(item.mode);
					}
					if (modeName != null) {
						modeInfoLayout.setVisibility(View.VISIBLE);
						staticColorView.setVisibility(View.GONE);
						rgbLabelView.setVisibility(View.GONE);
						wwInfoView.setVisibility(View.GONE);
						runModeView.setVisibility(View.VISIBLE);
						runModeView.setText(modeName.text);
					} else {
						// INVISIBLE rather than GONE keeps the row's space in the layout.
						modeInfoLayout.setVisibility(View.INVISIBLE);
					}
				}
			}else{
				// A mode of 0 means no mode is chosen.
				modeInfoLayout.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * The dialog is built as a TimerEditActivityValueChangeListener bound to this activity, seeded
	 * with editItem's current hour and minute and anchored at layoutRoot.
	 */
	static void showTimeDialog(TimerEditActivity activity){
		TimePickerDialog timeDialog = new TimerEditActivityValueChangeListener(activity, activity);
		timeDialog.setTime(activity.editItem.hour, activity.editItem.minute);
		timeDialog.showAt(activity.layoutRoot);
	}

	/**
	 * Lets the listener classes re-render editItem after a change, because updateDisplay is
	 * private.
	 */
	static void refreshDisplay(TimerEditActivity activity, TimerDetailItem item){
		activity.updateDisplay(item);
	}

	/**
	 * With no timer list nothing is sent, and error code 4 is shown instead.
	 */
	static void saveTimersRemote(TimerEditActivity activity, String deviceId){
		if(activity.timerItems == null){
			activity.showErrorCode("Save failed", 4, "");
		}else{
			// The copy keeps timerItems untouched, so a new entry is not added to it twice if
			// saving is retried.
			ArrayList<TimerDetailItem> items = new ArrayList<>(activity.timerItems);
			if(activity.isNewItem){
				items.add(activity.editItem);
			}
			// Types 37 and the special types get the extended command; all others get the plain
			// timer list. The result goes to a TimerEditActivitySaveCallback.
			activity.showProgress(activity.getString(R.string.txt_Loading));
			// special types and type 37 use the extended timer format
			WebServiceClient.sendDataCommandAsync(deviceId,
					!LedDeviceInfo.isSpecialType(activity.deviceType) && activity.deviceType != 37 ? LedCommandBuilder.getTimerListCommand(items) : LedCommandBuilder.getExtendedTimerListCommand(items),
					4, new TimerEditActivitySaveCallback(activity));
		}
	}

	/**
	 * Builds the same list as the remote path, shows progress, and hands the list and target
	 * addresses to a TimerEditActivitySaveTask started with an empty argument array.
	 */
	static void saveTimersToDevices(TimerEditActivity activity, String[] addresses){
		ArrayList<TimerDetailItem> items = new ArrayList<>(activity.timerItems);
		if(activity.isNewItem){
			items.add(activity.editItem);
		}
		activity.showProgress(activity.getString(R.string.txt_Loading));
		new TimerEditActivitySaveTask(activity, items, addresses).execute(new String[0]);
	}

	/**
	 * Masking with 0xff maps a stored -1 to 255; warmWhite 255 shows 100% and 128 gives 128/255 ≈
	 * 0.502, which rounds to 50%.
	 */
	private void showWarmWhiteSettings(TimerDetailItem item){
		staticColorView.setBackgroundColor(Color.rgb(item.red & 0xff, item.green & 0xff, item.blue & 0xff));
		float ww = (item.warmWhite & 0xff) / 255f;
		String wwInfo = "WW";
		// Replaces the literal "WW" with the localized label, then appends the rounded percentage.
		wwInfo = wwInfo.replace("WW", getString(R.string.TIMER_WW_Lable));
		wwInfo += " " + String.valueOf(Math.round(ww * 100)) + "%";
		wwInfoView.setText(wwInfo);
	}

	/**
	 * Builds seven checkable entries with ids 1 (Monday) to 7 (Sunday), each checked from
	 * weekDays[i-1], and shows them in a TimerEditActivityWeekdayListener dialog.
	 */
	static void showRepeatDialog(TimerEditActivity activity){
		ArrayList<ListValueItem> dayItems = new ArrayList<>();
		boolean[] weekDays = activity.editItem.getWeekDays();
		for(int i=1;i<=7;i++){
			String dayName = "";
			switch(i){
				case 1:
					dayName = activity.getString(R.string.TIMER_Monday);
					break;
				case 2:
					dayName = activity.getString(R.string.TIMER_Tuesday);
					break;
				case 3:
					dayName = activity.getString(R.string.TIMER_Wednesday);
					break;
				case 4:
					dayName = activity.getString(R.string.TIMER_Thursday);
					break;
				case 5:
					dayName = activity.getString(R.string.TIMER_Friday);
					break;
				case 6:
					dayName = activity.getString(R.string.TIMER_Saturday);
					break;
				case 7:
					dayName = activity.getString(R.string.TIMER_Sunday);
					break;
				default:
					break;
			}
			ListValueItem dayItem = new ListValueItem(i, dayName);
			dayItem.setChecked(weekDays[i-1]);
			dayItems.add(dayItem);
		}
		ListPickerDialog repeatDialog = new TimerEditActivityWeekdayListener(activity, activity);
		repeatDialog.setDialogTitle(activity.getString(R.string.TIMER_EditRepeat));
		repeatDialog.setItems(dayItems);
		repeatDialog.showInView(activity.layoutRoot);
	}

	/**
	 * Shows only the swatch and clears the white text, since static colour carries no white level
	 * here.
	 */
	private void showStaticColor(TimerDetailItem item){
		staticColorView.setBackgroundColor(Color.rgb(item.red & 0xff, item.green & 0xff, item.blue & 0xff));
		wwInfoView.setText("");
	}

	static void showModeDialog(TimerEditActivity activity){
		RunModeDialog modeDialog = new TimerEditRgbListener(activity, activity, activity.deviceType, activity.protocolType);
		modeDialog.setDialogTitle(activity.getString(R.string.TIMER_EditMode_Title));
		modeDialog.showInView(activity.layoutRoot);
	}

	/**
	 * Most CCT types store warm and cold white in the red and green fields; type 37 uses warmWhite
	 * and coldWhite instead.
	 */
	private void showCctSettings(TimerDetailItem item){
		staticColorView.setVisibility(View.GONE);
		rgbLabelView.setVisibility(View.GONE);
		float ww = (item.red & 0xff)/ 255f;
		float cw = (item.green & 0xff) / 255f;
		if (deviceType == 37) {
			ww = (item.warmWhite & 0xff) / 255f;
			cw = (item.coldWhite & 0xff) / 255f;
		}
		String wwInfo = getString(R.string.TIMER_modeRunMode_CCT);
		// The localized template holds {WW} and {CW} placeholders; red -1 and green 0 become
		// "100%" and "0%".
		wwInfo = wwInfo.replace("{WW}", String.valueOf(Math.round(ww * 100)) + "%");
		wwInfo = wwInfo.replace("{CW}", String.valueOf(Math.round(cw * 100)) + "%");
		wwInfoView.setText(wwInfo);
	}
	private void showBrightnessSettings(TimerDetailItem item){
		staticColorView.setVisibility(View.GONE);
		rgbLabelView.setVisibility(View.GONE);
		// Brightness is kept in warmWhite, so warmWhite 64 shows 64/255 ≈ 0.251, which rounds to
		// 25%.
		float brightness = (item.warmWhite & 0xff) / 255f;
		String wwInfo =getString(R.string.str_Brightness);
		wwInfo+=":";
		wwInfo += String.valueOf(Math.round(brightness * 100)) + "%";
		wwInfoView.setText(wwInfo);
	}

	static void showBrightnessDialog(TimerEditActivity activity){
		// Passes the current brightness to the dialog as a fraction from 0 to 1 taken from
		// warmWhite.
		float brightness = (activity.editItem.warmWhite & 0xff) / 255f;
		BrightnessDialog brightnessDialog = new TimerEditBrightnessListener(activity, activity, activity.deviceType, activity.protocolType, brightness);
		brightnessDialog.setDialogTitle(activity.getString(R.string.TIMER_EditMode_Title));
		brightnessDialog.showInView(activity.layoutRoot);
	}

	/**
	 * If red, green and blue are all zero, the entry is treated as white-only and the warm and
	 * cold percentages are shown instead of a swatch.
	 */
	private void showRgbSettings(TimerDetailItem item){
		int r = item.red & 255;
		int g = item.green & 255;
		int b = item.blue & 255;
		int ww = item.warmWhite & 255;
		int cw = item.coldWhite & 255;
		if(!(r > 0 || g > 0 || b > 0)){
			staticColorView.setVisibility(View.GONE);
			rgbLabelView.setVisibility(View.GONE);
			String wwInfo = selfActivity.getString(R.string.TIMER_modeRunMode_CCT);
			wwInfo = wwInfo.replace("{WW}", String.valueOf(Math.round((float) ww / 255.0f * 100)) + "%");
			wwInfo = wwInfo.replace("{CW}", String.valueOf(Math.round((float) cw / 255.0f * 100)) + "%");
			wwInfoView.setText(wwInfo);
		} else {
			staticColorView.setBackgroundColor(Color.rgb(r, g, b));
			wwInfoView.setText("");
		}
	}

	static void showColorDialog(TimerEditActivity activity){
		CctModeDialog colorDialog = new TimerEditActivityColorSelectListener(activity, activity, activity.deviceType, activity.protocolType);
		colorDialog.setDialogTitle(activity.getString(R.string.TIMER_EditMode_Title));
		colorDialog.showInView(activity.layoutRoot);
	}

	static void showCctDialog(TimerEditActivity activity){
		// Uses the same field choice as showCctSettings, so the dialog opens at the values the
		// screen displays.
		float ww = (activity.editItem.red & 0xff) / 255f;
		float cw = (activity.editItem.green & 0xff) / 255f;
		if(activity.deviceType == 37){
			ww = (activity.editItem.warmWhite & 0xff) / 255f;
			cw = (activity.editItem.coldWhite & 0xff) / 255f;
		}
		RgbCctDialog cctDialog = new TimerEditSpeedListener(activity, activity, activity.deviceType, activity.protocolType, ww, cw);
		cctDialog.setDialogTitle(activity.getString(R.string.TIMER_EditMode_Title));
		cctDialog.showInView(activity.layoutRoot);
	}

	static void showColorWhiteDialog(TimerEditActivity activity){
		WwCwDialog colorWhiteDialog = new TimerEditRgbwListener(activity, activity, activity.deviceType, activity.protocolType);
		colorWhiteDialog.setDialogTitle(activity.getString(R.string.TIMER_EditMode_Title));
		colorWhiteDialog.showInView(activity.layoutRoot);
	}

	static void showSimpleModeDialog(TimerEditActivity activity){
		TimerModeDialog simpleModeDialog = new TimerEditActivityRgbControl(activity, activity);
		simpleModeDialog.setDialogTitle(activity.getString(R.string.TIMER_EditMode_Title));
		simpleModeDialog.showInView(activity.layoutRoot);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_timer_edit);

		// All extras are read before the device-manager check, because the default entry depends
		// on them.
		deviceType = getIntent().getIntExtra("DeviceType", 0);
		ArrayList<String> addStrings = getIntent().getStringArrayListExtra("AddressList");
		addresses = new String[addStrings.size()];
		addresses = addStrings.toArray(addresses);

		minDeviceVersion = getIntent().getIntExtra("MinDeviceVersion", 0xff);
		protocolType = getIntent().getIntExtra("ProtocalType", 3);
		timerItems = getIntent().getParcelableArrayListExtra("TimerItems");
		isRemoteControl = getIntent().getBooleanExtra("IsRemoteControl", false);
		wiringType = getIntent().getIntExtra("WiringType",-1);

		String editId = getIntent().getStringExtra("EditUniID");
		TimerDetailItem findedItem = null;
		if(editId != null){
			// Takes the first timer whose uniId equals editId, ignoring case.
			for(TimerDetailItem item : timerItems){
				if(item.uniId.equalsIgnoreCase(editId)){
					findedItem = item;
					break;
				}
			}
		}
		editItem = findedItem;
		// A missing id or an id with no match both create a new entry with type-specific defaults.
		if(editId == null || editItem == null){
			if(deviceType == 20 && minDeviceVersion <= 2) {
				editItem = TimerDetailItem.createLegacyDefault();
			}else if(deviceType == 18 || deviceType == 66) {
				editItem = TimerDetailItem.createDefault();
				editItem.red = -1;
				editItem.green = -1;
			}else if(deviceType == 19 || deviceType == 34 || deviceType == 50) {
				editItem = TimerDetailItem.createDefault();
				editItem.red = -1;
				editItem.green = 0;
			}else if(deviceType == 49) {
				editItem = TimerDetailItem.createDefault();
				editItem.red = 0x0;
				editItem.green = 0x0;
				editItem.blue = 0x0;
				editItem.warmWhite = -1;
			}else{
				editItem = TimerDetailItem.createDefault();
			}

			isNewItem = true;
		}

		// Without a device manager the screen returns to the device list, clearing activities
		// above it and asking for a rescan; the return keeps the views from being bound.
		if(LedDeviceManager.getInstance() == null){
			Intent intent=new Intent(TimerEditActivity.this,DeviceListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setAction("BackClearTopAndScan");
			startActivity(intent);
			finish();
			return;
		}

		layoutRoot = (LinearLayout) findViewById(R.id_activity_timer_edit.layoutRoot);
		cancelButton=(Button)findViewById(R.id_activity_timer_edit.btnCancel);
		saveButton=(Button)findViewById(R.id_activity_timer_edit.btnSave);
		titleView = (TextView)findViewById(R.id_activity_timer_edit.tvTitle);

		timeView = (TextView) findViewById(R.id_activity_timer_edit.tvTime);
		timeButton=(ImageButton)findViewById(R.id_activity_timer_edit.btnTime);
		dayInfoView = (TextView) findViewById(R.id_activity_timer_edit.tvDayInfo);
		weekInfoButton=(ImageButton) findViewById(R.id_activity_timer_edit.btnWeekInfo);
		powerInfoView=(TextView) findViewById(R.id_activity_timer_edit.tvPowerInfo);
		powerSwitch = (MySwitch)findViewById(R.id_activity_timer_edit.switchPower);
		runModeView = (TextView) findViewById(R.id_activity_timer_edit.tvRunMode);

		staticColorView = (TextView) findViewById(R.id_activity_timer_edit.tvStaticColor);
		rgbLabelView = (TextView) findViewById(R.id_activity_timer_edit.tvRGBLable);
		wwInfoView = (TextView) findViewById(R.id_activity_timer_edit.tvWWInfo);

		modeInfoLayout = (LinearLayout) findViewById(R.id_activity_timer_edit.layoutToModeInfo);
		modeChangeButton = (ImageButton) findViewById(R.id_activity_timer_edit.btnModeChange);
		modeLayout = (LinearLayout) findViewById(R.id_activity_timer_edit.layoutMode);

		// These stay hidden until updateDisplay chooses which of them the entry's mode needs.
		staticColorView.setVisibility(View.GONE);
		rgbLabelView.setVisibility(View.GONE);
		wwInfoView.setVisibility(View.GONE);

		powerSwitch.setOnCheckedChangeListener(new TimerCheckedListener(this));
		timeButton.setOnClickListener(new TimerEditActivityFirstClickListener(this));
		weekInfoButton.setOnClickListener(new TimerEditActivitySecondClickListener(this));

		modeChangeButton.setOnClickListener(new TimerEditActivityModeClickListener(this));
		cancelButton.setOnClickListener(new TimerEditActivityCancelClickListener(this));
		// The save button's listener is TimerEditActivityRepeatClickListener.
		saveButton.setOnClickListener(new TimerEditActivityRepeatClickListener(this));


		// Renders the found or default entry once; later changes are redrawn through
		// refreshDisplay.
		updateDisplay(editItem);
	}
}
