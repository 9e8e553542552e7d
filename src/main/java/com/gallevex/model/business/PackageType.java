/*
 * Describes a purchasable package. type holds the subscription period as 0 for monthly or 1 for
 * yearly, the same numbers given by the int constants and by SubscriptionType.toInt.
 */
package com.gallevex.model.business;

public class PackageType {

    public enum SubscriptionType {
        TYPE_Monthly(0),
        TYPE_Yearly(1);

        int value;

        SubscriptionType(int val) {
            value = val;
        }

        public int toInt() {
            return value;
        }
    };

	public static final int TYPE_Monthly = 0;
	public static final int TYPE_Yearly = 1;

    public int type; //0 == Monthly, 1 == Yearly
    public String name;
	public int nextChargeDate;
	public int trialAllowed;
	public double charge;
	public double vat;
	public double discount;

}
