/*
 * Application subclass that keeps a static reference to itself from onCreate to onTerminate and
 * records open activities so that exit() can finish them all. It also provides static helpers that
 * hand runnables to ZUIThread and ZWorkThread, and that store global objects by key through
 * ZGlobalMgr. createFileDir makes the app's root and download directories through FileUtils.
 */
package com.pelvorix.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;

import com.pelvorix.utils.base.Constant;
import com.pelvorix.utils.util.FileUtils;
import com.quabezo.photolib.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import z.ext.base.ZGlobalMgr;
import z.ext.frame.ZBaseApp;
import z.ext.wrapper.ZUIThread;
import z.ext.wrapper.ZWorkThread;

/**
 * Application调用基类，完成应用的初始化等任务
 * 
 */
public class HBaseapp extends ZBaseApp{
	private static final String LOGTAG = "HBaseapp";
	/**
	 * Set in onCreate and cleared in onTerminate, so getInstance returns null outside that window.
	 */
	private static HBaseapp instance;//应用单例对象
	/**
	 * Set to null by exit(); addActivity allocates a new list when needed, and removeActivity and
	 * exit both accept a null list.
	 */
	private  List<Activity> activityList = new ArrayList<Activity>();//存储activity的列表用以结束所有acitvity
	//判断是否提示升级
	private boolean isShowUpdateToast = false;
	public boolean isShowUpdateToast() {
		return isShowUpdateToast;
	}

	public void setShowUpdateToast(boolean isShowUpdateToast) {
		this.isShowUpdateToast = isShowUpdateToast;
	}

	/**
	 * 创建应用的文件夹
	 */
	public void createFileDir() {
		FileUtils.creatDir(Constant.PAHT_ROOT);
		FileUtils.creatDir(Constant.PATH_APP_DOWNLOAD);
	}

	/**
	 * 获取应用基类实例
	 */
	public static HBaseapp getInstance() {
		return instance;
	}

	//------------- application 生命周期 --------------------
	public void onCreate() {
		// Assigned before super.onCreate so that anything the base class's onCreate triggers can
		// already reach getInstance.
		instance = this;
		super.onCreate();
	}

	public void onTerminate() {
		instance = null;
		super.onTerminate();
	}

	/**
	 * 添加Activity到容器中
	 * @param activity
	 */
	public void addActivity(Activity activity) {
		if (activityList == null) {
			activityList = new ArrayList<Activity>();
		}
		// Inserting at index 0 keeps the list ordered newest first, so exit() finishes activities
		// from newest to oldest.
		activityList.add(0, activity);
	}

	/**
	 * 删除Activity从容器中
	 * @param activity
	 */
	public void removeActivity(Activity activity) {
		if (activityList != null && activity != null) {
			// Removes only the first entry equal to the activity, so an activity added twice
			// leaves one entry behind.
			activityList.remove(activity);
		} 
	}

	/**
	 * 结束所有activity
	 */
	public void exit() {

		if (activityList != null) {
			LogUtil.e(LOGTAG, "activityList:" + activityList.size());
			for (Activity activity : activityList) {
				if (activity != null) {
					activity.finish();
				}
			}
		}
		if (activityList != null) {
			activityList.clear();
		}
		// After exit the list is null until the next addActivity call creates a fresh one.
		activityList = null;
	}

	Handler mUiHandler = null;
	Handler mWorkHandler = null;
	HandlerThread mWorkThread = null;

	
	/**
	 * Static forwarders, so callers can schedule work without an HBaseapp instance; each returns
	 * the wrapper's result unchanged.
	 */
	public static boolean post2UIRunnable(Runnable run){
		return ZUIThread.postRunnable(run);
	}
	public static boolean post2UIAtTime(Runnable run,long uptimeMillis){
		return ZUIThread.postAtTime(run, uptimeMillis);
	}
	public static boolean post2UIDelayed(Runnable run,long delayMillis){
		return ZUIThread.postDelayed(run, delayMillis);
	}
	public static void removeUIRunnable(Runnable run){
		ZUIThread.removeRunnable(run);
	}
	
	public static boolean post2WorkRunnable(Runnable run){
		return ZWorkThread.postRunnable(run);
	}
	public static boolean post2WorkAtTime(Runnable run,long uptimeMillis){
		return ZWorkThread.postAtTime(run, uptimeMillis);
	}
	public static boolean post2WorkDelayed(Runnable run,long delayMillis){
		return ZWorkThread.postDelayed(run, delayMillis);
	}
	public static void removeWorkRunnable(Runnable run){
		ZWorkThread.removeRunnable(run);
	}
	//--------------------------------------------------------------------
	
	
	
	public static<T> T setGlobalObjs(String key,T obj) {
		// T is fixed by the caller's assignment, so code reading a key must use a type that
		// matches the object stored under that key.
		return ZGlobalMgr.setGlobalObj(key, obj);
	}
	
	public static<T> T getGlobalObjs(String key) {
		 return ZGlobalMgr.getGlobalObj(key);
	}
	
	public static void unsetGlobalObjs(String key) {
		ZGlobalMgr.deleteGlobalObj(key);
	}

}
