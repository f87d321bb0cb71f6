/*
 * Checks a building's map data against the server and refreshes it on a background thread,
 * reporting each outcome as a SystemConfig code to the caller's Handler. initialize starts the
 * thread, and update decides among four outcomes: local data, no data, a network error, or a fresh
 * download. A download is unpacked into a sibling temp directory, which then replaces the data
 * directory as a whole. The single instance holds no state, so every call works only from bdid and
 * the files on disk.
 */
package com.velsanix.map.interfaces;

import android.os.Environment;
import android.os.Handler;

import com.velsanix.foundation.utils.AppConfig;
import com.velsanix.foundation.utils.DownloadUtils;
import com.velsanix.foundation.utils.SystemConfig;

import java.io.File;
import java.io.IOException;

/**
 * Keeps a building's map data in <external storage>/indoor_navi/map_data/<bdid>/ up to date with the
 * map data server: the server's "info" (the data version) is compared with the local one and a
 * newer <bdid>.zip is downloaded and unpacked. The handler hears the SystemConfig.DATA_* codes.
 */
public class DXMapManager {
	private static final String MAP_DATA_URL = "http://203.0.113.10/mapData/";
	private static DXMapManager instance;

	public static DXMapManager getInstance() {
		if (instance == null)
			instance = new DXMapManager();
		return instance;
	}

	public static File getDataDir(String bdid) {
		return new File(Environment.getExternalStorageDirectory(), SystemConfig.ROOT_PATH + SystemConfig.SEPARATOR
				+ SystemConfig.DATA_PATH + SystemConfig.SEPARATOR + bdid);
	}

	/**
	 * Returns at once; update runs on a new thread, so the handler may first get DATA_UPDATING and
	 * DATA_UPDATE_FROM_SERVER, then always gets one final code from update.
	 */
	public void initialize(final String bdid, final Handler handler) {
		new Thread() {
			public void run() {
				handler.sendEmptyMessage(update(bdid, handler));
			}
		}.start();
	}

	/**
	 * Each path ends in a code: no server version gives local data or DATA_NOT_EXIST, a matching
	 * version gives local data, and an IOException falls back to local data or
	 * NETWORK_CONNECTING_ERROR.
	 */
	private int update(String bdid, Handler handler) {
		File dir = getDataDir(bdid);
		File info = new File(dir, SystemConfig.INFO_FILE_NAME);
		String url = AppConfig.getServerUrl(MAP_DATA_URL) + bdid + "/";
		try {
			byte[] version = DownloadUtils.download(url + SystemConfig.INFO_FILE_NAME);
			if (version == null)
				return info.exists() ? SystemConfig.DATA_LOAD_FROM_LOCAL : SystemConfig.DATA_NOT_EXIST;
			// The server's version bytes are read as UTF-8 and compared with the local info file's
			// text; any difference, even whitespace, triggers a full download.
			if (info.exists() && DownloadUtils.getStreamContent(info.getPath()).equals(new String(version, "UTF-8")))
				return SystemConfig.DATA_LOAD_FROM_LOCAL;

			handler.sendEmptyMessage(SystemConfig.DATA_UPDATING);
			byte[] zip = DownloadUtils.download(url + bdid + SystemConfig.SUFFIX);
			if (zip == null)
				return info.exists() ? SystemConfig.DATA_LOAD_FROM_LOCAL : SystemConfig.DATA_NOT_EXIST;
			// The temp directory is a sibling named after the data directory's path plus
			// TEMP_DIR_NAME, so the rename below stays in the same parent directory.
			File temp = new File(dir.getPath() + SystemConfig.TEMP_DIR_NAME);
			File zipFile = new File(temp, bdid + SystemConfig.SUFFIX);
			DownloadUtils.writeFile(zipFile, zip);
			DownloadUtils.unzip(zipFile, temp);
			zipFile.delete();
			// The version is written only after the unpacked data is in place, so the info file
			// marks a complete data set.
			DownloadUtils.writeFile(new File(temp, SystemConfig.INFO_FILE_NAME), version);
			// The old directory is removed first, because renameTo usually fails onto an existing
			// non-empty directory.
			delete(dir);
			if (!temp.renameTo(dir))
				throw new IOException("cannot move " + temp);
			handler.sendEmptyMessage(SystemConfig.DATA_UPDATE_FROM_SERVER);
			return SystemConfig.DATA_LOAD_FROM_LOCAL;
		} catch (IOException e) {
			e.printStackTrace();
			return info.exists() ? SystemConfig.DATA_LOAD_FROM_LOCAL : SystemConfig.NETWORK_CONNECTING_ERROR;
		}
	}

	/**
	 * Deletes children before the directory itself, since a directory must be empty to be deleted;
	 * for a plain file, listFiles gives null and only the file is removed.
	 */
	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				delete(child);
		file.delete();
	}
}
