/*
 * Groups a response's statements and invoices; either list is null when the reply leaves it out.
 */
package com.gallevex.model.business;

import java.io.Serializable;
import java.util.List;

public class GallevexStatementData implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<GallevexStatement> statements;
	public List<GallevexInvoice> invoices;
}
