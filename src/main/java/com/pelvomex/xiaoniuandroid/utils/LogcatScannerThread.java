/*
 * Background thread that first clears the device log buffer with "logcat -c" and then streams live
 * "logcat" output to the observer one line at a time until the stream ends. Before streaming it
 * sends an empty string and a status message with the clear command's exit code. I/O and interrupt
 * errors are printed, and the reader, stream and process are released in the finally block.
 */
package com.pelvomex.xiaoniuandroid.utils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LogcatScannerThread extends Thread {

	private LogcatObserver observer = null;

	public LogcatScannerThread(LogcatObserver observer) {
		this.observer = observer;
	}

	@Override
	public void run() {
		String cmds[] = { "logcat", "-c" };
		Runtime runtime = Runtime.getRuntime();
		Process process = null;
		InputStream is = null;
		DataInputStream dis = null;
		try {
			this.observer.handleLog("");
			// waitFor blocks until the clear command exits; the exit code is only reported, so
			// reading starts whatever it is.
			int waitValue = runtime.exec(cmds).waitFor();
			this.observer.handleLog("waitValue=" + waitValue
					+ "\n Has do Clear logcat cache.");
			process = runtime.exec("logcat");
			is = process.getInputStream();
			dis = new DataInputStream(is);
			String line = null;
			// readLine blocks while logcat is quiet and returns null only when the process output
			// closes, which ends the loop.
			while ((line = dis.readLine()) != null) {
				if (this.observer != null) {
					observer.handleLog(line);
				}
			}
		} catch (InterruptedException ie) {
			ie.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} finally {
			try {
				if (dis != null)
					dis.close();
				if (is != null)
					is.close();
				if (process != null)
					process.destroy();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
