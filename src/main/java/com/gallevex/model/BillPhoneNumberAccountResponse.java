/*
 * Holds a billing-by-phone-number reply decoded from JSON with the shared application Gson
 * instance. parse wraps the single decoded object in a one-element list to fit the Parseable
 * contract. Any decoding exception is logged and turned into a null result instead of being
 * thrown.
 */
package com.gallevex.model;

import com.google.gson.Gson;
import com.gallevex.model.user.GallevexUser;
import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.interfaces.Parseable;

import app.ui.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BillPhoneNumberAccountResponse implements Serializable, Parseable<BillPhoneNumberAccountResponse> {
	private static final long serialVersionUID = 1L;
	
	public String state;
	public GallevexUser info;

	public String transaction;
	public String cause;
	
	int operatorCode;

	public String error_description;

	@Override
	public List<BillPhoneNumberAccountResponse> parse(String json) {
		Gson gson = GallevexApplication.gson;
		// Each response class here locks the same shared Gson object, so their parse calls run one
		// at a time.
		synchronized (gson) {
			try {
				BillPhoneNumberAccountResponse resp = gson.fromJson(json, BillPhoneNumberAccountResponse.class);
				List<BillPhoneNumberAccountResponse> list = new ArrayList<BillPhoneNumberAccountResponse>();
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
