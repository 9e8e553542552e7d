/*
 * Parses a server reply carrying a status and start and end dates into a list, using the shared
 * Gson instance. A single JSON object is wrapped in brackets, so both "{...}" and "[...]" produce
 * a list. Only status has accessors; Gson fills the private date fields by reflection.
 */
package com.belnenor.pangousa.model;

import com.google.gson.reflect.TypeToken;
import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.interfaces.Parseable;

import app.ui.Logger;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UpdateAdditionalServicesResponse implements Serializable, Parseable<UpdateAdditionalServicesResponse> {
	private static final long serialVersionUID = 1L;

	private int status;

	private String startDate;

	private String endDate;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public List<UpdateAdditionalServicesResponse> parse(String string) {
        synchronized (GallevexApplication.gson) {
            try {
                String json = string.startsWith("[") ? string : "[" + string + "]";
                Type listType = new TypeToken<ArrayList<UpdateAdditionalServicesResponse>>() {
                }.getType();
                return GallevexApplication.gson.fromJson(json, listType);
            } catch (Exception ex) {
                // Any failure, including a null input reaching startsWith, is logged and returns
                // null rather than an empty list.
                Logger.logException(ex);
                return null;
            }
        }
	}

}
