/*
 * Runs an Android camera preview and passes each NV21 preview frame to a registered callback. The
 * setters should be called before start(), which opens and configures the camera under the lock;
 * stop() tears it down under the same lock. Frames arrive in two reused buffers, and each buffer
 * goes back to the camera after the callback returns, so the callback must not keep it. One
 * VideoData object is refilled for every frame.
 */
package z.video;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.concurrent.locks.ReentrantLock;

public class CaptureDevice implements Camera.PreviewCallback {
	public void setPreviewWin(SurfaceView previewWin) {
		this.previewWin = previewWin;
	}

	public void setCameraIndex(int cameraIndex) {
		this.cameraIndex = cameraIndex;
	}

	public void setWidth(int width) {
		this.mWidth = width;
	}

	public void setHeight(int height) {
		this.mHeight = height;
	}

	public void setFps(int fps) {
		this.mFps = fps;
	}

	public void setCallback(VideoProc callback) {
		this.mCallback = callback;
	}

	public void start() {
		lock.lock();
		try {
			startCamera();
		} finally {
			lock.unlock();
		}
	}

	public void stop() {
		lock.lock();
		stopCamera();
		lock.unlock();
	}

	private boolean startCamera() {
		// A second start while open returns true without reapplying settings, so size, fps or
		// index changes need stop then start.
		if (camera != null) return true;

		camera = Camera.open(cameraIndex);
		if (camera == null)
			return false;
		try {
			SurfaceHolder holder = previewWin.getHolder();
			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			camera.setPreviewDisplay(holder);
			camera.setDisplayOrientation(90);
			Camera.Parameters parameters = camera.getParameters();
			parameters.setPreviewSize(mWidth, mHeight);
			parameters.setPreviewFormat(PIXEL_FORMAT);
			parameters.setPreviewFrameRate(mFps);
			camera.setParameters(parameters);
			// two frame-sized buffers for the preview callback
			int bufSize = mWidth * mHeight * ImageFormat.getBitsPerPixel(PIXEL_FORMAT)/8;
			// With the default 176x144 NV21 at 12 bits per pixel, each buffer is 176*144*12/8 =
			// 38016 bytes.
			for (int i=0; i<2; i++) {
				byte[] buf = new byte[bufSize];
				camera.addCallbackBuffer(buf);
			}
			camera.setPreviewCallbackWithBuffer(this);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
			// Releases the half-configured camera so that a later start can open it again.
			stopCamera();
			return false;
		}
		return true;
	}

	private void stopCamera() {
		if (camera == null) return;
		// Each step has its own try, so one failure still reaches release and the null reset.
		try {
			camera.stopPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			camera.setPreviewDisplay(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			camera.setPreviewCallbackWithBuffer(null);
		} catch (Exception e){
			e.printStackTrace();
		}
		try{
			camera.release();
		}catch(Exception e) {
			e.printStackTrace();
		}
		camera = null;
	}

	@Override
	public void onPreviewFrame(byte[] bufdata, Camera camera) {
		mOut.mWidth = mWidth;
		mOut.mHeight = mHeight;
		mOut.mFps = mFps;
		mOut.bufdata = bufdata;
		mOut.fmt = 0;
		if (mCallback != null)
			mCallback.onVideoData(mOut);
		// Without returning the buffer, no more frames arrive once both buffers are held.
		camera.addCallbackBuffer(bufdata);
	}

	private int cameraIndex = 0;
	private Camera camera = null;
	private SurfaceView previewWin = null;
	private ReentrantLock lock = new ReentrantLock();
	private int mWidth = 176;
	private int mHeight = 144;
	private int mFps = 10;
	private int PIXEL_FORMAT = ImageFormat.NV21;
	private VideoData mOut = new VideoData();
	private VideoProc mCallback = null;
}
