/*
 * Broadcasts image operation events to registered observers through one shared, lazily created
 * instance.
 */
package com.quabezo.photolib.Control;

import java.util.Observable;

/**
 * 所有图片操作都通过此单例进行通知
 *
 */
public class PhotoNotifyCenter extends Observable {
    public static final String CLOSEIMAGEREVIEW = "lib.wuba.photolib.CLOSEIMAGEREVIEW";

    private PhotoNotifyCenter() {
    }

    private static PhotoNotifyCenter instance;

    public static PhotoNotifyCenter getInstance() {
        if (instance == null) {
            instance = new PhotoNotifyCenter();
        }
        return instance;
    }

    /**
     * 发送消息
     */
    public void postEvent(Object obj) {
        // Observable notifies only after being marked changed, so setChanged must come before
        // notifyObservers or observers receive nothing.
        this.setChanged();
        this.notifyObservers(obj);
    }
}
