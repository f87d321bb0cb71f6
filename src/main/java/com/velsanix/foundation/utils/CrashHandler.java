/*
 * Singleton default uncaught-exception handler. init installs it and keeps the previous default
 * handler, and every crash is passed on to that handler at the end. writeLogFile turns on writing
 * each stack trace to a timestamped file first.
 */
package com.velsanix.foundation.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Uncaught-exception handler: when log files are on, it writes the stack trace to
 * <external storage>/indoor_navi/crash_<time>.txt, then hands the exception to the previous handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler instance;
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private boolean mWriteLogFile = false;

	public static CrashHandler getInstance() {
		if (instance == null)
			instance = new CrashHandler();
		return instance;
	}

	public void init(Context context) {
		// The check keeps a second init from saving this handler as its own predecessor, which
		// would make uncaughtException call itself without end.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	public void writeLogFile() {
		mWriteLogFile = true;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (mWriteLogFile) {
			try {
				File file = new File(Environment.getExternalStorageDirectory(), SystemConfig.ROOT_PATH + SystemConfig.SEPARATOR
						+ "crash_" + DownloadUtils.getStringDate("yyyyMMdd_HHmmss") + ".txt");
				file.getParentFile().mkdirs();
				PrintWriter writer = new PrintWriter(new FileWriter(file));
				ex.printStackTrace(writer);
				writer.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Null when no default handler existed before init.
		if (mDefaultHandler != null)
			mDefaultHandler.uncaughtException(thread, ex);
	}
}
