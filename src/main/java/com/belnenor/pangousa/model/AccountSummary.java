/*
 * Holds four account totals read from one JSON object and turns that object into a one-element
 * list through the shared Gson instance, so callers that expect lists of parsed items can treat it
 * like the array-based models.
 */
package com.belnenor.pangousa.model;

import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.interfaces.Parseable;

import app.ui.Logger;

import java.util.ArrayList;
import java.util.List;

public class AccountSummary implements Parseable<AccountSummary> {
    public double monthlyCharge;
    public int monthlyMinutes;
    public int unreadMessages;
    public int unseenParkingSessions;

    @Override
    public List<AccountSummary> parse(String jsonString) {
        // The Gson instance is shared across the app, so parsing holds its lock; on any parse
        // failure the exception is logged and null is returned instead of a list.
        synchronized (GallevexApplication.gson) {
            try {
                AccountSummary accountSummary = GallevexApplication.gson.fromJson(jsonString, AccountSummary.class);
                List<AccountSummary> accountSummaries = new ArrayList<>();
                accountSummaries.add(accountSummary);
                return accountSummaries;
            } catch (Exception jsonException) {
                Logger.logException(jsonException);
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "AccountSummary{" +
                "monthlyCharge=" + monthlyCharge +
                ", monthlyMinutes=" + monthlyMinutes +
                ", unreadMessages=" + unreadMessages +
                ", unseenParkingSessions=" + unseenParkingSessions +
                '}';
    }
}
