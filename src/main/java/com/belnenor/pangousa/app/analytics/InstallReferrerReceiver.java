/*
 * Logs the broadcast's data URI, or "null" when the intent is null, then hands the same context
 * and intent to Google Analytics' CampaignTrackingReceiver.
 */
package com.belnenor.pangousa.app.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.analytics.CampaignTrackingReceiver;

import app.ui.DebugLog;

public class InstallReferrerReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent) {
		DebugLog.error("InstallReferrerReceiver", "REFERREF=" + ((intent == null) ? "null" : intent.getData()));
		
		new CampaignTrackingReceiver().onReceive(context, intent);
	}

}
