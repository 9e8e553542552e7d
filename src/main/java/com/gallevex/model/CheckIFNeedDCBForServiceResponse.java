/*
 * Turns a plain numeric response body into a one-element list holding its integer value. The body
 * goes through Integer.parseInt, not Gson, so "2" gives value 2. Text such as "2.0", surrounding
 * spaces or null makes parseInt throw, which is logged and returns null.
 */
package com.gallevex.model;

import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.interfaces.Parseable;

import app.ui.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CheckIFNeedDCBForServiceResponse implements Serializable, Parseable<CheckIFNeedDCBForServiceResponse> {
	private static final long serialVersionUID = 1L;
	public int value;

	

	@Override
	public List<CheckIFNeedDCBForServiceResponse> parse(String json) {
		synchronized (GallevexApplication.gson) {
			try {
				CheckIFNeedDCBForServiceResponse resp = new CheckIFNeedDCBForServiceResponse();
				resp.value = Integer.parseInt(json);
				List<CheckIFNeedDCBForServiceResponse> list = new ArrayList<CheckIFNeedDCBForServiceResponse>();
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
