/*
 * Drives the review screen end to end: two solid-color JPEGs go to PhotoLogicManager.showPicList,
 * the review activity is built from the intent that call started, and the test then swipes,
 * long-presses to save the shown picture and taps to close. Pictures do not show at once, so each
 * pixel check polls with waitFor until the view shows the expected color. Screenshots of the
 * screen and of the save dialog are written through PhotoTestSupport along the way.
 */
package com.quabezo.photolib;

import static com.quabezo.photolib.PhotoTestSupport.jpeg;
import static com.quabezo.photolib.PhotoTestSupport.screenshot;
import static com.quabezo.photolib.PhotoTestSupport.shows;
import static com.quabezo.photolib.PhotoTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabezo.photolib.Control.PhotoLogicManager;
import com.quabezo.photolib.Control.ReViewBox;
import com.quabezo.photolib.activity.ImageReviewActivity;
import com.quabezo.photolib.util.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** Job 4: full-screen review, swiping, and saving the shown picture on a long press. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageReviewTest {

    @Test
    public void swipesThroughPicturesAndSavesOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File red = jpeg(new File(app.getFilesDir(), "red.jpg"), 60, 40, Color.RED);
        File green = jpeg(new File(app.getFilesDir(), "green.jpg"), 40, 60, Color.GREEN);
        // ReViewBox is a process-wide singleton, so it is recycled before this test puts its own
        // two-picture list in.
        ReViewBox.getInstance().recycle();
        // The save at the end lands in the public Pictures folder that is listed below, so
        // external storage is reported as mounted first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PhotoLogicManager.getInstance(app).showPicList(
                Arrays.asList(new ImageItem(red.getPath()), new ImageItem(green.getPath())));
        // showPicList is given the application rather than an activity, so the started intent is
        // read from the application's shadow.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ImageReviewActivity.class.getName(), intent.getComponent().getClassName());
        ImageReviewActivity review = Robolectric.buildActivity(ImageReviewActivity.class, intent).setup().get();
        TextView num = review.findViewById(R.id.text_num);
        ViewPager pager = review.findViewById(R.id.gallery01);
        ImageView first = (ImageView) pager.getChildAt(0);
        waitFor(() -> shows(first, Color.RED));
        assertEquals("1/2", num.getText().toString());
        screenshot(review, "review");

        // The counter must change as soon as the page does, since the next line checks "2/2"
        // without waiting.
        pager.setCurrentItem(1);
        assertEquals("2/2", num.getText().toString());
        ImageView second = (ImageView) pager.getChildAt(1);
        waitFor(() -> shows(second, Color.GREEN));
        // A long press on the shown picture opens the save dialog, whose window is captured before
        // its save button is pressed.
        second.performLongClick();
        screenshot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "review_save");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
        // The toast may come after the save finishes later, so the test waits for one before
        // reading its txt_msg view.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("图片保存成功", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.txt_msg)).getText().toString());
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        // Exactly one file must appear and it must hold the green JPEG's bytes unchanged, so the
        // save copies the file rather than writing a re-encoded picture.
        assertArrayEquals(Files.readAllBytes(green.toPath()), Files.readAllBytes(saved[0].toPath()));

        // A plain tap on a picture ends the review activity.
        second.performClick();
        assertTrue(review.isFinishing());
    }
}
