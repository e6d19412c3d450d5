package com.prilafen.fmb.mvc.utils;

import java.io.File;
import java.io.IOException;

/**
 * Where a downloaded new version of the app is kept.
 */
public class FileUtil {

	public static File updateDir;
	public static File updateFile;

	/**
	 * Makes the download folder and names the file (name.apk) in it.
	 */
	public static void createFile(String name) {
		updateDir = new File(FileUtils.getRootPath() + "download/");
		if (!updateDir.exists()) {
			updateDir.mkdirs();
		}
		updateFile = new File(updateDir, name + ".apk");
		if (!updateFile.exists()) {
			try {
				updateFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
