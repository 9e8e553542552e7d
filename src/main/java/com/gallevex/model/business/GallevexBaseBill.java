/*
 * Common view of a bill, so statements and invoices can be listed, sorted by getSortDate, shown
 * and downloaded through the same calls.
 */
package com.gallevex.model.business;

public interface GallevexBaseBill {

    public String getFormattedDate();
    public long getSortDate();

    public double getAmountToPay();
    public double getBillAmount();
    public String getBillNumber();
    public String getBillType();
    public String getBillName();
    public String getBillUniqueId();

    public String getDownloadLink();
    public String getDownloadProductId();
}
