package com.pelvorix.utils.control;

import java.util.Observable;

/**
 * 消息传递总控制中心
 *
 */
public class NotifyCenter extends Observable {

    static NotifyCenter notifyCenter;

    private NotifyCenter() {

    }

    /**
     * Created on first call; every caller shares this one instance.
     */
    public static synchronized NotifyCenter getInstance() {
        if (notifyCenter == null) {
            notifyCenter = new NotifyCenter();
        }
        return notifyCenter;
    }

    public synchronized void sendNotify(Object o) {
        // Observable.notifyObservers does nothing unless the changed flag is set first, so both
        // calls are needed on every send. Request threads send at the same time, so the pair is
        // synchronized: otherwise one send can clear the other's flag and its result is lost.
        setChanged();
        notifyObservers(o);
    }



}
