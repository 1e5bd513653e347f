package com.quabezo.photolib;

import static com.quabezo.photolib.PhotoTestSupport.jpeg;
import static com.quabezo.photolib.PhotoTestSupport.shows;
import static com.quabezo.photolib.PhotoTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.quabezo.photolib.Control.PhotoLogicManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/** Job 5: showing a picture in an ImageView from a file and from a url. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicToViewTest {

    @Test
    public void showsPicturesFromAFileAndFromALocalServer() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        File red = jpeg(new File(activity.getFilesDir(), "red.jpg"), 50, 50, Color.RED);
        byte[] blue = Files.readAllBytes(jpeg(new File(activity.getFilesDir(), "blue.jpg"), 50, 50, Color.BLUE).toPath());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            ex.sendResponseHeaders(200, blue.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(blue);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/blue.jpg";
            PhotoLogicManager m = PhotoLogicManager.getInstance(activity);
            ImageView local = new ImageView(activity);
            ImageView remote = new ImageView(activity);
            ImageView round = new ImageView(activity);
            ImageView roundSized = new ImageView(activity);
            ImageView empty = new ImageView(activity);
            m.setPic2ViewLocal(local, red.getPath(), R.drawable.photo_default_picture_fail);
            m.setPic2View(remote, url, R.drawable.photo_default_picture_fail);
            m.setPic2ViewRound(round, url, R.drawable.photo_default_picture_fail, 8);
            m.setPic2ViewRound(roundSized, red.getPath(), new ImageSize(20, 20), R.drawable.photo_default_picture_fail, 8);
            m.setPic2View(empty, "", R.drawable.photo_default_picture_fail);
            waitFor(() -> shows(local, Color.RED) && shows(remote, Color.BLUE)
                    && round.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable
                    && roundSized.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
            assertEquals(url, remote.getTag(R.string.photo_tag_photo_url));
            assertEquals(Color.rgb(0xF2, 0xB8, 0xB5), ((android.graphics.drawable.BitmapDrawable) empty.getDrawable())
                    .getBitmap().getPixel(1, 1));
        } finally {
            server.stop(0);
        }
    }
}
