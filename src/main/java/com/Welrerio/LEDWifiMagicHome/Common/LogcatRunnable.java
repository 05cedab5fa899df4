/*
 * Background task for DebugLogger. It clears the logcat buffer and writes a header with the model,
 * OS release and app version taken from App. It then runs logcat filtered to the Welrerio tag and
 * appends each output line to the owner's log file until the stream ends, and finishes with a Log
 * Stop line.
 */
package com.Welrerio.LEDWifiMagicHome.Common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

final class LogcatRunnable implements Runnable {

	LogcatRunnable(DebugLogger logger) {
		this.owner = logger;
	}

	@Override
	public final void run() {
		try {
			// Clearing first means the file holds only lines logged after start. A failure here is
			// ignored and logging goes on.
			Runtime.getRuntime().exec("logcat -c");
		} catch (Exception e1) {
		}
		try {
			App app = App.getInstance();
			// Opened in append mode, as at every write here, so the header and all later lines
			// build up in one file.
			FileOutputStream fos = new FileOutputStream(new File(this.owner.logDir, owner.logFileName), true);
			fos.write(("MODEL:" + app.model + "\r\n").getBytes());
			fos.write(("androidOSVer:" + app.androidVersion + "\r\n").getBytes());
			fos.write(("AppVerName:" + app.appVersion + "\r\n").getBytes());
			fos.flush();
			fos.close();
			// -s Welrerio keeps only lines with that tag; -v time prefixes each with a timestamp.
			String[] cmd = new String[] { "logcat", "-v", "time", "-s","Welrerio" };
			owner.logcatProcess = Runtime.getRuntime().exec(cmd);
			BufferedReader reader = new BufferedReader(new InputStreamReader(owner.logcatProcess.getInputStream()));
			// Append each logcat line to the log file until the stream ends
			while (true) {
				String line = reader.readLine();
				if (line == null) {
					break;
				} else {
					// Reopening and closing the file for each line pushes every line to disk as
					// soon as logcat emits it.
					FileOutputStream fos1 = new FileOutputStream(new File(this.owner.logDir, owner.logFileName), true);
					fos1.write((line + "\r\n").getBytes());
					fos1.flush();
					fos1.close();
				}
			}
			FileOutputStream fos2 = new FileOutputStream(new File(this.owner.logDir, owner.logFileName), true);
			fos2.write(("Log Stop" + "\r\n").getBytes());
			fos2.flush();
			fos2.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final DebugLogger owner;
}
