/*
 * Tests taking a photo through PhotoLogicManager.loadCamera, playing both the chooser activity it
 * starts and the camera app. setUp points external storage at the folder that holds the public
 * DCIM folder, clears FileProvider's cached roots, grants camera and storage permissions, clears
 * AlbumHelper's selection and registers a callback that collects each ImageLoaderResult. shoot()
 * replays the chooser intent, checks it asks for a capture into an EXTRA_OUTPUT uri, writes a
 * yellow JPEG to ImageTemp's capture path and returns OK; the tests then wait for the callback and
 * check the delivered file's size by decoding only its bounds. The cropping test also runs
 * ClipImageActivity and hands its result back to the chooser.
 */
package com.quabezo.photolib;

import static com.quabezo.photolib.PhotoTestSupport.screenshot;
import static com.quabezo.photolib.PhotoTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.quabezo.photolib.Control.ImageLoaderResult;
import com.quabezo.photolib.Control.PhotoLogicManager;
import com.quabezo.photolib.Control.PictureAttribute;
import com.quabezo.photolib.activity.ClipImageActivity;
import com.quabezo.photolib.activity.PhotoChooseDialogActivity;
import com.quabezo.photolib.util.AlbumHelper;
import com.quabezo.photolib.util.ImageTemp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** Job 2: taking a photo, plain, cropped to a PictureAttribute, or compressed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest {
    /**
     * Filled by the choose callback set in setUp; tests read it only after waitFor has seen the
     * expected count.
     */
    private final List<ImageLoaderResult> results = new ArrayList<>();
    private Application app;
    private Activity caller;
    private PhotoChooseDialogActivity chooser;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // as on a device, the public folders and the app's external files lie in external storage
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
        // FileProvider keeps its roots across tests; each test has new folders
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The cached roots would still point at an earlier test's folders, so uris for this test's
        // capture file could not be built.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Clears selected bitmaps held by the helper returned by getHelper(), so each test starts
        // with no selection.
        AlbumHelper.getHelper().clearSelectBitmap();
        caller = Robolectric.setupActivity(Activity.class);
        // setPicMaxNum returns the manager, so the calls chain; every delivered result is added to
        // results.
        PhotoLogicManager.getInstance(caller).setPicMaxNum(9).setOnPicChooseCallback(results::add);
    }

    /** Plays the camera app: writes a w x h photo to the capture file, returns OK. */
    private String shoot(int w, int h) throws Exception {
        return shoot(w, h, false);
    }

    /** As above; with recreate the chooser is recreated (e.g. rotated) while the camera app is in front. */
    private String shoot(int w, int h, boolean recreate) throws Exception {
        // The chooser is built from the intent the caller started, and setup() takes it through
        // resume, by which point it has started the capture.
        ActivityController<PhotoChooseDialogActivity> controller = Robolectric.buildActivity(
                PhotoChooseDialogActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        chooser = controller.get();
        Intent capture = shadowOf(chooser).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(out);
        // A solid colour is enough because the tests check only dimensions, never pixels.
        Bitmap photo = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.YELLOW);
        // The photo is written to ImageTemp's capture path, the file the chooser reads back; the
        // EXTRA_OUTPUT uri itself is only checked for presence.
        String path = ImageTemp.getCarmerUriTemp(app);
        try (OutputStream os = new FileOutputStream(path)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        if (recreate) {
            // recreate() destroys and rebuilds the chooser, so the result reaches a new instance
            // that must still find the capture file.
            chooser = controller.recreate().get();
        }
        // The result comes with RESULT_OK and no data intent, so the chooser must rely on the file
        // it asked the camera to write.
        shadowOf(chooser).receiveResult(capture, Activity.RESULT_OK, null);
        return path;
    }

    private static BitmapFactory.Options bounds(String path) throws Exception {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Only width and height are read, into outWidth and outHeight, without allocating pixels.
        o.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(path)) {
            BitmapFactory.decodeStream(in, null, o);
        }
        return o;
    }

    @Test
    public void takesAPhotoAndGetsItsPath() throws Exception {
        PhotoLogicManager.loadCamera(caller);
        shoot(80, 60);
        waitFor(() -> results.size() == 1);
        assertEquals(ImageLoaderResult.EVENT.REPLACE, results.get(0).event);
        String path = results.get(0).imageItem.get(0).getImagePath();
        assertEquals(80, bounds(path).outWidth);
        // The chooser must close itself once the photo is delivered.
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void aChooserRecreatedDuringTheCaptureStillGetsThePhoto() throws Exception {
        int[] cancels = {0};
        // Counting cancels lets the wait end on either outcome, so a wrongly reported cancel fails
        // the assert below instead of timing out.
        PhotoLogicManager.getInstance(caller).setOnPicCancelcallback(() -> cancels[0]++);
        PhotoLogicManager.loadCamera(caller);
        shoot(80, 60, true);
        waitFor(() -> results.size() + cancels[0] == 1);
        assertEquals("no CANCEL though the photo exists", 0, cancels[0]);
        assertEquals(ImageLoaderResult.EVENT.REPLACE, results.get(0).event);
        assertEquals(80, bounds(results.get(0).imageItem.get(0).getImagePath()).outWidth);
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void cropsThePhotoToTheAskedSize() throws Exception {
        // PictureAttribute(40, 20) asks for a 40 x 20 result, so the 120 x 120 capture must go
        // through ClipImageActivity first.
        PhotoLogicManager.loadCamera(caller, new PictureAttribute(40, 20));
        String capture = shoot(120, 120);
        Intent clip = shadowOf(chooser).getNextStartedActivityForResult().intent;
        assertEquals(ClipImageActivity.class.getName(), clip.getComponent().getClassName());
        // the capture is handed over as a FileProvider uri; the JVM here can't open provider files
        Uri source = clip.getParcelableExtra("uri");
        assertEquals("content", source.getScheme());
        // Registering the stream lets the clip screen open the content uri through the
        // ContentResolver and read the capture file's bytes.
        shadowOf(app.getContentResolver()).registerInputStream(source, new FileInputStream(capture));
        ClipImageActivity clipper = Robolectric.buildActivity(ClipImageActivity.class, clip).setup().get();
        screenshot(clipper, "clip");
        // clip_ok must set RESULT_OK; Robolectric does not pass results between activities, so the
        // clip intent is handed back to the chooser on the next lines.
        clipper.findViewById(R.id.clip_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(clipper).getResultCode());
        shadowOf(chooser).receiveResult(clip, Activity.RESULT_OK, null);
        waitFor(() -> results.size() == 1);
        String path = results.get(0).imageItem.get(0).getImagePath();
        assertEquals(40, bounds(path).outWidth);
        assertEquals(20, bounds(path).outHeight);
        // After cropping, the capture file at ImageTemp's path must no longer exist.
        assertFalse("the capture cache is deleted", new File(capture).exists());
    }

    @Test
    public void compressesABigPhotoWhenMaxBitIsGiven() throws Exception {
        File dir = new File(app.getFilesDir(), "shots");
        // Asks for the photo in dir under the name shop, with 100 as the last argument; the
        // expected path shows the file is saved as shop.JPEG.
        PhotoLogicManager.loadCamera(caller, null, dir.getPath(), "shop", 100);
        shoot(3000, 2000);
        waitFor(() -> results.size() == 1);
        String path = results.get(0).imageItem.get(0).getImagePath();
        assertEquals(new File(dir, "shop.JPEG").getPath(), path);
        // A 3000 x 2000 capture must come back 1280 wide.
        assertEquals(1280, bounds(path).outWidth);
    }
}
