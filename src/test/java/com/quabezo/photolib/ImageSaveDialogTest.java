/*
 * Checks the two ways the save dialog activity ends when started with no extras: pressing save
 * finishes it with RESULT_OK, while a CLOSEIMAGEREVIEW event posted through the PhotoNotifyCenter
 * singleton finishes a second instance with RESULT_CANCELED.
 */
package com.quabezo.photolib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import com.quabezo.photolib.Control.PhotoNotifyCenter;
import com.quabezo.photolib.activity.ImageSaveDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** The save dialog started on its own: save answers RESULT_OK, the preview's close ends it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageSaveDialogTest {

    @Test
    public void saveAnswersOkAndClosingThePreviewEndsIt() throws Exception {
        ImageSaveDialogActivity a = Robolectric.buildActivity(ImageSaveDialogActivity.class).setup().get();
        // The activity shows its buttons in a Dialog, so they are found through the latest dialog
        // Robolectric tracked, not through the activity.
        Dialog d = ShadowDialog.getLatestDialog();
        PhotoTestSupport.screenshot(d.getWindow().getDecorView(), "image_save_dialog");
        d.findViewById(R.id.btn_save).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        ImageSaveDialogActivity b = Robolectric.buildActivity(ImageSaveDialogActivity.class).setup().get();
        // The event goes through the shared notify center, so the open activity must have
        // registered for it during setup for it to finish here.
        PhotoNotifyCenter.getInstance().postEvent(PhotoNotifyCenter.CLOSEIMAGEREVIEW);
        assertTrue(b.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(b).getResultCode());
    }
}
