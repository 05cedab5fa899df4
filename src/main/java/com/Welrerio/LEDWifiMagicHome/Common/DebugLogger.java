/*
 * Lazily created singleton that fixes a timestamped log-file name in a folder on external storage.
 * When the static enabled flag is true, start runs a LogcatRunnable thread that fills that file.
 */
package com.Welrerio.LEDWifiMagicHome.Common;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DebugLogger {
	static boolean enabled = false;

	public static DebugLogger getInstance() {
		synchronized (lock) {
			if (instance == null) {
				instance = new DebugLogger();
			}
		}
		return instance;
	}

	/**
	 * 開始輸出Log  
	 */
	public final void start() {
		if (enabled) {
			logThread = new Thread(new LogcatRunnable(this));
			logThread.start();
		}
	}

	public DebugLogger() {
		File folder = new File(logDir);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		// The name carries a timestamp down to milliseconds, in the form
		// log-yyyyMMdd_HHmmss_SSS.log.
		logFileName = "log-" + dateFormat.format(new Date()) + ".log";
	}

	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS");
	Process logcatProcess = null;
	Thread logThread ;
	static DebugLogger instance;
	static Object lock = new Object();
	/**
	 * Field initialisers run before the constructor body, so logDir and dateFormat are ready when
	 * the constructor uses them.
	 */
	String logDir = Environment.getExternalStorageDirectory().getPath() + "/Magic Home Debug/";
	String logFileName;
}
