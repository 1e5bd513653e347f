package com.pelvorix.utils.util;

import java.io.File;

public class FileUtils {

	/** Creates the directory; its parent must exist. */
	public static boolean creatDir(String path) {
		File dir = new File(path);
		return dir.isDirectory() || dir.mkdir();
	}

	/** Creates the directory with any missing parents. */
	public static boolean creatDirs(String path) {
		File dir = new File(path);
		return dir.isDirectory() || dir.mkdirs();
	}

	/** Deletes a file, or a directory with everything below it. */
	public static boolean deleteFile(String path) {
		return delete(new File(path));
	}

	private static boolean delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		return file.delete();
	}

	public static boolean isFileExist(String path) {
		return path != null && new File(path).isFile();
	}

	public static boolean isFolderExist(String path) {
		return path != null && new File(path).isDirectory();
	}
}
