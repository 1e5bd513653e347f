/*
 * Exercises choosing pictures through PhotoLogicManager with three JPEGs planted in external
 * storage and the media store: red a and green b in DCIM/Camera, blue c in Pictures/shop. Each
 * test starts the chooser activity from a plain caller activity, builds the album activity from
 * the intent the chooser started for result, and hands the album's result back to the chooser with
 * receiveResult, since Robolectric does not deliver it. Chosen lists reach the test through the
 * callbacks set in setUp, and the AlbumHelper selection, which is shared across tests, is cleared
 * before each one.
 */
package com.quabezo.photolib;

import static com.quabezo.photolib.PhotoTestSupport.jpeg;
import static com.quabezo.photolib.PhotoTestSupport.mediaStore;
import static com.quabezo.photolib.PhotoTestSupport.screenshot;
import static com.quabezo.photolib.PhotoTestSupport.shows;
import static com.quabezo.photolib.PhotoTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.quabezo.photolib.Control.ImageLoaderResult;
import com.quabezo.photolib.Control.PhotoLogicManager;
import com.quabezo.photolib.activity.ImageReviewActivity;
import com.quabezo.photolib.activity.PhotoAlbumActivity;
import com.quabezo.photolib.activity.PhotoChooseDialogActivity;
import com.quabezo.photolib.util.AlbumHelper;
import com.quabezo.photolib.util.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 1 and 3: choosing pictures from the album, through the dialog or directly. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoChooseTest {
    /**
     * Every batch the pick callback delivers, in order; the tests read the first.
     */
    private final List<ImageLoaderResult> results = new ArrayList<>();
    /**
     * Number of times the cancel callback ran.
     */
    private int cancels;
    private File a, b, c;
    /**
     * A bare activity standing in for the screen that asks for pictures; the chooser is started
     * from it.
     */
    private Activity caller;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The camera and storage permissions are granted up front, so the screens run as if the
        // user had already allowed them.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File root = Environment.getExternalStorageDirectory();
        a = jpeg(new File(root, "DCIM/Camera/a.jpg"), 64, 48, Color.RED);
        b = jpeg(new File(root, "DCIM/Camera/b.jpg"), 64, 48, Color.GREEN);
        c = jpeg(new File(root, "Pictures/shop/c.jpg"), 64, 48, Color.BLUE);
        // The album lists what the media store holds, so the three files are registered there as
        // well as written.
        mediaStore(Arrays.asList(a, b, c));
        // The selection lives in the AlbumHelper singleton and would otherwise carry over from an
        // earlier test.
        AlbumHelper.getHelper().clearSelectBitmap();
        caller = Robolectric.setupActivity(Activity.class);
        // setOnPicChooseCallback returns the manager, so the cancel callback is set on the same
        // instance.
        PhotoLogicManager.getInstance(caller).setOnPicChooseCallback(results::add)
                .setOnPicCancelcallback(() -> cancels++);
    }

    /**
     * Takes the intent the caller started last, so it must run right after choosePic or loadPhoto;
     * a second call finds no intent.
     */
    private PhotoChooseDialogActivity chooser() {
        return Robolectric.buildActivity(PhotoChooseDialogActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /**
     * Reduces items to their local paths so lists can be compared with assertEquals.
     */
    private static List<String> paths(List<ImageItem> items) {
        List<String> out = new ArrayList<>();
        for (ImageItem i : items) out.add(i.getImagePath());
        return out;
    }

    /**
     * Index i is the i-th attached cell; with newest first, cells 0, 1 and 2 hold c, b and a.
     */
    private static ToggleButton toggle(GridView grid, int i) {
        return grid.getChildAt(i).findViewById(R.id.toggle_button);
    }

    @Test
    public void choosesPhotosInTheAlbumUpToTheLimit() throws Exception {
        // A limit of two lets the third tap below be refused.
        PhotoLogicManager.getInstance(caller).setPicMaxNum(2);
        PhotoLogicManager.choosePic(caller);
        PhotoChooseDialogActivity chooser = chooser();
        screenshot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "choose_dialog");
        // Tapping the photo choice in the dialog makes the chooser start the album for result.
        ShadowDialog.getLatestDialog().findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent albumIntent = shadowOf(chooser).getNextStartedActivityForResult().intent;
        PhotoAlbumActivity album = Robolectric.buildActivity(PhotoAlbumActivity.class, albumIntent).setup().get();
        GridView grid = album.findViewById(R.id.myGrid);
        assertEquals("所有图片", ((TextView) album.findViewById(R.id.title_text)).getText().toString());
        assertEquals(3, grid.getAdapter().getCount());
        // newest first: c (blue) is the first cell once its picture has loaded
        ImageView first = grid.getChildAt(0).findViewById(R.id.image_view);
        waitFor(() -> shows(first, Color.BLUE));

        // c and b are picked; the tap on a would exceed the limit of 2, so a toast refuses it, the
        // selection stays [c, b] in tap order and the done button reads 完成(2).
        toggle(grid, 0).performClick();
        toggle(grid, 1).performClick();
        toggle(grid, 2).performClick();
        assertEquals("最多只能选择2张图片", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.txt_msg)).getText().toString());
        assertEquals(Arrays.asList(c.getPath(), b.getPath()), paths(AlbumHelper.getHelper().getSelectBitmap()));
        assertEquals("完成(2)", ((TextView) album.findViewById(R.id.ok_button)).getText().toString());
        screenshot(album, "album");

        // The preview button opens the review screen at position 0.
        album.findViewById(R.id.preview).performClick();
        Intent review = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals(ImageReviewActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(0, review.getIntExtra("position", -1));
        // a tap on a picture reviews the whole folder from there, with its tick box
        grid.getChildAt(2).findViewById(R.id.image_view).performClick();
        review = shadowOf(album).getNextStartedActivityForResult().intent;
        ImageReviewActivity all = Robolectric.buildActivity(ImageReviewActivity.class, review).setup().get();
        // Cell 2 is a, the third of three and not selected, so the counter reads 3/3 and the tick
        // box is clear.
        assertEquals("3/3", ((TextView) all.findViewById(R.id.text_num)).getText().toString());
        assertFalse(((CheckBox) all.findViewById(R.id.cb_select)).isChecked());
        screenshot(all, "review_edit");

        // the folder list: all pictures, then each folder by path
        album.findViewById(R.id.title_text).performClick();
        // DCIM/Camera sorts before Pictures/shop, so the list is all pictures, Camera, shop, and
        // entry 2 is the one-picture shop folder.
        ListView folders = album.findViewById(R.id.filelist);
        assertEquals(3, folders.getAdapter().getCount());
        // The row is taken from the adapter and clicked directly rather than found among the
        // list's children.
        folders.getAdapter().getView(2, null, folders).performClick();
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("shop", ((TextView) album.findViewById(R.id.title_text)).getText().toString());

        // Done still answers RESULT_OK with [c, b] while the shop folder is shown, so switching
        // folders leaves the selection alone.
        album.findViewById(R.id.ok_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        // Once the album's result reaches it, the chooser reports one REPLACE batch holding the
        // selection and finishes.
        shadowOf(chooser).receiveResult(albumIntent, Activity.RESULT_OK, null);
        assertEquals(1, results.size());
        assertEquals(ImageLoaderResult.EVENT.REPLACE, results.get(0).event);
        assertEquals(Arrays.asList(c.getPath(), b.getPath()), paths(results.get(0).imageItem));
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void opensTheAlbumDirectlyAndPicksOneWithATap() {
        // With a limit of one, a tap on a cell picks it and closes the album without the done
        // button.
        PhotoLogicManager.getInstance(caller).setPicMaxNum(1);
        // loadPhoto leads straight to the album: the chooser starts it with no dialog click.
        PhotoLogicManager.loadPhoto(caller);
        PhotoChooseDialogActivity chooser = chooser();
        Intent albumIntent = shadowOf(chooser).getNextStartedActivityForResult().intent;
        PhotoAlbumActivity album = Robolectric.buildActivity(PhotoAlbumActivity.class, albumIntent).setup().get();
        GridView grid = album.findViewById(R.id.myGrid);
        // Position 1 is b, the middle picture in newest-first order.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertTrue(album.isFinishing());
        shadowOf(chooser).receiveResult(albumIntent, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList(b.getPath()), paths(results.get(0).imageItem));
    }

    @Test
    public void cancellingTheAlbumRestoresTheEarlierSelection() {
        // Stands in for an earlier pick of a, made before the album opens.
        AlbumHelper.getHelper().addImageItem(new ImageItem(a.getPath()));
        PhotoLogicManager.getInstance(caller).setPicMaxNum(3);
        PhotoLogicManager.loadPhoto(caller);
        PhotoChooseDialogActivity chooser = chooser();
        Intent albumIntent = shadowOf(chooser).getNextStartedActivityForResult().intent;
        PhotoAlbumActivity album = Robolectric.buildActivity(PhotoAlbumActivity.class, albumIntent).setup().get();
        GridView grid = album.findViewById(R.id.myGrid);
        // Cell 2 is a, shown ticked from the earlier pick.
        assertTrue(toggle(grid, 2).isChecked());
        toggle(grid, 0).performClick();
        // Ticking c and unticking a leaves only c selected while the album is open.
        toggle(grid, 2).performClick();
        assertEquals(Arrays.asList(c.getPath()), paths(AlbumHelper.getHelper().getSelectBitmap()));
        // On a cancel the chooser calls the cancel callback once and puts back the selection held
        // before the album opened, [a].
        shadowOf(chooser).receiveResult(albumIntent, Activity.RESULT_CANCELED, null);
        assertEquals(1, cancels);
        assertEquals(Arrays.asList(a.getPath()), paths(AlbumHelper.getHelper().getSelectBitmap()));
    }
}
