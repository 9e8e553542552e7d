/*
 * A statement with lowercase field names that acts as a GallevexBaseBill. amount is the bill
 * amount, amount_to_pay is the amount due and merchant_name is the bill name, while the type,
 * download path and id parameter name are fixed strings. Both date views come from datecreated,
 * parsed lazily with the same pattern the invoices use and cached in private fields.
 */
package com.gallevex.model.business;

import android.text.TextUtils;

import app.ui.Logger;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GallevexStatement implements GallevexBaseBill, Serializable {

	private static final long serialVersionUID = 1L;

	public String first_name;
	public String last_name;
	public String account;
	public String account_num;
	public String datecreated;
	public String datefom;

	public String number;
	public String s_id;
	public String unique_id;

	public double amount;
	public double tax_total;
	public double car_washes;
	public double car_washes_tax;
	public double car_washes_dcb;
	public double car_washes_dcb_tax;
	public double tax_parking;
	public double tax_alert;
	public double tax_offStreetPack;
	public double tax_corporatePack;
	public double tax_discount_package;
	public double VAT;

	public double amount_to_pay;

	public String address;
	public String city;
	public String zip_code;

	public String merchant_name;
	public String merchant_full_name;
	public String merchant_address;
	public String merchant_tax_id;
	public String merchant_phone;
	public String account_tax_id;

	private String mFormattedDate;
	private long mCalculatedDate; //this is used for sorting

	public double getAmountToPay() {
		return amount_to_pay;
	}

	public double getBillAmount() {
		return amount;
	}

	public String getBillNumber() {
		return number;
	}

	public String getBillType() {
		return "statement";
	}

	public String getBillName() {
		return merchant_name;
	}

	@Override
	public String getBillUniqueId() {
		return unique_id;
	}

	public String getDownloadLink() {
		return "GetStatementPdfContent?mobileToken=";
	}

	public String getDownloadProductId() {
		return "statementId";
	}

	public String getFormattedDate() {
		// datecreated is read as a millisecond timestamp and rewritten as
		// day/month/four-digit-year. If parsing fails, the raw datecreated is cached, so it is
		// shown unchanged and isn't parsed again.
		if (TextUtils.isEmpty(mFormattedDate)) {
			final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
			final Date now = new Date();
			try {
				final Date newDate = sdf.parse(datecreated);
				if (newDate != null) {
					final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
					mFormattedDate = dateFormat.format(newDate);
				}
			}
			catch (ParseException e) {
				mFormattedDate = datecreated;
				Logger.logException(e);
			}
		}

		return mFormattedDate;
	}

	public long getSortDate() {
		// A zero cache means not computed, so a failed parse is retried on each call and keeps
		// returning 0.
		if (mCalculatedDate == 0) {
			final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
			final Date now = new Date();
			try {
				final Date newDate = sdf.parse(datecreated);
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

}
