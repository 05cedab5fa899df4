/*
 * Shows and edits one timer entry for a lamp holder device. onCreate reads the device type,
 * addresses, remote flag and existing timer list from the launching Intent. It then takes the
 * entry whose uniId matches EditUniID, or builds a new one, binds views and listeners, and renders
 * the entry with showTimer. The static helpers give the listener classes access to the picker
 * dialogs, the redraw and the two save paths. Those classes share editItem, timerItems and
 * isNewItem through package-private fields. An existing entry is the same object held in
 * timerItems, so edits to editItem already appear in that list; only a new entry has to be
 * appended when saving.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.COMM.LedDeviceManager;
import com.Welrerio.LEDWifiMagicHome.COMM.protocol.LedCommandBuilder;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.Model.TimerDetailItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ListPickerDialog;
import com.Welrerio.LEDWifiMagicHome.UserControl.TimePickerPopup;
import com.Welrerio.LEDWifiMagicHome.View.MySwitch;
import com.Welrerio.LEDWifiMagicHome.WebService.WebServiceClient;

import java.text.DecimalFormat;
import java.util.ArrayList;

import smb.android.controls.SMBActivityBase;

public class TimerEditLampHolderActivity extends SMBActivityBase {

	TimerEditLampHolderActivity self = this;
	LinearLayout layoutRoot;
	Button btnCancel;
	Button btnSave;
	TextView tvTitle;
	TextView tvTime;
	ImageButton btnTime;
	TextView tvDayInfo;
	ImageButton btnWeekInfo; 
	LinearLayout layoutPower;
	TextView tvPowerInfo;
	MySwitch switchPower;
	TextView tvLightValue;
	SeekBar seekBarLight;
	LinearLayout layoutLightMode;
	
	
	String[] addresses;
	int deviceType;
	ArrayList<TimerDetailItem> timerItems;
	TimerDetailItem editItem;
	boolean isNewItem;
	boolean isRemoteControl;
	
	
	
	/**
	 * Fills every view from the given entry. The time uses two-digit fields, so hour 7 and minute
	 * 5 show as "07:05". A one-time entry shows its date, adding 2000 to the stored year (year 24
	 * shows as 2024). An every-day entry shows a single label. Any other repeat lists all seven
	 * days, Monday at index 0 through Sunday at index 6, with unselected days wrapped in a grey
	 * font tag that Html.fromHtml renders.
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
		
		// The power row is always shown, while the brightness section is shown only when the timer
		// turns the lamp on.
		layoutPower.setVisibility(View.VISIBLE);
		if(!item.powerOn)
		{
			switchPower.setChecked(false);
			layoutLightMode.setVisibility(View.GONE);
			tvPowerInfo.setText(R.string.TIMER_Will_Trun_OFF);
		}
		else
		{
			switchPower.setChecked(true);
			layoutLightMode.setVisibility(View.VISIBLE);
			tvPowerInfo.setText(R.string.TIMER_Will_Trun_ON);
		}
		
		// Brightness is stored in the red byte. It is masked because Java bytes are signed, so
		// 0xFF would otherwise read as -1. For example, red 0x80 gives 128 / 255 ≈ 0.502, which
		// becomes progress 50 and the text "50%"; 0xFF gives 100%.
		int light = item.red & 0xFF;
		
		float percent = light / 255f;
		seekBarLight.setProgress((int) (100 * percent));				
		tvLightValue.setText("" + String.valueOf((int) (100 * percent)) + "%");
	}
	
	
	/**
	 * Opens the time popup preset to editItem's current hour and minute, anchored to the root
	 * layout.
	 */
	static void showTimePicker(TimerEditLampHolderActivity activity)
	{
		TimePickerPopup picker = new TimerEditLampHolderValueChangeListener(activity, activity);
		picker.setTime(activity.editItem.hour, activity.editItem.minute);
		picker.showAt(activity.layoutRoot);
	}
	
	static void displayTimer(TimerEditLampHolderActivity activity, TimerDetailItem item)
	{
		activity.showTimer(item);
	}
	
	/* Sends the timer list to the device through the remote service */
	static void saveRemote(TimerEditLampHolderActivity activity, String macAddress)
	{
		// Sends a copy of the list, so appending a new entry never changes timerItems; saving
		// again therefore does not add the new entry twice.
		ArrayList<TimerDetailItem> list = new ArrayList<TimerDetailItem>(activity.timerItems);
		if(activity.isNewItem)
			list.add(activity.editItem);
		activity.showProgress(activity.getString(R.string.txt_Loading));
		WebServiceClient.sendDataCommandAsync(macAddress, LedCommandBuilder.getTimerListCommand(list), 4, new TimerEditLampHolderSaveCallback(activity));
	}
	
	/* Sends the timer list to the devices on the local network */
	static void saveLocal(TimerEditLampHolderActivity activity, String[] macAddresses)
	{
		// Same list rule as the remote path. The send then runs in a background task for all local
		// addresses, behind the loading progress.
		ArrayList<TimerDetailItem> list = new ArrayList<TimerDetailItem>(activity.timerItems);
		if(activity.isNewItem)
			list.add(activity.editItem);
		activity.showProgress(activity.getString(R.string.txt_Loading));
		new TimerEditLampHolderSaveTask(activity, list, macAddresses).execute(new String[0]);
	}
	
	/**
	 * Builds seven checkable items with values 1 (Monday) to 7 (Sunday), each checked from
	 * weekArray[i - 1]. The week selection must therefore have at least seven entries.
	 */
	static void showRepeatPicker(TimerEditLampHolderActivity activity)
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
		ListPickerDialog picker = new TimerEditLampHolderWeekdayListener(activity, activity);
		picker.setDialogTitle(activity.getString(R.string.TIMER_EditRepeat));
		picker.setItems(list);
		picker.showInView(activity.layoutRoot);
	}
	
	/**
	 * Codes -1, -2, 3 and 4 are replaced by localized messages; any other code shows the caller's
	 * message unchanged.
	 */
	public final void showResult(String strTitle, int errorCode, String strMessage)
    {		
    	if (errorCode == -1)
    		self.showMessage(strTitle, (String)self.getText(R.string.Remote_errorCode1));
    	else if (errorCode == -2)
    		self.showMessage(strTitle, (String)self.getText(R.string.Remote_errorCode2));
    	else if (errorCode == 3)
    		self.showMessage(strTitle, (String)self.getText(R.string.Remote_errorCode3));
    	else if (errorCode == 4)
    		self.showMessage(strTitle, (String)self.getText(R.string.Remote_errorCode4));
    	else
        	self.showMessage(strTitle, strMessage);
    }
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_timer_edit_lampholder);
				
		deviceType = getIntent().getIntExtra("DeviceType", 0);
		// The Intent must carry AddressList; its strings are copied into the addresses array.
		ArrayList<String> macList = getIntent().getStringArrayListExtra("AddressList");//设备地址
		addresses = new String[macList.size()];
		addresses = macList.toArray(addresses);
		isRemoteControl = getIntent().getBooleanExtra("IsRemoteControl", false);
	
		// When EditUniID is given, TimerItems must also be present, since the lookup loop iterates
		// it.
		timerItems = getIntent().getParcelableArrayListExtra("TimerItems");
		String editUniID = getIntent().getStringExtra("EditUniID");
		
		editItem = null;		
		if(editUniID != null)
		{
			for (TimerDetailItem item : timerItems) {
				// The ID match ignores case, and the first matching entry wins.
				if(item.uniId.equalsIgnoreCase(editUniID))
				{
					editItem = item;
					break;
				}
			}
		}
		
		// An unknown or missing ID is treated as a new entry. It starts with red 0xFF, which
		// showTimer displays as 100% brightness.
		if(editUniID == null || editItem == null)
		{
			isNewItem = true;
			editItem = TimerDetailItem.createNew();
			editItem.red = (byte) 0xFF;
			editItem.mode = (byte) 0x61;
		}
		
		// Without a device manager the screen returns to the device list, clearing the stack above
		// it, and finishes before any view is bound.
		if(LedDeviceManager.getInstance() == null)
		{
			Intent i = new Intent(this,DeviceListActivity.class);
	        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        i.setAction("BackClearTopAndScan");
	        startActivity(i);

	        this.finish();
		}
		else
		{
			layoutRoot = (LinearLayout)findViewById(R.id_activity_timer_edit_holder.layoutRoot);
	        
	        btnCancel = (Button)findViewById(R.id_activity_timer_edit_holder.btnCancel);
	        btnSave = (Button)findViewById(R.id_activity_timer_edit_holder.btnSave);
	        tvTitle = (TextView)findViewById(R.id_activity_timer_edit_holder.tvTitle);
	        
	        tvTime = (TextView)findViewById(R.id_activity_timer_edit_holder.tvTime);
	        btnTime = (ImageButton)findViewById(R.id_activity_timer_edit_holder.btnTime);
	        tvDayInfo = (TextView)findViewById(R.id_activity_timer_edit_holder.tvDayInfo);
	        btnWeekInfo = (ImageButton)findViewById(R.id_activity_timer_edit_holder.btnWeekInfo);
	        
	        layoutPower = (LinearLayout)findViewById(R.id_activity_timer_edit_holder.layoutPowser);
	        tvPowerInfo = (TextView)findViewById(R.id_activity_timer_edit_holder.tvPowerInfo);
	        
	        switchPower = (MySwitch)findViewById(R.id_activity_timer_edit_holder.switchPower);
	        layoutLightMode = (LinearLayout)findViewById(R.id_activity_timer_edit_holder.layoutLightMode);
	        tvLightValue = (TextView)findViewById(R.id_activity_timer_edit_holder.tvLightValue);
	        seekBarLight = (SeekBar)findViewById(R.id_activity_timer_edit_holder.seekBarLight);
			
			/*事件*/
	        switchPower.setOnCheckedChangeListener(new TimerEditLampHolderCheckListener(this));
			seekBarLight.setOnSeekBarChangeListener(new TimerEditLampHolderSeekListener(this));
	        btnTime.setOnClickListener(new TimerEditLampHolderFirstClickListener(this));
	        btnWeekInfo.setOnClickListener(new TimerEditLampHolderSecondClickListener(this));
	        btnCancel.setOnClickListener(new TimerEditLampHolderCancelClickListener(this));
	        btnSave.setOnClickListener(new TimerEditLampHolderRepeatClickListener(this));
	        
			
			// This runs after the listeners are attached, so seekBarLight.setProgress inside
			// showTimer reaches the new listener with fromUser false.
			showTimer(editItem);
		}		
	}
	
}
