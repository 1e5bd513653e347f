package z.video;

/**
 * Receives the preview frames of a CaptureDevice, on the camera's callback thread. The data's
 * buffer goes back to the camera after the call returns.
 */
public interface VideoProc {
	void onVideoData(VideoData data);
}
