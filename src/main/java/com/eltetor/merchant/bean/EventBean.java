package com.eltetor.merchant.bean;

/**
 * EventBus message carrying one string (the order number of a finished research order).
 */
public class EventBean {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
