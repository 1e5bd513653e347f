/*
 * Sends tagged messages to Android's Log, gated by two static flags: isPrint silences all output
 * and isDebug hides the verbose, debug and info levels. The d method also appends each message to
 * an in-memory list that exists only after setState(true) and is dropped by setState(false).
 * printFile copies a stream into a named file.
 */
package com.quabezo.photolib.util;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LogUtil {
	
	private static List mList;
	
	public static final String MSG = "log msg is null.";
	
	/**
	 * At 0, warnings and errors stop after their own Log call; any other value lets them fall
	 * through into the cases that follow.
	 */
	public static int LOG_FILE = 0;
	
	//是否开启跟踪调试
	private static boolean isDebug = true;
	
	private static boolean isPrint = true;

	public static void e(Exception e){
		if(isDebug){
			e.printStackTrace();
		}else{
			// Index 1 of a new stack trace is the frame that called this method, so the output
			// names the caller's file, method and line.
			StackTraceElement[] stackTrace = new Throwable().getStackTrace();
			StackTraceElement stackTraceElement = stackTrace[1];
			print(0x000006, "photolib:", String.format("[%s][%s]%s[%s]",
					stackTraceElement.getFileName(),
					stackTraceElement.getMethodName(),
					stackTraceElement.getLineNumber(),
					e.toString()));
        }
	}
	
	public static void v(String tag, String msg) {
		print(0x000002, tag, msg);
	}

	public static void d(String tag, String msg) {
		print(0x000003, tag, msg);
		print(isDebug, msg);
	}

	public static void i(String tag, String msg) {
		print(0x000004, tag, msg);
	}
	
	public static void w(String tag, String msg) {
		print(0x000005, tag, msg);
	}

	public static void e(String tag, String msg) {
		print(0x000006, tag, msg);
	}
	
	/**
	 * Priorities 2 to 6 match Android's VERBOSE to ERROR levels. A null message logs MSG at error
	 * level for any priority. With LOG_FILE non-zero, priority 5 falls through, so one warning is
	 * logged as warn, then as error, then as debug when isDebug is set.
	 */
	public static void print(int prioriy, String tag, String msg) {
		try {
			if(isPrint){
				if(msg == null){
					Log.e(tag, MSG);
					return;
				}
				switch (prioriy) {
				case 0x000002:{
					if(isDebug){
						Log.v(tag, msg);
					}
				}break;
				case 0x000003:{
					if(isDebug){
						Log.d(tag, msg);
					}
				}break;
				case 0x000004:{
					if(isDebug){
						Log.i(tag, msg);
					}
				}break;
				case 0x000005:{
					Log.w(tag, msg);
					if(LOG_FILE==0){
						return;
					}
				}
				case 0x000006:{
					Log.e(tag, msg);
					if(LOG_FILE==0){
						return;
					}
				}
				default:{
					if(isDebug){
						Log.d(tag, msg);
					}
				}
					break;
				}
			}
		} catch (Exception e) {
			return;
		}
	}

	private static void print(boolean isDebug, String string){
		if(isDebug){
			if(mList != null) mList.add(string);
		}
	}
	
	public static void setState(boolean debug){
		if(debug){
			if(mList == null)
				mList = new ArrayList();
			else mList.clear();
		}else{
			if(mList != null){
				mList.clear();
				mList = null;
			}
		}
		isDebug = debug;
	}
	
	/**
	 * The given stream is closed in every case. A short read is copied into an array of exactly
	 * len bytes, so stale bytes left in the buffer are never written.
	 */
	public static void printFile(InputStream in, String fileName){
		InputStream is = in;
		FileOutputStream fis = null;
		try {
			if(isPrint){
				File saveFile = new File(fileName);
				if (!saveFile.exists()) {
					saveFile.createNewFile();
				}
				fis = new FileOutputStream(saveFile);
				byte[] buffer = new byte[1024];
				int len;
				while((len = is.read(buffer)) > -1){
					if (len < buffer.length) {
						byte[] bytes = new byte[len];
						System.arraycopy(buffer, 0, bytes, 0, bytes.length);
						fis.write(bytes);
					}else{
						fis.write(buffer);
						continue;
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			if(is != null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(fis != null){
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
