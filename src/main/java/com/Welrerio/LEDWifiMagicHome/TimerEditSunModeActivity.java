/*
 * Shows and edits a sunrise or sunset timer entry, chosen by the SunMode extra (0 means sunrise).
 * onCreate reads the Intent extras, then finds the entry by EditUniID or creates one with defaults
 * for the chosen mode. It loads three seek bars from the entry's bytes: red is the duration in
 * minutes, green the start brightness and blue the end brightness. showTimer draws the time and
 * repeat days and then calls updateTimeRange, which reads the bars back into the timeline view and
 * the from-to text. The static helpers give listener classes access to the pickers and the remote
 * and local save paths, which send a copy of timerItems with a new entry appended.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.Model.TimerDetailItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ListPickerDialog;
import com.Welrerio.LEDWifiMagicHome.UserControl.TimePickerPopup;
import com.Welrerio.LEDWifiMagicHome.View.TimeLineChangeView;
import com.Welrerio.LEDWifiMagicHome.WebService.WebServiceClient;
import com.all.util.Easing;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class TimerEditSunModeActivity extends LEDActivityBase {
	
	private int wiringType;
	boolean isRemoteControl;
	LinearLayout layoutRoot;

	private TimeLineChangeView timeLineView;
	
	private Button btnCancel;
	private Button btnSave;
	private ImageButton btnWeekInfo;
	private TextView tvTitle;
	private ImageButton btnTime;
	
	private TextView tvTime;
	private TextView tvDayInfo;
	TextView tvDuration;
	private TextView tvDurationInfo;
	
	TextView tvStartLight;
	TextView tvEndLight;
	
	private SeekBar seekBarDuration;
	SeekBar seekBarStartLight;
	SeekBar seekBarEndLight;
	
	

	int deviceType;
	ArrayList<TimerDetailItem> timerItems;
	TimerDetailItem editItem;
	String[] addresses;
	int protocolType;
	
	
	TimerEditSunModeActivity self = this;
	private int minDeviceVersion = 0xFF;
	
	boolean isNewItem = false;
	/**
	 * 0 selects sunrise defaults and title; any other value selects sunset.
	 */
	int sunMode = 0;
	
	
	/**
	 * The current bar values, not editItem, drive both the timeline and the text, so the bars must
	 * be loaded before this runs. The end time is the start plus the duration in minutes. For
	 * example, 06:30 with duration 30 gives "06:30" to "07:00:00". Because Calendar rolls over
	 * days and only HH is printed, 23:50 plus 30 minutes shows as "00:20:00".
	 */
	final void updateTimeRange()
	{
		int duration = seekBarDuration.getProgress();
		int startLight = seekBarStartLight.getProgress();
		int endLight = seekBarEndLight.getProgress();
		timeLineView.setValues(startLight, endLight, duration, editItem.hour, editItem.minute);
		
		Calendar now = Calendar.getInstance();
		now.set(Calendar.HOUR_OF_DAY, editItem.hour);
		now.set(Calendar.MINUTE, editItem.minute);
		now.set(Calendar.SECOND, 0);
		
		Calendar endTime = Calendar.getInstance();
		endTime.setTimeInMillis(now.getTimeInMillis());
		endTime.add(Calendar.SECOND, duration * 60);
		
		SimpleDateFormat formatter = new SimpleDateFormat ("HH:mm");
		SimpleDateFormat formatter2 = new SimpleDateFormat ("HH:mm:ss");
		
		// The localized template holds {StartTime} and {EndTime} placeholders, which are replaced
		// with the start as HH:mm and the end as HH:mm:ss.
		String info = getString(R.string.TIMER_SUN_FromTo).replace("{StartTime}", formatter.format(now.getTime())).replace("{EndTime}", formatter2.format(endTime.getTime()));
		tvDurationInfo.setText(info);
	}
	
	
	/**
	 * Uses the same time, date and weekday formatting as the lamp holder screen: two-digit fields,
	 * the year stored as an offset from 2000, and unselected days greyed through an HTML font tag.
	 * It ends by refreshing the duration range.
	 */
	private void showTimer(TimerDetailItem item)
	{
		DecimalFormat formatter = new DecimalFormat("00");
		tvTime.setText(formatter.format(item.hour) + ":" + formatter.format(item.minute));
	
		boolean[] weekArray = item.getWeekSelection();
		if(TimerDetailItem.isOnce(weekArray))
		{
			tvDayInfo.setText(formatter.format(item.year + 2000) + "-" + formatter.format(item.month) + "-" + formatter.format(item.day));
		}
		else if(TimerDetailItem.isEveryDay(weekArray))
		{
			tvDayInfo.setText(getString(R.string.TIMER_Every_Day));
		}
		else
		{
			String strinfo = "";
			for(int i=0;i<weekArray.length;i++)
			{
				boolean isSelect = weekArray[i];
				String show = "";
				if(i == 0)
					show = getString(R.string.TIMER_Mo) + " ";
				else if(i == 1)
					show = getString(R.string.TIMER_Tu) + " ";
				else if(i == 2)
					show = getString(R.string.TIMER_We) + " ";
				else if(i == 3)
					show = getString(R.string.TIMER_Th) + " ";
				else if(i == 4)
					show = getString(R.string.TIMER_Fr) + " ";
				else if(i == 5)
					show = getString(R.string.TIMER_Sa) + " ";
				else if(i == 6)
					show = getString(R.string.TIMER_Su) + " ";
				
				if(isSelect)
					strinfo += show;
				else
					strinfo += "<font color=\"" + "#d9dce3" + "\">" + show + "</font>";
			}
			
			tvDayInfo.setText(Html.fromHtml(strinfo));
		}	
		
		updateTimeRange();
	}
	
	
	static void showTimePicker(TimerEditSunModeActivity activity)
	{
		TimePickerPopup picker = new TimerEditSunModeValueChangeListener(activity, activity);
		picker.setTime(activity.editItem.hour, activity.editItem.minute);
		picker.showAt(activity.layoutRoot);
	}
	
	static void displayTimer(TimerEditSunModeActivity activity, TimerDetailItem item)
	{
		activity.showTimer(item);
	}
	
	/* Sends the timer list to the device through the remote service */
	static void saveRemote(TimerEditSunModeActivity activity, String macAddress)
	{
		// With no timer list from the Intent, an error is shown instead of sending anything.
		if(activity.timerItems == null)
		{
			activity.showErrorCode("Save failed", 4, "");
		}
		else
		{
			ArrayList<TimerDetailItem> list = new ArrayList<TimerDetailItem>(activity.timerItems);
			if(activity.isNewItem)
				list.add(activity.editItem);
			activity.showProgress(activity.getString(R.string.txt_Loading));
			// Devices that LedDeviceInfo.isSpecialType reports as special, and type 37, get the
			// extended timer list command; every other type gets the basic one.
			WebServiceClient.sendDataCommandAsync(macAddress,
					!LedDeviceInfo.isSpecialType(activity.deviceType) && activity.deviceType != 37 ? LedCommandBuilder.getTimerListCommand(list) : LedCommandBuilder.getExtendedTimerListCommand(list),
					4, new TimerEditSunModeSaveCallback(activity));
		}
	}
	
	/* Sends the timer list to the devices on the local network */
	static void saveLocal(TimerEditSunModeActivity activity, String[] macAddresses)
	{
		// Runs the send in a background task for all local addresses after showing the loading
		// progress.
		ArrayList<TimerDetailItem> list = new ArrayList<TimerDetailItem>(activity.timerItems);
		if(activity.isNewItem)
			list.add(activity.editItem);
		activity.showProgress(activity.getString(R.string.txt_Loading));
		new TimerEditSunModeSaveTask(activity, list, macAddresses).execute(new String[0]);
	}
	
	/**
	 * Lists Monday to Sunday as values 1 to 7, checked from the entry's week selection, in the
	 * weekday dialog.
	 */
	static void showRepeatPicker(TimerEditSunModeActivity activity)
	{
		ArrayList<ListValueItem> list = new ArrayList<ListValueItem>();
		boolean[] weekArray = activity.editItem.getWeekSelection();
		for(int i=1;i<=7;i++)
		{
			String name = "";
			switch(i)
			{
			case 1:
				name = activity.getString(R.string.TIMER_Monday);
				break;
			case 2:
				name = activity.getString(R.string.TIMER_Tuesday);
				break;
			case 3:
				name = activity.getString(R.string.TIMER_Wednesday);
				break;
			case 4:
				name = activity.getString(R.string.TIMER_Thursday);
				break;
			case 5:
				name = activity.getString(R.string.TIMER_Friday);
				break;
			case 6:
				name = activity.getString(R.string.TIMER_Saturday);
				break;
			case 7:
				name = activity.getString(R.string.TIMER_Sunday);
				break;
			default:
				break;
			}
			ListValueItem item = new ListValueItem(i, name);
			item.setChecked(weekArray[i - 1]);
			list.add(item);
		}
		ListPickerDialog picker = new WeekSelectDialog(activity, activity);
		picker.setDialogTitle(activity.getString(R.string.TIMER_EditRepeat));
		picker.setItems(list);
		picker.showInView(activity.layoutRoot);
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_timer_edit_sunmode);
		
		deviceType = getIntent().getIntExtra("DeviceType", 0);
		ArrayList<String> macList = getIntent().getStringArrayListExtra("AddressList");//设备地址
		addresses = new String[macList.size()];
		addresses = macList.toArray(addresses);
		
		// Missing extras fall back to MinDeviceVersion 0xFF, ProtocalType 3 and WiringType -1.
		minDeviceVersion = getIntent().getIntExtra("MinDeviceVersion", 0xFF);
		protocolType = getIntent().getIntExtra("ProtocalType", 3);
		timerItems = getIntent().getParcelableArrayListExtra("TimerItems");
		isRemoteControl = getIntent().getBooleanExtra("IsRemoteControl", false);
		wiringType = getIntent().getIntExtra("WiringType", -1);	
		
		
		String editUniID = getIntent().getStringExtra("EditUniID");	
		editItem = null;		
		if(editUniID != null)
		{
			for (TimerDetailItem item : timerItems) {
				if(item.uniId.equalsIgnoreCase(editUniID))
				{
					editItem = item;
					break;
				}
			}
		}
		
		sunMode = getIntent().getIntExtra("SunMode", 0);
		// A new sunrise entry starts at 06:30 and rises from brightness 0 to 255; a new sunset
		// entry starts at 17:30 and falls from 255 to 0.
		if(editUniID == null || editItem == null)
		{			
			/* 没有找到定时项，我这 新增加一个 */
			editItem = TimerDetailItem.createNew();
			if(sunMode == 0)
			{
				editItem.mode = (byte) 0xA1;
				editItem.setTime(6, 30);
				editItem.green = 0;
				editItem.blue = (byte) 0xFF;
				
			}
			else
			{
				editItem.mode = (byte) 0xA2;		
				editItem.setTime(17, 30);
				editItem.green = (byte) 0xFF;
				editItem.blue = 0;
			}
			
			// red doubles as the duration in minutes, so new entries last 30 minutes.
			editItem.red = 30;
			editItem.setActive(true);
			
			isNewItem = true;
		}
		
		
		// Without a device manager the screen returns to the device list, clearing the stack above
		// it, and finishes before any view is bound.
		if(LedDeviceManager.getInstance() == null)
		{
			Intent i = new Intent(this,DeviceListActivity.class);
	        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(i);

	        this.finish();
		}
		else
		{
			layoutRoot = (LinearLayout)findViewById(R.id.timer_edit_sun_layoutRoot);
			
			/* 公共的 */
			timeLineView = (TimeLineChangeView)findViewById(R.id.timer_edit_sun_timeLineChangeView1);					
	        btnCancel = (Button)findViewById(R.id.timer_edit_sun_btnCancel);
	        btnSave = (Button)findViewById(R.id.timer_edit_sun_btnSave);
	        btnWeekInfo = (ImageButton)findViewById(R.id.timer_edit_sun_btnWeekInfo);
	        btnTime = (ImageButton)findViewById(R.id.timer_edit_sun_btnTime);
	        tvTitle = (TextView)findViewById(R.id.timer_edit_sun_tvTitle);
	        tvTime = (TextView)findViewById(R.id.timer_edit_sun_tvTime);
	        tvDayInfo = (TextView)findViewById(R.id.timer_edit_sun_tvDayInfo);
	        tvDuration = (TextView)findViewById(R.id.timer_edit_sun_tvDuration);
	        tvDurationInfo = (TextView)findViewById(R.id.timer_edit_sun_tvDurationInfo);
	        tvStartLight = (TextView)findViewById(R.id.timer_edit_sun_tvStartLight);
	        tvEndLight = (TextView)findViewById(R.id.timer_edit_sun_tvEndLight);
	        seekBarDuration = (SeekBar)findViewById(R.id.timer_edit_sun_seekBarDuration);
	        seekBarStartLight = (SeekBar)findViewById(R.id.timer_edit_sun_seekBarStartLight);
	        seekBarEndLight = (SeekBar)findViewById(R.id.timer_edit_sun_seekBarEndLight);
			
			
			/*事件*/	      		
			btnTime.setOnClickListener(new TimerEditSunModeClickListener(this));
	        btnWeekInfo.setOnClickListener(new TimerEditSunModeSecondClickListener(this));
	        btnCancel.setOnClickListener(new TimerEditSunModeCancelClickListener(this));
	        btnSave.setOnClickListener(new TimerEditSunModeRepeatClickListener(this));
	        seekBarDuration.setOnSeekBarChangeListener(new TimerEditSunModeDurationSeekListener(this));
	        seekBarStartLight.setOnSeekBarChangeListener(new TimerEditSunModeBrightnessSeekListener(this));
	        seekBarEndLight.setOnSeekBarChangeListener(new TimerEditSunModeTemperatureSeekListener(this));

			
			
			// Scene Light
			int duration = editItem.red;
			// The brightness bytes are masked to 0..255 because Java bytes are signed.
			int startLightValue = editItem.green & 0xFF;
			int endLightValue = editItem.blue & 0xFF;
			int of_all = editItem.warmWhite & 0xFF;	
			
			
			seekBarDuration.setProgress(duration);
			seekBarStartLight.setProgress(startLightValue);
			seekBarEndLight.setProgress(endLightValue);
			
			// Minutes are converted to seconds for the formatter, so 30 becomes 1800.
			tvDuration.setText(Easing.formatSeconds(duration * 60, self));
			// Integer percentages round down: 128 gives 12800 / 255 = 50, and 30 gives 11.
			tvStartLight.setText(String.valueOf((startLightValue * 100 / 255)) + "%");	
			tvEndLight.setText(String.valueOf((endLightValue * 100 / 255)) + "%");	
									
			// Called after all three bars are set, because updateTimeRange reads its values from
			// them.
			showTimer(editItem);
			if(sunMode == 0)
				tvTitle.setText(getString(R.string.TIMER_EditTitle) + " - " + getString(R.string.TIMER_SUN_Sunrise));
			else
				tvTitle.setText(getString(R.string.TIMER_EditTitle) + " - " + getString(R.string.TIMER_SUN_Sunset));
			
		}
				
	}

}
