/*
 * Binds MessageAdapter and PhotoAdapter directly through getView, as a ListView or GridView would,
 * and checks row text, the unread mark, view reuse and picture deletion. message() builds one
 * BaseInfo row with the keys the message adapter reads.
 */
package com.eltetor.merchant.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eltetor.merchant.R;
import com.pelvorix.utils.base.BaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The list adapters nothing uses yet, bound as a list or grid would bind them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnusedAdaptersTest {

    private static BaseInfo message(String type, String status) {
        BaseInfo b = new BaseInfo();
        b.saveInfo("message_type", type);
        b.saveInfo("publish_time", "2026-12-01 09:00");
        b.saveInfo("content", type + "内容");
        b.saveInfo("status", status);
        return b;
    }

    @Test
    public void messageRowsShowTextAndUnreadMarkOnReuse() {
        Application app = RuntimeEnvironment.getApplication();
        MessageAdapter adapter = new MessageAdapter(app, Arrays.asList(message("系统消息", "1"), message("订单消息", "0")));
        FrameLayout parent = new FrameLayout(app);
        View read = adapter.getView(0, null, parent);
        assertEquals("系统消息", ((TextView) read.findViewById(R.id.act_name)).getText().toString());
        assertEquals("系统消息内容", ((TextView) read.findViewById(R.id.act_content)).getText().toString());
        // Status "1" shows no mark, while "0" below shows it.
        assertEquals(View.GONE, read.findViewById(R.id.img_status).getVisibility());
        // Passing the first row back as convertView checks that a reused view takes the new row's
        // time and mark rather than keeping the old ones.
        View unread = adapter.getView(1, read, parent);
        assertEquals("2026-12-01 09:00", ((TextView) unread.findViewById(R.id.act_time)).getText().toString());
        assertEquals(View.VISIBLE, unread.findViewById(R.id.img_status).getVisibility());
    }

    @Test
    public void photoGridAddsATileAndDeletesLocalPictures() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> pics = new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "http://127.0.0.1/b.jpg"));
        PhotoAdapter adapter = new PhotoAdapter(app, pics, true);
        FrameLayout parent = new FrameLayout(app);
        // Two pictures plus one extra tile at the end give a count of 3; that tile, at position 2,
        // has no delete icon.
        assertEquals(3, adapter.getCount());
        assertEquals(View.GONE, adapter.getView(2, null, parent).findViewById(R.id.img_delete).getVisibility());
        // The remote picture's delete icon is hidden, and clicking it leaves the list as it was.
        View remote = adapter.getView(1, null, parent).findViewById(R.id.img_delete);
        assertEquals(View.GONE, remote.getVisibility());
        remote.performClick();
        // Deleting the local picture at position 0 leaves only the remote one, and the count drops
        // to 1 picture + 1 tile = 2.
        adapter.getView(0, null, parent).findViewById(R.id.img_delete).performClick();
        assertEquals(Arrays.asList("http://127.0.0.1/b.jpg"), adapter.getPicList());
        assertEquals(2, adapter.getCount());
    }
}
