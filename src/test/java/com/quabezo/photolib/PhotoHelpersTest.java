/*
 * Calls photolib helpers directly, each with inputs small enough to work the result out by hand:
 * PhotoUtils.getPhotos over a three-file media store, ImageFactory scaling and size-bounded JPEG
 * compression, a JsonHelper round trip of a bean, the measuring of SquareLayout and
 * NoScrollGridView, and SDK16.postOnAnimation. Files are written under the app's files directory
 * and registered through PhotoTestSupport.
 */
package com.quabezo.photolib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ArrayAdapter;

import com.quabezo.photolib.util.ImageFactory;
import com.quabezo.photolib.util.JsonHelper;
import com.quabezo.photolib.util.NoScrollGridView;
import com.quabezo.photolib.util.PhotoFloder;
import com.quabezo.photolib.util.PhotoUtils;
import com.quabezo.photolib.util.SquareLayout;
import com.quabezo.photolib.zoom.SDK16;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The photolib helpers nothing calls yet, each called as its caller would. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoHelpersTest {

    @Test
    public void getPhotosGroupsTheMediaStoreByFolder() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File a = PhotoTestSupport.jpeg(new File(dir, "Camera/a.jpg"), 4, 4, Color.RED);
        File b = PhotoTestSupport.jpeg(new File(dir, "Camera/b.jpg"), 4, 4, Color.GREEN);
        File c = PhotoTestSupport.jpeg(new File(dir, "Shots/c.jpg"), 4, 4, Color.BLUE);
        PhotoTestSupport.mediaStore(Arrays.asList(a, b, c));
        // The map holds one entry for all pictures plus one per folder keyed by its absolute path:
        // all, Camera and Shots make 3.
        Map<String, PhotoFloder> f = PhotoUtils.getPhotos(RuntimeEnvironment.getApplication());
        assertEquals(3, f.size());
        assertEquals(3, f.get("所有图片").getPhotoList().size());
        PhotoFloder camera = f.get(a.getParentFile().getAbsolutePath());
        assertEquals("Camera", camera.bucketName);
        // Within Camera, b comes before a, matching the newest-first order.
        assertEquals(b.getPath(), camera.getPhotoList().get(0).getImagePath());
        assertEquals(1, f.get(c.getParentFile().getAbsolutePath()).getPhotoList().size());
    }

    @Test
    public void imageFactoryScalesAndCompressesToTheLimit() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        Bitmap noise = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // Random opaque pixels keep the JPEG from being trivially small, so the size limit below
        // is actually exercised.
        for (int i = 0; i < 200 * 100; i++) noise.setPixel(i % 200, i / 200, (int) (Math.random() * 0xffffff) | 0xff000000);
        ImageFactory factory = new ImageFactory();
        // ratio fits 200 by 100 into 50 by 50 keeping the aspect: the scale 50 / 200 = 0.25 gives
        // 50 by 25.
        Bitmap small = factory.ratio(noise, 50, 50);
        assertEquals(50, small.getWidth());
        assertEquals(25, small.getHeight());
        File out = new File(dir, "out.jpg");
        // The limit of 10 is checked against 11 * 1024 bytes, leaving a kilobyte of slack over 10
        // KB.
        factory.compressAndGenImage(noise, out.getPath(), 10);
        assertTrue(out.length() > 0 && out.length() < 11 * 1024);
    }

    /**
     * A plain bean with getter and setter pairs, the shape JsonHelper copies through.
     */
    public static class Shop {
        private String name;
        private String city;
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getCity() { return city; }
        public void setCity(String city) { this.city = city; }
    }

    @Test
    public void jsonHelperCopiesBeanFieldsThroughJson() throws Exception {
        Shop shop = new Shop();
        shop.setName("城东便利店");
        String json = JsonHelper.toJSON(shop).toString();
        Shop back = (Shop) new JsonHelper().toJavaBean(new Shop(), json);
        assertEquals("城东便利店", back.getName());
        // The city was never set yet reads back as "" rather than null, so a null field comes
        // through the round trip as an empty string.
        assertEquals("", back.getCity());
    }

    @Test
    public void squareLayoutAndNoScrollGridMeasureAndSdk16Animates() {
        SquareLayout square = new SquareLayout(RuntimeEnvironment.getApplication());
        // Given exactly 120 wide and 40 high, the layout still measures 120 high: its height
        // follows its width.
        square.measure(MeasureSpec.makeMeasureSpec(120, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(40, MeasureSpec.EXACTLY));
        assertEquals(120, square.getMeasuredHeight());
        NoScrollGridView grid = new NoScrollGridView(RuntimeEnvironment.getApplication());
        grid.setNumColumns(2);
        grid.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1,
                new String[]{"1", "2", "3", "4", "5", "6"}));
        // Six items in two columns make 3 rows; although the height is capped AT_MOST 10, the grid
        // measures all rows, 3 times the height of one row measured at 200 / 2 = 100 wide.
        grid.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(10, MeasureSpec.AT_MOST));
        View row = grid.getAdapter().getView(0, null, grid);
        row.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
        assertEquals(3 * row.getMeasuredHeight(), grid.getMeasuredHeight());
        final boolean[] ran = {false};
        // The runnable is posted on the decor view of a real activity and has run once the main
        // looper is idled for a second.
        SDK16.postOnAnimation(Robolectric.setupActivity(Activity.class).getWindow().getDecorView(), () -> ran[0] = true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(ran[0]);
    }
}
