/*
 * Holds a new authentication mode and value decoded from a single JSON object. parse wraps the one
 * result in a list; on a decoding error it logs the exception and returns null.
 */
package com.belnenor.pangousa.model;

import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.interfaces.Parseable;

import app.ui.Logger;

import java.util.ArrayList;
import java.util.List;

public class UpgradeVersion implements Parseable<UpgradeVersion> {
	public int newAuthenticationMode;
	public String newAuthenticationValue;

	@Override
	public List<UpgradeVersion> parse(String string) {
        // Locks the shared Gson instance, as every parser in these models does, so decoding runs
        // one call at a time.
        synchronized (GallevexApplication.gson) {
            try {
                UpgradeVersion vercode = GallevexApplication.gson.fromJson(string, UpgradeVersion.class);
                List<UpgradeVersion> list = new ArrayList<>();
                list.add(vercode);
                return list;
            } catch (Exception ex) {
				Logger.logException(ex);
                return null;
            }
        }
	}
}
