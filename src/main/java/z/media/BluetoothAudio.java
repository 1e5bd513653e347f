package z.media;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import java.util.Iterator;

/**
 * 蓝牙声音。
 * 
 * <p>
 * 该模块只用于控制蓝牙SCO声音的开启与关闭，
 * Modem与扬声器的选择由调用者处理。
 * </p>
 *
 */
public class BluetoothAudio {

	/**
	 * mStart is true only between this object's startBluetoothSco() and stopBluetoothSco() calls.
	 * mEnable holds the last requested state.
	 */
	private boolean mStart = false;
	private boolean mEnable = false;
	private AudioManager mAm = null;
	private Toggle mTg = null;
	
	private void start() {
		mStart=true;
		mAm.startBluetoothSco();
	}
	
	private void stop() {
		mStart=false;
		mAm.stopBluetoothSco();
	}
	
	private void _log(String msg) {
		Log.e("BluetoothAudio", msg);
	}
	
	/**
	 * 初始化。
	 * 
	 * @param am
	 * @return 
	 */
	public BluetoothAudio init(final AudioManager am) {
		mAm = am;
		
		final int sdk = Build.VERSION.SDK_INT;
		// API 14 to 17 keep SCO started and only flip setBluetoothScoOn. Other levels stop and
		// start SCO.
		if (sdk >= 14 && sdk < 18) {
			mTg = new Toggle4();
		} else {
			mTg = new Toggle();
		}
		
		return this;
	}
	
	/**
	 * 获取默认的蓝牙适配器，可能为null。
	 * 
	 * @return
	 */
	public static final BluetoothAdapter getBA() {
		return BluetoothAdapter.getDefaultAdapter();
	}

	/**
	 * 检测蓝牙声音设备是否可用。
	 * 
	 * @param finalize 不可用时是否释放状态。
	 * @return
	 */
	public boolean checkDevice(final boolean finalize) {
		// After release() mAm is null, so checks return false and setters do nothing.
		if (null == mAm) {
			return false;
		}

		final BluetoothAdapter ba = getBA();
		_log("check:now=" + mAm.isBluetoothScoOn() + ",ava=" + isAvailable(ba) + ",supp="
				+ isSupported(mAm) + ",a2dp=" + mAm.isBluetoothA2dpOn());

		// With finalize set, an SCO link this object started is stopped once the device is gone.
		if (!isAvailable(ba) || !isSupported(mAm)) {
			if (finalize) {
				releaseState();
			}
			return false;
		}

		return true;
	}

	/**
	 * 释放状态。
	 * 
	 * <p>
	 * 只负责释放，不负责其它处理
	 * </p>
	 */
	private void releaseState() {
		if (null == mAm) {
			return;
		}

		_log("releaseState");
		mEnable = false;
		if (mStart) {
			stop();
		}
	}


	/**
	 * 获取状态。
	 * 
	 * @return
	 */
	public boolean enable() {
		return checkDevice(false) ? mAm.isBluetoothScoOn() : false;
	}

	/**
	 * 设置音频设备状态。
	 * 
	 * <p>
	 * 设备支持且状态不同时，才进行切换。
	 * </p>
	 * 
	 * @param on
	 */
	public void enable(boolean on) {
		if (!checkDevice(true)) {
			return;
		}

		_log("enable:start=" + mStart + ",enable=" + mEnable + ",cur="
				+ mAm.isBluetoothScoOn());
		// This compares against mEnable, the last requested state. A request that matches the
		// current state does nothing.
		if (on == mEnable) {
			return;
		}

		if (null != mTg) {
			mTg.enable(on);
		}

		mEnable = on;
	}

	/**
	 * 释放设备。
	 */
	public void release() {
		_log("release");
		if (null != mAm) {
			releaseState();
			mAm = null;
		}
	}

	/**
	 * 强制关闭蓝牙。
	 * 
	 * @param max_count 最大关闭次数。
	 */
	public void forceClose(int max_count) {
		if (null == mAm) {
			return;
		}
		_log("forceClose:" + max_count);
		mStart = false;
		mEnable = false;
		// Calls stopBluetoothSco exactly max_count times, e.g. 3 gives three calls and 0 or less
		// gives none. mStart and mEnable are cleared either way.
		while (--max_count > -1) {
			mAm.stopBluetoothSco();
		}
	}

	/**
	 * 蓝牙已开启，且已配对声音设备。
	 * 
	 * @param adapter
	 * @return
	 */
	public static final boolean isAvailable(BluetoothAdapter adapter) {
		if (null == adapter || !adapter.isEnabled()) {
			return false;
		}

		// Only bonded devices are checked, connected or not. Devices without a class are skipped.
		final Iterator<BluetoothDevice> iter = adapter.getBondedDevices().iterator();
		while (iter.hasNext()) {
			final BluetoothClass clazz = iter.next().getBluetoothClass();
			if (null == clazz) {
				continue;
			}
			if (clazz.hasService(BluetoothClass.Service.RENDER)
					|| clazz.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE
					|| clazz.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO
					|| clazz.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 设备是否支持Bluetooth。
	 * 
	 * @param am
	 * @return
	 */
	public static final boolean isSupported(AudioManager am) {
		return am.isBluetoothScoAvailableOffCall();
	}

	private class Toggle {
		public void enable(boolean on) {
			_log("Toggle-enable:" + on);
			// Any running SCO is stopped first, so enable(true) always restarts the connection.
			if (mStart) {
				stop();
			}
			if (on) {
				start();
			}
		}
	}
	
	/*
	 * SDK 14至17使用：SCO启动后只切换setBluetoothScoOn()。
	 */
	private class Toggle4 extends Toggle {
		@Override
		public void enable(boolean on) {
			_log("Toggle4-enable:" + on);
			if (on) {
				if (mStart) {
					mAm.setBluetoothScoOn(true);
				} else {
					start();
				}
			} else {
				// mStart stays true after turning off, so releaseState() still stops SCO later.
				// Turning off before any start does nothing.
				if (mStart) {
					mAm.setBluetoothScoOn(false);
				}
			}
		}

	}
}
