package com.gallevex.model.business;

import java.io.Serializable;

/**
 * One invoice line. GallevexInvoice.getBillName joins the ItemName of each line, and VATRate is an
 * int unlike the money fields.
 */
public class GallevexInvoiceItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public String InvoiceId;
    public int Quantity;

    public double NetPrice;
    public double NetAmount;
    public int VATRate;
    public double TaxAmount;
    public double GrossAmount;

    public String CreatedAt;
    public String UpdatedAt;
    public String Id;

    public double AmountToPay;

    public int OldGallevexAccountId;
    public int OldGallevexStatementType;

    public String ItemName;
    public String ItemType;

    public boolean Paid;

}
