/*
 * A mutable bean for one message in the list. id, title, time, text, type and url are kept as the
 * strings given, with no parsing or checks. Each field stays null until its setter is called, and
 * nothing here ties one field to another.
 */
package com.zalnono.courierport.model;

/**
 * Plain holder for one message of the message list; type is the read flag ("0" unread).
 */
public class MyMsgListModel {
    private String id;
    private String title;
    private String time;
    private String text;
    private String type;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
