/*
 * Decodes a reply carrying a state, terms-of-service texts, an operator name and the expected
 * activation code length. It uses the shared Gson instance and returns the result as a one-element
 * list, or null after logging if decoding throws.
 */
package com.gallevex.model;

import com.google.gson.Gson;
import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.interfaces.Parseable;

import app.ui.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DCBResponse implements Serializable, Parseable<DCBResponse> {
	private static final long serialVersionUID = 1L;
	public String state;
	public String terms_of_service;
	public String operator_name;
	public String accept_terms_of_service_text;
	public int activation_code_length;
	public String accept_terms_of_service_text_1;

	@Override
	public List<DCBResponse> parse(String json) {
		Gson gson = GallevexApplication.gson;
		synchronized (gson) {
			try {
				// Gson returns null for empty input, so the list then holds one null element
				// rather than being null itself.
				DCBResponse resp = gson.fromJson(json, DCBResponse.class);
				List<DCBResponse> list = new ArrayList<DCBResponse>();
				list.add(resp);
				return list;
			}
			catch(Exception ex) {
				Logger.logException(ex);
				return null;
			}

		}
	}
}
