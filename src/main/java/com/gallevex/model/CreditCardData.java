package com.gallevex.model;

/**
 * used to parse input to create a credit card in the backend.
 */
public class CreditCardData {
	/**
	 * Plain holder with no checks; any field may be null.
	 */
	public String cardNumber;
	public String firstName;
	public String lastName;
	public String expirationDate;
}
