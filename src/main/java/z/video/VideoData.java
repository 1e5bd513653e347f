package z.video;

/**
 * One captured frame as CaptureDevice hands it to its VideoProc.
 */
public class VideoData {
	public int mWidth;
	public int mHeight;
	public int mFps;
	public int fmt;
	public byte[] bufdata;
}
