/*
 * Decodes the reply to creating a business account, which holds a code, message, names, base URL,
 * activation code and a list of accounts. It uses the shared Gson instance and returns a
 * one-element list, or null after logging a failure.
 */
package com.gallevex.model.business;

import com.google.gson.Gson;
import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.interfaces.Parseable;

import app.ui.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CreateBusinessAccountResponse implements Serializable, Parseable<CreateBusinessAccountResponse> {

	private static final long serialVersionUID = 1L;
	
	/**
	 * These fields are package-private: Gson fills them by reflection, but code outside this
	 * package can't read them.
	 */
	int code;
	String message;

	String firstName;
	String lastName;
	
	String baseURL;
	String activationCode;

	List<BusinessAccount> accounts;

	@Override
	public List<CreateBusinessAccountResponse> parse(String json) {
		Gson gson = GallevexApplication.gson;
		synchronized (gson) {
			try {
				CreateBusinessAccountResponse resp = gson.fromJson(json, CreateBusinessAccountResponse.class);
				List<CreateBusinessAccountResponse> list = new ArrayList<CreateBusinessAccountResponse>();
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
