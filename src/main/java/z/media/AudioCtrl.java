/*
 * Coordinates the audio mode, speakerphone and Bluetooth SCO output through one helper each, all
 * initialised with the same AudioManager. The constructor also registers a receiver for SCO state
 * broadcasts that only logs the change. ctrlAudio always sets the mode first, then orders speaker
 * and Bluetooth switching by direction, and release() tears everything down once.
 */
package z.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.util.Log;

public class AudioCtrl {

	private BluetoothAudio bt = null;
	private SpeakerAudio sk = null;
	private ModeAudio md = null;
	private Context mCtx = null;

	/**
	 * Registers mScoState on ctx, so release() must be called later to unregister it.
	 */
	public AudioCtrl(Context ctx) {
		mCtx = ctx;
		bt = new BluetoothAudio();
		sk = new SpeakerAudio();
		md = new ModeAudio();
		final AudioManager am = getAM(ctx);
		bt.init(am);
		sk.init(am);
		md.init(am);
		_log("registerReceiver:" + AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
		ctx
				.registerReceiver(mScoState, new IntentFilter(
						AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED));
	}

	private void _log(String msg) {
		Log.e("AudioCtrl", msg);
	}
	
	public static AudioManager getAM(Context ctx) {
		return (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
	}

	private BroadcastReceiver mScoState = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// -2 in the log marks an extra that was absent from the intent.
			final int prev = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_PREVIOUS_STATE, -2);
			final int now = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -2);
			_log("mScoState:prev=" + prev + ",now=" + now);
		}
	};

	public void release() {
		_log("release");
		// mCtx doubles as a released flag, so a second release() call does nothing.
		if (null != mCtx) {
			bt.release();
			sk.release();
			md.release();
			mCtx.unregisterReceiver(mScoState);
			mCtx = null;
		}
	}

	/**
	 * 设置音频模式，再切换扬声器与蓝牙输出。
	 * 
	 * <p>
	 * 打开扬声器时先设置蓝牙再打开扬声器；
	 * 关闭扬声器时先关闭扬声器再设置蓝牙。
	 * </p>
	 * 
	 * @param bSpeaker
	 * @param bBluetooth
	 * @param iMode
	 */
	public void ctrlAudio(/*in*/boolean bSpeaker, /*in*/boolean bBluetooth, /*in*/int iMode) {
		_log("ctrlAudio:bSpeaker=" + bSpeaker + ",bBluetooth=" + bBluetooth + ",iMode=" + iMode);
		if(bSpeaker) {
			mode(iMode);
			bluetooth(bBluetooth);
			speaker(true);
		} else {
			mode(iMode);
			speaker(false);
			bluetooth(bBluetooth);
		}
	}
	
	/**
	 * 设置音频模式。
	 * 
	 * @param iMode
	 */
	public void mode(int iMode) {
		md.mode(iMode);
	}
	
	public int mode() {
		return md.mode();
	}
	
	/**
	 * 打开或关闭扬声器输出声音。
	 * 
	 * @param on
	 */
	public void speaker(boolean on) {
		sk.enable(on);
	}

	public boolean speaker() {
		return sk.enable();
	}
	
	/**
	 * 打开或关闭蓝牙设备输出声音。
	 * 
	 * @param on
	 */
	public void bluetooth(boolean on) {
		bt.enable(on);
	}
	
	public boolean bluetooth() {
		return bt.enable();
	}

	public void enableBluetooth(boolean enable) {
		// Always leaves the speaker off and uses Communication mode.
		ctrlAudio(false, enable, ModeAudio.Communication);
	}

	public void forceCloseBluetooth(int max_count) {
		bt.forceClose(max_count);
	}

	public void enableSpeakerWithBluetooth(boolean enable, boolean bexclusive) {
		_log("enableSpeakerWithBluetooth,speaker=" + enable + ",isCall=" + bexclusive);
		if (enable) {
			// With bexclusive true the mode is Communication, otherwise IncallEx; Bluetooth is
			// switched off before the speaker comes on.
			ctrlAudio(true, false, bexclusive ? ModeAudio.Communication : ModeAudio.IncallEx);
		} else {
			// Bluetooth is only requested here; BluetoothAudio.enable ignores the request when no
			// paired audio device or SCO support is found.
			ctrlAudio(false, true, ModeAudio.Communication);
		}
	}
}
