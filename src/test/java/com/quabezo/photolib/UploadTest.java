/*
 * Checks that PhotoLogicManager uploads a picture as multipart to a local HttpServer and reads the
 * reply. The server records each request body and token header, and answers with one fixed JSON
 * body under the status held in a field. The test makes three uploads: one item with a code
 * callback, a list with extra headers and Chinese text, and a list while the server answers 500.
 * Each callback writes into a one-element array, and waitFor polls that array.
 */
package com.quabezo.photolib;

import static com.quabezo.photolib.PhotoTestSupport.jpeg;
import static com.quabezo.photolib.PhotoTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;

import com.quabezo.photolib.Control.PhotoLogicManager;
import com.quabezo.photolib.util.ImageItem;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Job 6: uploading pictures as multipart to a server and reading its reply. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadTest {
    /**
     * The handler adds to these lists from the server's thread while the test reads them, so both
     * lists are synchronized.
     */
    private final List<String> bodies = Collections.synchronizedList(new ArrayList<>());
    private final List<String> tokens = Collections.synchronizedList(new ArrayList<>());
    /**
     * Volatile so that the handler sees the 500 that the test sets between uploads.
     */
    private volatile int status = 200;

    @Test
    public void uploadsAPictureAndReadsTheUrlsFromTheReply() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Port 0 asks the system for a free port, which is read back through
        // getAddress().getPort() to build the upload URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // ISO-8859-1 maps each byte to one char, so the body's raw bytes can be recovered
            // later to decode it as UTF-8.
            bodies.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
            tokens.add(ex.getRequestHeaders().getFirst("X-Shop-Token"));
            byte[] reply = ("{\"code\":0,\"codeMsg\":\"ok\",\"data\":{\"imginfo\":"
                    + "[{\"img\":\"http://img.test/a.jpg\",\"miniimg\":\"http://img.test/a_s.jpg\"}]}}").getBytes();
            // Every reply carries the same JSON, so in the last case only the status differs from
            // the successful ones.
            ex.sendResponseHeaders(status, reply.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(reply);
            }
        });
        server.start();
        try {
            File photo = jpeg(new File(app.getFilesDir(), "shop.jpg"), 30, 30, Color.RED);
            PhotoLogicManager m = PhotoLogicManager.getInstance(app)
                    .setUploadUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/upload");
            ImageItem item = new ImageItem(photo.getPath());
            // -9 marks "no answer yet"; the assertion expects 0, which is the reply's code field.
            int[] code = {-9};
            m.toUploadPic(item, Collections.singletonMap("uid", 7), (it, c, msg) -> code[0] = c);
            waitFor(() -> code[0] != -9);
            assertEquals(0, code[0]);
            // Both URLs come from data.imginfo[0] of the reply, from img and miniimg.
            assertEquals("http://img.test/a.jpg", item.getUrl());
            assertEquals("http://img.test/a_s.jpg", item.getMiniurl());
            String body = bodies.get(0);
            // The parameter map arrives as JSON in a part named text, for example {"uid":7}.
            assertTrue(body, body.contains("name=\"text\"") && body.contains("{\"uid\":7}"));
            assertTrue(body, body.contains("name=\"fileName\"") && body.contains("shop.jpg"));
            assertTrue(body, body.contains("name=\"file\"; filename=\"shop.jpg\""));

            // Chinese text and the caller's headers arrive intact
            Boolean[] sent = {null};
            // The header map becomes request headers, which is checked through the recorded
            // X-Shop-Token.
            m.toUploadPic(Arrays.asList(new ImageItem(photo.getPath())), Collections.singletonMap("X-Shop-Token", "t7"),
                    Collections.singletonMap("shop", "老王小店"), (success, list) -> sent[0] = success,
                    PhotoLogicManager.CompressionMode.NONE);
            waitFor(() -> sent[0] != null);
            assertEquals(Boolean.TRUE, sent[0]);
            // Encoding again as ISO-8859-1 restores the sent bytes, which are then decoded as
            // UTF-8 to compare the Chinese text.
            String utf8 = new String(bodies.get(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            assertTrue(utf8, utf8.contains("{\"shop\":\"老王小店\"}"));
            assertEquals("t7", tokens.get(1));

            // a server error reaches the list callback as a failure
            status = 500;
            Boolean[] ok = {null};
            // A null parameter map is passed here, and the upload still reaches the server and its
            // callback.
            m.toUploadPic(Arrays.asList(new ImageItem(photo.getPath())), null, (success, list) -> ok[0] = success);
            waitFor(() -> ok[0] != null);
            assertEquals(Boolean.FALSE, ok[0]);
        } finally {
            // stop(0) closes the server at once without waiting for open exchanges.
            server.stop(0);
        }
    }
}
