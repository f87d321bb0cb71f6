/*
 * Static helpers for the map data: read a whole file or HTTP body into memory, unpack a zip, write
 * bytes to a file and format the current time. Each read goes through readAll, which closes the
 * stream it is given, so callers only open streams.
 */
package com.velsanix.foundation.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File, date and download helpers of the map data.
 */
public class DownloadUtils {

	public static String getStringDate(String pattern) {
		// The fixed locale makes the text independent of the device's language settings.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
	}

	// whole file as UTF-8 text
	public static String getStreamContent(String path) throws IOException {
		return new String(readAll(new FileInputStream(path)), "UTF-8");
	}

	/**
	 * GET url: the body, or null for HTTP 404; other failures throw IOException.
	 */
	public static byte[] download(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Ten seconds each for connecting and for reading; a timeout surfaces as an IOException.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		try {
			// For other error codes getInputStream throws IOException, so only 404 gives null.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND)
				return null;
			return readAll(conn.getInputStream());
		} finally {
			// Runs after readAll has taken the whole body or after a failure, so the connection is
			// released either way.
			conn.disconnect();
		}
	}

	// unpacks a zip file into dir
	public static void unzip(File zip, File dir) throws IOException {
		ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
		try {
			for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
				// Entry names are joined to dir, so nested paths land in subfolders created below.
				File file = new File(dir, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				file.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				// read returns -1 at the end of each entry, which ends this loop before the next
				// entry.
				for (int n; (n = in.read(buffer)) > 0; )
					out.write(buffer, 0, n);
				out.close();
			}
		} finally {
			in.close();
		}
	}

	public static void writeFile(File file, byte[] data) throws IOException {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(data);
		out.close();
	}

	/**
	 * Closes the stream in every case, including when a read throws.
	 */
	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; )
				out.write(buffer, 0, n);
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
