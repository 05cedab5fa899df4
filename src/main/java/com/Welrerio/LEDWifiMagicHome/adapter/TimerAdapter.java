/*
 * Builds one row per timer, showing the time, the days it runs, on or off, and a mode area whose
 * contents depend on the device. getView looks up the row's widgets into fields, then picks a
 * branch by device type, mode code and power state. The bind helpers fill the mode area through
 * those same fields, so the fields refer only to the row being built and the helpers must run
 * after the lookups. Disabled timers are greyed out at the end.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Data.ModeManager;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.Model.TimerDetailItem;
import com.Welrerio.LEDWifiMagicHome.R;
import com.Welrerio.LEDWifiMagicHome.View.BorderTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Renders timer entries. What the mode area shows depends on deviceType and the timer's mode,
 * and for some types also on wwDisplayMode.
 */
public final class TimerAdapter extends BaseAdapter {
	ArrayList<TimerDetailItem> list;
	LayoutInflater inflater;
	DecimalFormat mFormat;
	Context context;
	int deviceType;
	int wwDisplayMode;

	/**
	 * wwDisplayMode only matters for device type 0x25, in the colour and white modes 97 and 65.
	 */
	public TimerAdapter(Context context,
			ArrayList<TimerDetailItem> list, int deviceType, int wwDisplayMode) {
		this.deviceType = deviceType;
		this.list = list;
		this.wwDisplayMode = wwDisplayMode;
		this.context = context;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The pattern "00" pads to at least two digits: 5 becomes "05", while 2024 stays "2024".
		this.mFormat = new DecimalFormat("00");
	}

	/**
	 * Widgets of the row being built; they are overwritten on each getView call and shared with
	 * the bind helpers.
	 */
	TextView timeText, powerText, runModeText, dayInfo, wwInfo, rgbLabel;
	BorderTextView colorView;
	LinearLayout modeLayout;
	ImageView bodySenseIcon, sunIcon;

	/**
	 * Shows the RGB swatch and the warm white level as a percent. Masking with 255 keeps the low
	 * eight bits, so a stored -1 reads as 255. For example, warmWhite 128 gives 128/255 ≈ 0.502,
	 * which rounds to 50, so the text is the label plus " 50%".
	 */
	private void bindWarmWhite(TimerDetailItem ti) {
		colorView.setBackgroundColor(Color.rgb(ti.red & 255, ti.green & 255,
				ti.blue & 255));
		float percent = (ti.warmWhite & 255) / 255.0F;
		wwInfo.setText(new StringBuilder(
				String.valueOf(this.context.getString(R.string.TIMER_WW_Lable)))
				.append(" ").append(String.valueOf(Math.round(100.0F * percent)))
				.append("%").toString());
		// Device type 37 replaces the label with a short fixed form, so 128 shows as "WW 50%".
		if (this.deviceType == 37) {
			wwInfo.setText("WW " + String.valueOf(Math.round(100.0F * percent))
					+ "%");
		}
	}

	/**
	 * Hides the swatch and shows the warm white byte as a brightness percent: 255 gives 100% and
	 * 64 gives 25%.
	 */
	private void bindBrightness(TimerDetailItem ti) {
		colorView.setVisibility(View.GONE);
		rgbLabel.setVisibility(View.GONE);

		float percent = (ti.warmWhite & 255) / 255.0F;
		wwInfo.setText(new StringBuilder(
				String.valueOf(this.context.getString(R.string.str_Brightness)))
				.append(":").append(String.valueOf(Math.round(100.0F * percent)))
				.append("%").toString());
	}

	/**
	 * Shows a colour swatch when any RGB channel is above zero. Only when all three are zero does
	 * it fill the CCT template's {WW} and {CW} marks with the warm and cold percents; for example,
	 * warm 255 and cold 51 give "100%" and "20%".
	 */
	private void bindCct(TimerDetailItem ti) {
		int RMode = ti.red & 255;
		int GMode = ti.green & 255;
		int BMode = ti.blue & 255;
		int WWMode = ti.warmWhite & 255;
		int CWMode = ti.coldWhite & 255;
		if ((RMode > 0) || (GMode > 0) || (BMode > 0)) {
			colorView.setBackgroundColor(Color.rgb(RMode, GMode, BMode));
			wwInfo.setText("");
		} else {
			colorView.setVisibility(View.GONE);
			rgbLabel.setVisibility(View.GONE);

			String cctText = this.context.getString(R.string.TIMER_modeRunMode_CCT);
			String percentText = String.valueOf(String.valueOf(Math
					.round(100.0F * (WWMode / 255.0F))));
			cctText = cctText.replace("{WW}", new StringBuilder(String
					.valueOf(percentText)).append("%").toString());
			percentText = String.valueOf(String.valueOf(Math
					.round(100.0F * (CWMode / 255.0F))));
			cctText = cctText.replace("{CW}", new StringBuilder(String
					.valueOf(percentText)).append("%").toString());
			wwInfo.setText(cctText);
		}
	}

