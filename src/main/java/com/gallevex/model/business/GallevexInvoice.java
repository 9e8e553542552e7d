/*
 * An invoice decoded with capitalized field names that acts as a GallevexBaseBill. The bill amount
 * is the gross total, the name joins the item names, and the type, download path and id parameter
 * name are fixed strings. Both date views come from IssuedAt, which is parsed lazily and cached in
 * two private fields: one for display and one for sorting.
 */
package com.gallevex.model.business;

import android.text.TextUtils;

import app.ui.Logger;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GallevexInvoice implements GallevexBaseBill, Serializable {

    private static final long serialVersionUID = 1L;

    public String RecipientAddress1;
    public String RecipientAddress2;
    public String RecipientAddress3;

    public String RecipientTaxId;

    public String Notes;

    public String Number;
    public int Type;
    public int SequenceNumber;
    public String IdRef;
    public String RecipientName;
    public String Id;

    public double AmountToPay;
    public double TotalGrossAmount;
    public String IssuedAt;
    public String CreatedAt;
    public String UpdatedAt;

    public double TotalNetAmount;
    public double Vat_0_Amount;
    public double Vat_5_Amount;
    public double Vat_8_Amount;
    public double Vat_23_Amount;
    public double Vat_ZW_Amount;
    public double TotalTaxAmount;

    public int OldGallevexAccountId;
    public int MonthOfIssuedAt;
    public int YearOfIssuedAt;

    private String mFormattedDate;
    private long mCalculatedDate; //this is used for sorting

    @Override
    public double getAmountToPay() {
	return AmountToPay;
    }

    @Override
    public double getBillAmount() {
	return TotalGrossAmount;
    }

    @Override
    public String getBillNumber() {
	return Number;
    }

    @Override
    public String getBillType() {
	return "invoice";
    }

    @Override
    public String getBillName() {
	// Null or empty Items give an empty name; otherwise the item names are joined with newlines,
	// so items "A" and "B" give "A", a line break, then "B".
	if (Items == null || Items.size() == 0) {
	    return "";
	}
	StringBuilder sb = new StringBuilder();
	for (int i = 0; i < Items.size(); i++) {
	    if (i > 0) {
		sb.append("\n");
	    }
	    sb.append(Items.get(i).ItemName);
	}
	return sb.toString();
    }

    @Override
    public String getBillUniqueId() {
	return Id;
    }

    public String getDownloadLink() {
	return "GetInvoicePdfContent?mobileToken=";
    }

    public String getDownloadProductId() {
	return "invoiceId";
    }

    @Override
    public String getFormattedDate() {
	// The display date is built only while the cache is empty. IssuedAt is read with a millisecond
	// timestamp pattern and rewritten as day/month/four-digit-year.
	if (TextUtils.isEmpty(mFormattedDate)) {
	    final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
	    final Date now = new Date();
	    try {
		final Date newDate = sdf.parse(IssuedAt);
		if (newDate != null) {
		    final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		    mFormattedDate = dateFormat.format(newDate);
		}
	    }
	    catch (ParseException e) {
		// Caching the raw text on a parse failure means an unreadable IssuedAt is shown as
		// received and isn't parsed again.
		mFormattedDate = IssuedAt;
		Logger.logException(e);
	    }
	}

	return mFormattedDate;
    }

    @Override
    public long getSortDate() {
	// Zero means "not yet computed", so a failed parse is retried on every call and keeps
	// returning 0, which is lower than any later timestamp.
	if (mCalculatedDate == 0) {
	    final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
	    final Date now = new Date();
	    try {
		final Date newDate = sdf.parse(IssuedAt);
		if (newDate != null) {
		   mCalculatedDate = newDate.getTime();
		}
	    }
	    catch (ParseException e) {
		Logger.logException(e);
	    }
	}

	return mCalculatedDate;
    }

    /**
     * Invoice lines, read by getBillName to build the bill name.
     */
    public List<GallevexInvoiceItem> Items;
}
