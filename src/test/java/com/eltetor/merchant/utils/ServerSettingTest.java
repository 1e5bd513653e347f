/*
 * Starts StubServer once for the class and checks that ApiService.baseUrl points at it, then makes
 * one request through each server layer: UserStatusModel answering through its callback, and
 * GetDateThread answering through NotifyCenter observers. Every answer goes into a shared queue
 * that next() drains while idling the main looper.
 */
package com.eltetor.merchant.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.eltetor.merchant.bean.UserStatusBean;
import com.eltetor.merchant.contract.UserStatusContract;
import com.eltetor.merchant.model.UserStatusModel;
import com.pelvorix.utils.HBaseapp;
import com.pelvorix.utils.base.BaseInfo;
import com.pelvorix.utils.control.GetDateThread;
import com.pelvorix.utils.control.NotifyCenter;
import com.pelvorix.utils.http.HttpResult;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Observer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.server.StubServer;

/** Both server layers of the app reach the stand-in server through the server.address setting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HBaseapp.class)
public class ServerSettingTest {
    private static StubServer server;
    /**
     * Capacity 4; add() throws IllegalStateException if more answers pile up than that.
     */
    private final BlockingQueue<Object> answers = new ArrayBlockingQueue<>(4);

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void modelAndGetDateThreadReachTheStandIn() throws Exception {
        assertEquals(server.base(), ApiService.baseUrl);

        // Success and failure both go into the queue, so next() returns whichever came.
        new UserStatusModel().getUserStatus("tk-certified-0001", new UserStatusContract.CallBack() {
            @Override
            public void getUserStatus(UserStatusBean bean) {
                answers.add(bean);
            }

            @Override
            public void failedUserStatus(String message) {
                answers.add("failed: " + message);
            }
        });
        UserStatusBean status = (UserStatusBean) next();
        assertEquals(200, status.getCode());
        assertEquals("2", status.getData().getStatus());

        Observer observer = (o, data) -> answers.add(data);
        NotifyCenter.getInstance().addObserver(observer);
        BaseInfo login = new BaseInfo();
        login.saveInfo("mobile", "13800000001");
        login.saveInfo("password", "123456");
        new GetDateThread("user/login", login).start();
        HttpResult result = (HttpResult) next();
        // The observer is removed once its answer arrives, so the shared NotifyCenter stops adding
        // to this queue.
        NotifyCenter.getInstance().deleteObserver(observer);
        assertEquals(0, result.getStatus());
        // The result nests a BaseInfo under "result" holding the token.
        assertEquals("tk-certified-0001", ((BaseInfo) ((BaseInfo) result.getResultObject()).getInfo("result")).getInfo("token"));
    }

    private Object next() throws InterruptedException {
        // Up to 200 rounds of idling the main looper and a 50 ms poll, roughly ten seconds, let
        // callbacks posted to the main thread run before the answer is read.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Object answer = answers.poll(50, TimeUnit.MILLISECONDS);
            if (answer != null) return answer;
        }
        throw new AssertionError("no answer from the stand-in server");
    }
}
