/*
 * Robolectric tests of the z.media helpers. AudioCtrl sets speaker and mode on the shadow
 * AudioManager, and CaptureDevice opens a camera and passes preview frames to its callback.
 * RoundDrawable is drawn with native graphics, and its corners are checked for being cut off.
 */
package z.media;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.view.SurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.List;

import z.gdi.DrawUtil;
import z.gdi.RoundDrawable;
import z.video.CaptureDevice;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZMediaTest {

    @Test
    public void routesAudioThroughAudioManager() {
        Application app = RuntimeEnvironment.getApplication();
        AudioManager am = AudioCtrl.getAM(app);
        AudioCtrl ctrl = new AudioCtrl(app);

        // For Ring with speaker true, the assertions expect speakerphone on and MODE_RINGTONE.
        ctrl.ctrlAudio(true, false, ModeAudio.Ring);
        assertTrue(am.isSpeakerphoneOn());
        assertEquals(AudioManager.MODE_RINGTONE, am.getMode());
        assertEquals(ModeAudio.Ring, ctrl.mode());

        // no paired headset: bluetooth stays off and SCO is not asked for
        ctrl.ctrlAudio(false, true, ModeAudio.Incall);
        assertFalse(am.isSpeakerphoneOn());
        assertEquals(AudioManager.MODE_IN_CALL, am.getMode());
        assertFalse(ctrl.bluetooth());

        // The true form keeps MODE_IN_CALL, and the false form switches the mode to
        // MODE_IN_COMMUNICATION.
        ctrl.enableSpeakerWithBluetooth(true, false);
        assertEquals(AudioManager.MODE_IN_CALL, am.getMode());
        ctrl.enableSpeakerWithBluetooth(false, false);
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, am.getMode());

        // After release, speaker(true) leaves the speakerphone off.
        ctrl.release();
        ctrl.speaker(true);
        assertFalse(am.isSpeakerphoneOn());
    }

    @Test
    public void captureDeviceHandsPreviewFramesToItsCallback() {
        List<Integer> frames = new ArrayList<>();
        CaptureDevice dev = new CaptureDevice();
        dev.setPreviewWin(new SurfaceView(RuntimeEnvironment.getApplication()));
        dev.setWidth(32);
        dev.setHeight(16);
        // Packs width and buffer length into one number: a 32-wide frame of 768 bytes gives 32 *
        // 1000 + 768 = 32768.
        dev.setCallback(data -> frames.add(data.mWidth * 1000 + data.bufdata.length));
        dev.start();

        ShadowCamera camera = shadowOf(openedCamera(dev));
        assertTrue(camera.isPreviewing());
        // 768 is 32 x 16 x 3 / 2, one 32x16 frame at 12 bits per pixel.
        camera.invokePreviewCallback(new byte[768]);
        assertEquals(List.of(32 * 1000 + 768), frames);

        dev.stop();
        assertTrue(camera.isReleased());
    }

    /**
     * Reads the private field named camera by reflection; a renamed or missing field fails the
     * test with an AssertionError.
     */
    private static Camera openedCamera(CaptureDevice dev) {
        try {
            java.lang.reflect.Field f = CaptureDevice.class.getDeclaredField("camera");
            f.setAccessible(true);
            return (Camera) f.get(dev);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roundDrawableClipsItsCorners() {
        ColorDrawable red = new ColorDrawable(Color.RED);
        red.setBounds(0, 0, 40, 40);
        Bitmap bmp = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        new RoundDrawable(red).setRounds(new DrawUtil.Rounds().set(12, 12)).draw(new Canvas(bmp));
        assertEquals(Color.RED, bmp.getPixel(20, 20));
        // With radii of 12, the corner pixel (0,0) lies outside the rounded shape and stays
        // transparent, while the centre stays red.
        assertEquals(0, Color.alpha(bmp.getPixel(0, 0)));
    }
}
