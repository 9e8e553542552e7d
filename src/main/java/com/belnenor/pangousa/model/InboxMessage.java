package com.belnenor.pangousa.model;

import java.io.Serializable;

/**
 * One inbox message inside an InboxMessageHeader (the header holds the date). Filled by Gson from
 * the inbox reply.
 */
public class InboxMessage implements Serializable {
    public String title;
    public String message;

    @Override
    public String toString() {
        return "InboxMessage{title=" + title + ", message=" + message + '}';
    }
}