	public final TimerDetailItem getTimerItem(int position) {
		return list.get(position);
	}

	public final int getCount() {
		return list.size();
	}

	public final Object getItem(int position) {
		return getTimerItem(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		// A fresh row on each call, so nothing from an earlier row, such as grey text, needs
		// undoing.
		convertView = this.inflater.inflate(R.layout.uc_cell_timeritem,  null);

		timeText = (TextView) convertView.findViewById(R.id_uc_cell_timeritem.tvTime);
		powerText = (TextView) convertView.findViewById(R.id_uc_cell_timeritem.tvPowerOn);
		colorView = (BorderTextView) convertView
				.findViewById(R.id_uc_cell_timeritem.tvStaticColor);
		this.rgbLabel = (TextView) convertView.findViewById(R.id_uc_cell_timeritem.tvRGBLable);
		this.wwInfo = (TextView) convertView.findViewById(R.id_uc_cell_timeritem.tvWWInfo);

		runModeText = (TextView) convertView.findViewById(R.id_uc_cell_timeritem.tvRunMode);
		dayInfo = (TextView) convertView.findViewById(R.id_uc_cell_timeritem.tvDayInfo);
		modeLayout = (LinearLayout) convertView.findViewById(R.id_uc_cell_timeritem.layoutToMode);
		bodySenseIcon = (ImageView) convertView.findViewById(R.id_uc_cell_timeritem.ivBodySense);
		sunIcon = (ImageView) convertView.findViewById(R.id_uc_cell_timeritem.ivSun);

		TimerDetailItem ti = this.list.get(position);
		timeText
				.setText(new StringBuilder(String.valueOf(this.mFormat
						.format(ti.hour))).append(":")
						.append(this.mFormat.format(ti.minute)).toString());
		boolean[] weekDays = ti.getWeekDays();

		// One-time timers show a date. The stored year is an offset from 2000, so year 24, month
		// 3, day 7 shows "2024-03-07".
		if (TimerDetailItem.isOneTime(weekDays)) {
			dayInfo.setText(new StringBuilder(
					String.valueOf(this.mFormat.format(2000 + ti.year)))
					.append("-").append(this.mFormat.format(ti.month)).append("-")
					.append(this.mFormat.format(ti.day)).toString());
		} else {
			if (TimerDetailItem.isEveryDay(weekDays)) {
				dayInfo.setText(this.context.getString(R.string.TIMER_Every_Day));
			} else {
				// Inactive days are shown greyed out
				String dayInfos = "";
				// Indexes 0 to 6 take the strings TIMER_Mo to TIMER_Su, each followed by a space.
				// Off days are wrapped in a light grey font tag that Html.fromHtml renders.
				for (int i = 0; i < weekDays.length; i++) {
					boolean dayOn = weekDays[i];

					String dayItem = "";
					if (i == 0) {
						dayItem = new StringBuilder(String.valueOf(this.context
								.getString(R.string.TIMER_Mo))).append(" ")
								.toString();
					} else if (i == 1) {
						dayItem = new StringBuilder(String.valueOf(this.context
								.getString(R.string.TIMER_Tu))).append(" ")
								.toString();
					} else if (i == 2) {
						dayItem = new StringBuilder(String.valueOf(this.context
								.getString(R.string.TIMER_We))).append(" ")
								.toString();
					} else if (i == 3) {
						dayItem = new StringBuilder(String.valueOf(this.context
								.getString(R.string.TIMER_Th))).append(" ")
								.toString();
					} else if (i == 4) {
						dayItem = new StringBuilder(String.valueOf(this.context
								.getString(R.string.TIMER_Fr))).append(" ")
								.toString();
					} else if (i == 5) {
						dayItem = new StringBuilder(String.valueOf(this.context
								.getString(R.string.TIMER_Sa))).append(" ")
								.toString();
					} else if (i == 6) {
						dayItem = new StringBuilder(String.valueOf(this.context
								.getString(R.string.TIMER_Su))).append(" ")
								.toString();
					}
					if (dayOn) {
						dayInfos = new StringBuilder(String.valueOf(dayInfos))
								.append(dayItem).toString();
					} else {
						dayInfos = new StringBuilder(String.valueOf(dayInfos))
								.append("<font color=\"#d9dce3\">" + dayItem + "</font>").toString();
					}
				}
				dayInfo.setText(Html.fromHtml(dayInfos));
			}
		}

		// Device types 0xA0 and 0xA1 hide the swatch, label and white text and show brightness
		// from the red byte instead. Mode 37 shows the body-sense icon in place of the power text.
		if ((this.deviceType == 0xA1) || (this.deviceType == 0xA0)) {
			this.colorView.setVisibility(View.GONE);
			this.rgbLabel.setVisibility(View.GONE);
			this.wwInfo.setVisibility(View.GONE);
			this.bodySenseIcon.setVisibility(View.VISIBLE);

			// The percent is truncated, not rounded: red 128 gives 0.502 × 100 = 50.2, shown as
			// 50.
			float brightness = (ti.red & 0xFF) / 255.0F;
			if (ti.mode == 37) {
				this.bodySenseIcon.setVisibility(View.VISIBLE);
				this.powerText.setVisibility(View.GONE);
				this.bodySenseIcon.setImageResource(R.drawable.body_sense_on);

				this.powerText.setText("");
				this.runModeText.setVisibility(View.VISIBLE);
				this.runModeText.setText("亮度："
						+ String.valueOf((int) (brightness * 100.0F)) + "%");
			} else {
				this.bodySenseIcon.setVisibility(View.GONE);
				this.powerText.setVisibility(View.VISIBLE);
				// When power is off, the mode text is left empty but visible.
				if (!ti.powerOn) {
					this.powerText.setText(this.context.getString(R.string.txt_OFF));
					this.runModeText.setVisibility(View.VISIBLE);
					this.runModeText.setText("");
				} else {
					this.powerText.setText(this.context.getString(R.string.txt_ON));
					this.runModeText.setVisibility(View.VISIBLE);
					this.runModeText.setText("亮度："
							+ String.valueOf((int) (brightness * 100.0F)) + "%");
				}
			}

		} else {
			bodySenseIcon.setVisibility(View.GONE);
			if (ti.powerOn) {
				powerText.setText(this.context.getString(R.string.txt_ON));
			} else {
				powerText.setText(this.context.getString(R.string.txt_OFF));
			}

			// Timers that are off, and mode 0, hide the mode area with INVISIBLE, which keeps
			// its space so row heights stay equal.
			if (ti.powerOn) {
				modeLayout.setVisibility(View.VISIBLE);

				if (ti.mode != 0) {
					// Modes 97 and 65 show the stored colour and white values; the form they take
					// depends on the device type below.
					if ((ti.mode == 97) || (ti.mode == 65)) {
						colorView.setVisibility(View.VISIBLE);
						rgbLabel.setVisibility(View.VISIBLE);
						wwInfo.setVisibility(View.VISIBLE);
						runModeText.setVisibility(View.GONE);
						// These five device types show a CCT text, with the warm share taken from
						// red and the cool share from green, and no swatch.
						if ((this.deviceType == 34) || (this.deviceType == 18)
								|| (this.deviceType == 0x42)
								|| (this.deviceType == 19)
								|| (this.deviceType == 0x32)) {

							colorView.setVisibility(View.GONE);
							rgbLabel.setVisibility(View.GONE);

							float warmFraction = (ti.red & 0xFF) / 255.0F;
							float coolFraction = (ti.green & 0xFF) / 255.0F;
							if (this.deviceType == 0x25) {
								warmFraction = (ti.warmWhite & 0xFF) / 255.0F;
								coolFraction = (ti.coldWhite & 0xFF) / 255.0F;
							}

							String cctText = this.context
									.getString(R.string.TIMER_modeRunMode_CCT);
							String percentText = String.valueOf(String.valueOf(Math
									.round(100.0F * warmFraction)));
							cctText = cctText.replace("{WW}", new StringBuilder(
									String.valueOf(percentText)).append("%")
									.toString());
							percentText = String.valueOf(String.valueOf(Math
									.round(100.0F * coolFraction)));
							cctText = cctText.replace("{CW}", new StringBuilder(
									String.valueOf(percentText)).append("%")
									.toString());
							this.wwInfo.setText(cctText);

						} else {
							// Special types use bindCct. Otherwise type 0x25 picks by
							// wwDisplayMode: 1 shows brightness, 4 shows warm white, and -1 or any
							// other value shows CCT. With mode 4 the warm white text takes the
							// short "WW" form, because bindWarmWhite checks for type 37.
							if (LedDeviceInfo.isSpecialType(this.deviceType)) {
								bindCct(ti);
							} else if (this.deviceType == 0x25) {
								if (wwDisplayMode == -1) {
									bindCct(ti);
								} else if (wwDisplayMode == 1) {
									bindBrightness(ti);
								} else if (wwDisplayMode == 4) {
									bindWarmWhite(ti);
								} else {
									bindCct(ti);
								}
							} else {
								// Type 51 shows only the swatch, type 49 only a brightness
								// percent, and every other type the swatch plus warm white.
								if (this.deviceType == 51) {
									colorView.setBackgroundColor(Color.rgb(
											ti.red & 255, ti.green & 255, ti.blue & 255));
									wwInfo.setText("");
								} else {
									if (this.deviceType == 49) {
										bindBrightness(ti);
									} else {
										bindWarmWhite(ti);
									}
								}
							}
						}
					} else {
						// Sunrise (-95) and sunset (-94) modes
						if ((ti.mode == -95) || (ti.mode == -94)) {
							colorView.setVisibility(View.GONE);
							bodySenseIcon.setVisibility(View.GONE);
							powerText.setVisibility(View.GONE);
							rgbLabel.setVisibility(View.GONE);
							wwInfo.setVisibility(View.GONE);

							runModeText.setVisibility(View.VISIBLE);
							sunIcon.setVisibility(View.VISIBLE);
							runModeText.setText("亮度:0%>100");
							if (ti.mode == -95) {
								sunIcon.setImageResource(R.drawable.sunrise_1);
							} else {
								sunIcon.setImageResource(R.drawable.sunset_1);
							}
							// The start and end levels come from green and blue, scaled with
							// integer division. Green 128 gives 12800 / 255 = 50 and blue 255
							// gives 100, so the text runs from 50% to 100%.
							int startLevel = ti.green & 255;
							int endLevel = ti.blue & 255;
							runModeText.setText(new StringBuilder(this.context
									.getString(R.string.str_Brightness))
									.append(": ").append((startLevel * 100 / 255))
									.append("%    →    ")
									.append((endLevel * 100 / 255)).append("%")
									.toString());
						} else {
							// Other modes are shown by name, looked up in one of three tables
							// chosen by device type. When no entry results, including for any type
							// outside these groups, the mode area is hidden.
							ListValueItem lvi = null;

							if ((this.deviceType == 4)
									|| (this.deviceType == 0x33)
									|| (this.deviceType == 20)
									|| (this.deviceType == 0x44)
									|| (this.deviceType == 0x54)
									|| (LedDeviceInfo
											.isSpecialType(this.deviceType))
									|| (this.deviceType == 0x25)) {
								lvi = ModeManager.findLocalizedModeById(ti.mode,
										this.context);

							} else if (this.deviceType == 0x80) {
								lvi = ModeManager.findModeItemById(ti.mode);
							} else if (this.deviceType == 0x81) {
								lvi = ModeManager.findPresetModeById(ti.mode);
							}
							if (lvi != null) {
								colorView.setVisibility(View.GONE);
								rgbLabel.setVisibility(View.GONE);
								wwInfo.setVisibility(View.GONE);
								runModeText.setVisibility(View.VISIBLE);
								runModeText.setText(lvi.text);
							} else {
								modeLayout.setVisibility(View.INVISIBLE);
							}
						}
					}
				} else {
					modeLayout.setVisibility(View.INVISIBLE);
				}
			} else {
				modeLayout.setVisibility(View.INVISIBLE);
			}
		}
		// Disabled timers turn the time, power, swatch, label, white, mode and days texts grey
		// (180, 180, 180).
		if (!ti.enabled) {
			timeText.setTextColor(Color.rgb(180, 180, 180));
			powerText.setTextColor(Color.rgb(180, 180, 180));
			colorView.setTextColor(Color.rgb(180, 180, 180));

			rgbLabel.setTextColor(Color.rgb(180, 180, 180));
			powerText.setTextColor(Color.rgb(180, 180, 180));
			wwInfo.setTextColor(Color.rgb(180, 180, 180));
			runModeText.setTextColor(Color.rgb(180, 180, 180));

			dayInfo.setTextColor(Color.rgb(180, 180, 180));
		}

		return convertView;
	}

}
