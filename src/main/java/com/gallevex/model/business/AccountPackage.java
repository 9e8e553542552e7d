/*
 * Describes an account package with its time span, status and next charge amount. Only status 1
 * counts as active; any other value, not just 0, reads as unsubscribed.
 */
package com.gallevex.model.business;

import android.content.Context;

import com.belnenor.pangousa.R;

public class AccountPackage {
    public static final int STATUS_Unsubscribed = 0;
    public static final int STATUS_Active = 1;

    public int type;
    public String name;
	public String description;
	public long start_time;
	public long end_time;
	public int status;
	public double nextChargeAmount;
	
	public boolean isActive() {
		return status == 1;
	}

	/**
	 * The label comes from the context's string resources, so it follows the device language.
	 */
	public String getStatusText(Context ctx) {
		if (status == 1) {
			return ctx.getString(R.string.active);
		}
		return ctx.getString(R.string.unsubscribed);
		
	}
	
}
