/*
 * Decodes a statement query reply holding a success flag, a message and a data payload through the
 * shared Gson instance. The result comes back as a one-element list, or null after logging any
 * failure.
 */
package com.gallevex.model.business;

import com.google.gson.Gson;
import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.interfaces.Parseable;

import app.ui.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GallevexStatementResponse implements Serializable, Parseable<GallevexStatementResponse> {

    private static final long serialVersionUID = 1L;

    public boolean Success;
    public String Message;
    public GallevexStatementData Data;

    /**
     * True when the payload exists and at least one of its two lists is non-null and non-empty.
     * For example, null statements with one invoice gives true, while two empty lists give false.
     */
    public boolean hasStatementsOrInvoices() {
        if (Data == null) {
            return false;
        }
        if (Data.statements != null && !Data.statements.isEmpty()) {
            return true;
        }
        return Data.invoices != null && !Data.invoices.isEmpty();
    }

    @Override
    public List<GallevexStatementResponse> parse(String json) {
        Gson gson = GallevexApplication.gson;
        synchronized (gson) {
            try {
                GallevexStatementResponse resp = gson.fromJson(json, GallevexStatementResponse.class);
                List<GallevexStatementResponse> list = new ArrayList<>();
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
