/*
 * Checks the app's push handling by resetting the PushAgent singleton, running the application's
 * SDK setup again, and then handing UMessage objects to the agent's click and deliver methods.
 * click builds a body with after_open set to go_custom, the given custom JSON as a string and an
 * opt code under extra, then returns the screen the app started from the application. Opt 200
 * leads to a text screen showing the message's title, content and time; opt 207 leads to a task
 * detail carrying the task number and the int 1. A delivered message with builder_id 1 yields a
 * notification whose custom view shows its title and text.
 */
package com.eltetor.merchant.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eltetor.merchant.MyApplication;
import com.eltetor.merchant.R;
import com.pelvorix.utils.base.BaseInfo;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Job 7: a clicked push message opens the system message or the task's detail; its notification. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Before
    public void pushOfThisApp() throws Exception {
        // The push stand-in keeps the first app it met; each test has its own, so it starts anew.
        Field agent = PushAgent.class.getDeclaredField("instance");
        agent.setAccessible(true);
        // Clearing the static instance by reflection makes getInstance build a new agent for this
        // test's application, and initThirdSdk registers the app's handlers on it.
        agent.set(null, null);
        MyApplication.getInstance().initThirdSdk();
    }

    private static Intent click(String opt, JSONObject custom) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // custom is nested as a JSON string inside body, not as an object.
        JSONObject body = new JSONObject().put("after_open", "go_custom").put("custom", custom.toString());
        PushAgent.getInstance(app).click(new UMessage(new JSONObject().put("body", body).put("extra", new JSONObject().put("opt", opt))));
        // The start is recorded on the application, since no activity is open when the click is
        // handled.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void systemMessageOpensItsText() throws Exception {
        Intent intent = click("200", new JSONObject().put("title", "系统维护").put("content", "今晚十点停机一小时")
                .put("publish_time", "2026-12-17 20:00").put("message_id", "9").put("status", "0").put("message_type", "1"));
        // The text screen is built from the pushed intent to read what it shows.
        BaseTextActivity text = Robolectric.buildActivity(BaseTextActivity.class, intent).setup().get();
        assertEquals("系统维护", ((TextView) text.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("今晚十点停机一小时", ((TextView) text.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("2026-12-17 20:00", ((TextView) text.findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void taskMessageOpensTheTaskDetail() throws Exception {
        Intent intent = click("207", new JSONObject().put("task_no", "T20261217001"));
        assertEquals(ServiceDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The task travels as a BaseInfo under tag_key_obj and the int 1 under tag_key_int.
        BaseInfo info = (BaseInfo) intent.getSerializableExtra(RuntimeEnvironment.getApplication().getString(R.string.tag_key_obj));
        assertEquals("T20261217001", info.getInfo("task_no"));
        assertEquals(1, intent.getIntExtra(RuntimeEnvironment.getApplication().getString(R.string.tag_key_int), 0));
    }

    @Test
    public void notificationOfBuilderOneShowsTheAppsView() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject body = new JSONObject().put("title", "新订单").put("text", "您有一条新消息").put("builder_id", 1);
        PushAgent.getInstance(app).deliver(new UMessage(new JSONObject().put("body", body)));
        // get(0) takes the first notification posted after the deliver call.
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        // contentView is the notification's custom RemoteViews; applying it into a throwaway
        // FrameLayout inflates it so its TextViews can be read.
        View view = shown.contentView.apply(app, new FrameLayout(app));
        assertEquals("新订单", ((TextView) view.findViewById(R.id.notification_title)).getText().toString());
        assertEquals("您有一条新消息", ((TextView) view.findViewById(R.id.notification_text)).getText().toString());
    }
}
