/*
 * A seek bar, treated as running from 0 to 100, flanked by minus and plus long-press buttons. The
 * constructor inflates the layout, attaches seekBarListener to the bar, and gives each button a
 * click listener and a touch callback built around this view. The static helpers stepDown and
 * stepUp move the bar by step. setEnabled switches both buttons and the bar together.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.Welrerio.LEDWifiMagicHome.R;
import com.Welrerio.LEDWifiMagicHome.View.LongPressImageButtom;

/**
 * 带上下按钮的可调SeekBar视图
 */
public class SeekBarAdjustableView extends RelativeLayout {
	AdjustableValueListener listener;
	LongPressImageButtom speedSubButton;
	LongPressImageButtom speedAddButton;
	SeekBar speedSeekBar;
	/**
	 * Amount each step changes the progress by; 1 unless changed.
	 */
	int step = 1;
	
	/**
	 * Created by a field initializer, which runs before the constructor body, so it exists when it
	 * is attached to the bar.
	 */
	SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarProgressListener(this);
	
	public SeekBarAdjustableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater.from(getContext()).inflate(R.layout.view_seekbar_adjustable, this, true);
		if(isInEditMode()){ return; }
		speedSubButton = (LongPressImageButtom) findViewById(R.id_view_seekbar_adjustable.btnSpeedSub);
		speedAddButton = (LongPressImageButtom) findViewById(R.id_view_seekbar_adjustable.btnSpeedAdd);
		speedSeekBar = (SeekBar)findViewById(R.id_view_seekbar_adjustable.seekBarSpeed);
		
		speedSeekBar.setOnSeekBarChangeListener(seekBarListener);
		
		speedSubButton.setOnClickListener(new AdjustableClickListener(this));
		speedSubButton.setTouchCallback(new AdjustableTouchCallback(this));
		
		speedAddButton.setOnClickListener(new AdjustableSecondaryClickListener(this));
		speedAddButton.setTouchCallback(new AdjustableSecondaryTouchCallback(this));
	}

	// Lowers the progress by one step, stopping at 0; returns false when already at 0
	static boolean stepDown(SeekBarAdjustableView view) {
		boolean changed = true;
		int progress = view.speedSeekBar.getProgress();
		// With step 5: progress 12 goes to 7, progress 3 is clamped to 0, and progress 0 returns
		// false.
		if (progress - view.step >= 0) {
			int newProgress = progress - view.step;
			view.speedSeekBar.setProgress(newProgress);
		} else if (progress > 0) {
			view.speedSeekBar.setProgress(0);
		} else {
			changed = false;
		}
		return changed;
	}

	// Raises the progress by one step, stopping at 100; returns false when already at 100
	static boolean stepUp(SeekBarAdjustableView view) {
		boolean changed = true;
		int progress = view.speedSeekBar.getProgress();
		// With step 5: 90 goes to 95, 98 is clamped to 100, and 100 returns false.
		if (view.step + progress <= 100) {
			int newProgress = progress + view.step;
			view.speedSeekBar.setProgress(newProgress);
		} else if (progress < 100) {
			view.speedSeekBar.setProgress(100);
		} else {
			changed = false;
		}
		return changed;
	}

	public final void setSpeedFraction(float f){
		// 0.5 becomes 50; the cast truncates, so 0.257 becomes 25.
		speedSeekBar.setProgress((int)(100 * f));
	}
	public final void setListener(AdjustableValueListener listener) {
		this.listener = listener;
	}
	@Override
	public void setEnabled(boolean enabled){
		speedSubButton.setEnabled(enabled);
		speedAddButton.setEnabled(enabled);
		speedSeekBar.setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
