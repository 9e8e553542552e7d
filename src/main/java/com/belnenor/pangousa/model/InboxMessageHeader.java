/*
 * Groups inbox messages under a long date value, parsed from a JSON array of such groups through
 * the shared Gson instance.
 */
package com.belnenor.pangousa.model;

import com.google.gson.reflect.TypeToken;
import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.interfaces.Parseable;

import app.ui.Logger;

import java.util.ArrayList;
import java.util.List;

public class InboxMessageHeader implements Parseable<InboxMessageHeader> {

       public long date;
       public ArrayList<InboxMessage> messages;

    @Override
    public List<InboxMessageHeader> parse(String jsonString) {
        // The Gson instance is shared across models, so parsing holds its lock. Gson maps the
        // nested messages into InboxMessage objects, and a malformed or non-array payload is
        // logged and null is returned.
        synchronized (GallevexApplication.gson) {
            try {
                List<InboxMessageHeader> participants = GallevexApplication.gson.fromJson(jsonString,
                        new TypeToken<ArrayList<InboxMessageHeader>>() {
                        }.getType());
                return participants;
            } catch (Exception jsonException) {
                Logger.logException(jsonException);
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "InboxMessageHeader{" +
                "date=" + date +
                ", messages=" + messages +
                '}';
    }
}
