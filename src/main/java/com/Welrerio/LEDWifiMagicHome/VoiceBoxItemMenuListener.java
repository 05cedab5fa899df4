/*
 * Handles the action sheet for one voice box device. Value 1 opens a text dialog answered by
 * RenameLocationListener, 2 a numeric dialog answered by RenameNumberListener, and 3 a yes/no
 * dialog answered by VoiceBoxInfoSender. Each listener gets the same info object.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.Data.VoiceBoxOnlineDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;

final class VoiceBoxItemMenuListener extends ActionSheetPopup {
	final VoiceBoxActivity activity;
	private final VoiceBoxOnlineDeviceInfo info;

	VoiceBoxItemMenuListener(final VoiceBoxActivity voiceBoxActivity, final Context context, final VoiceBoxOnlineDeviceInfo info) {
		super(context);
		this.activity = voiceBoxActivity;
		this.info = info;
	}

	@Override
	public final void onItemChosen(final int index, final ListValueItem listValueItem) {
		if (listValueItem.value == 1) {
			// Each input dialog opens with an empty field, so the current value is not filled in.
			this.activity.showInputDialog("修改位置", "位置名称", "", new RenameLocationListener(this, this.info));
		} else if (listValueItem.value == 2) {
			this.activity.showNumericInputDialog("修改编号", "编号名称", "", new RenameNumberListener(this, this.info));
		} else if (listValueItem.value == 3) {
			this.activity.showYesNoDialog("删除", "是否删除", new VoiceBoxInfoSender(this, this.info));
		}
	}
}
