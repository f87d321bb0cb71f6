/*
 * Sends debug-only messages to Android's Log.d, gated by the static flag misDebug, which autoDebug
 * also sets on a fixed list of device serials. Every overload checks the flag and ends in
 * logd(String, int). That method picks a frame from a fresh stack trace to build the tag and a
 * location suffix, and Logd then adds the prefix.
 */
package com.velsanix.foundation.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

@SuppressLint("NewApi")
public class MapLog {
	static boolean misDebug = false;
	static {
		autoDebug();
	}
	static void autoDebug() {
		// 自动处理开发板
		try {
			// Only ORs the flag on; any error reading or comparing the serial is swallowed and
			// leaves the flag as it was.
			misDebug = misDebug
					|| Build.SERIAL.equals("8f652f70")// 开发板
					|| Build.SERIAL.equals("4d00f1ee64b26087")// 开发板
					|| Build.SERIAL.equals("4e56e231")// vivo专用
					|| Build.SERIAL.equals("JTJ4C16224011336");// T6
		} catch (Throwable e) {
		}
	}
	/**
	 * 强开关，打开后，所有log都日志将出现
	 * @param is 是否开启
	 * @return 当前是否开启日志
	 */
	public static boolean isDebug(boolean is) {
		// autoDebug runs after the assignment, so on a listed device passing false cannot turn
		// logging off.
		misDebug = is;
		autoDebug();
		return misDebug;
	}

	/**
	 * 判断是否开启debug , 更安全的方式是用 BuildConfig.DEBUG 作为判断依据 ! true:表示开启日志
	 */
	public static boolean isDebug() {
		return misDebug;
	}

	/** 真正的打印日志的地方，统一在这里 */
	static void Logd(String debugTag, String debugContent) {
		final String _LOGID = "Locating";
		// Adds "Locating:" unless the tag already contains it.
		debugTag = (debugTag.indexOf(_LOGID) < 0 ? _LOGID + ":" + debugTag
				: debugTag);

		Log.d(debugTag, debugContent);
	}

	/**
	 * 处理字符串
	 * 
	 * @param txt
	 *            输入的信息
	 * @param savelevel
	 *            调用堆栈的层级
	 */
	public static void logd(String txt, int savelevel) {
		if (!isDebug()) {
			return;
		}

		String filename;
		String className;
		String methodName;
		String fileTagAndClassName;
		// Frame 0 is this method and 1 is its caller, so 2 from a wrapper is the wrapper's caller.
		// "a.b.Cls.run(Cls.java:9)" gives tag ".Cls.run" and suffix ".Cls.run(Cls.java:9)"; a name
		// containing $ is cut from the $ instead.
		StackTraceElement traceElement = ((new Error()).getStackTrace())[savelevel];
		String locationTxt = traceElement.toString();

		filename = locationTxt.substring(0, locationTxt.lastIndexOf("("));
		{
			int pos = filename.lastIndexOf("$");
			if (pos < 0) {
				/** 方法名 */
				pos = filename.lastIndexOf(".");
				methodName = filename.substring(pos);

				className = filename.substring(0, pos);
				String tmp = "";
				pos = className.lastIndexOf(".");
				tmp = className.substring(0, pos);

				String fileTag = className.substring(pos);
				fileTagAndClassName = fileTag + methodName;
				// 去掉包名
				className = locationTxt.replace(tmp, "");
			} else {
				className = filename.substring(pos);
				fileTagAndClassName = className;
				className = locationTxt.substring(pos);
			}

		}
		txt += ("\t(" + className + ")");

		Logd(fileTagAndClassName, txt);
	}

	public static void logd(String txt) {
		logd(txt, 2);
	}
	
	/**
	 * 打印缓存
	 * @param buf 要打印的字节
	 */
	public static void logd(byte[] buf) {
		if (!isDebug()) {
			return;
		}
		if (buf == null || buf.length == 0) {
			logd("buf=" + buf, 2);
			return;
		}
		StringBuilder str = new StringBuilder();
		for (int i = 0; i < buf.length && i < 1024; ++i) {
			// Masking prints each byte as two hex digits, for at most 1024 bytes; for example
			// {0x0A, 0xFF} logs "[2]:0A FF".
			str.append(String.format("%02X ", ((int) buf[i]) & 0xff));
		}
		str.setLength(str.length() - 1);
		logd("[" + buf.length + "]:" + str, 2);
	}

	
	/**
	 * 打印AS调用函数
	 * @param method 当前方法描述
	 */
	public static void logdcaller(String method) {
		if (!isDebug()) {
			return;
		}
		
		logd(method, 2);
		// Level 3 reaches one frame further, logging where the caller was itself called from.
		logd("Caller " + method, 3);
	}

	/**
	 * 打印调用堆栈
	 */
	public static void logdcaller() {
		if (!isDebug()) {
			return;
		}

		new Error().printStackTrace();
	}
	
	/**
	 * 捕获的异常
	 */
	public static void logd(Throwable e) {
		if (!isDebug()) {
			return;
		}
		logd(e.getMessage(), 2);
		final StringWriter sw = new StringWriter();
		final PrintWriter pw = new PrintWriter(sw);
		e.printStackTrace(pw);
		logd(sw.toString(), 2);

	}

}
