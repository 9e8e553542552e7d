/*
 * Shows the location alert dialog for a MainActivityV2 with its close listener, so the
 * replace-card check can follow; any exception is logged rather than thrown.
 */
package com.gallevex;

import app.dialogs.LocationAlertDialog;
import app.ui.Logger;

public class ShowLocationAlertRunnable implements Runnable {
    private final MainActivityV2 activity;

    public ShowLocationAlertRunnable(MainActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            LocationAlertDialog.show(activity, activity.locationDialogCloseListener, activity.getSupportFragmentManager());
        } catch(Exception e) {
            Logger.logException(e);
        }
    }
}
