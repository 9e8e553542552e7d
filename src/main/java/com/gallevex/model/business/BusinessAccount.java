/*
 * Holds one account entry with its name, type, id, number and token; only account_type 3 counts as
 * a business account.
 */
package com.gallevex.model.business;

import java.io.Serializable;

public class BusinessAccount implements Serializable {
	private static final long serialVersionUID = 1L;

	public String name;
	public int account_type;
	public int account_id;
	public String account_num;
	public String token;
	
	private static final int ACCOUNT_TYPE_Business = 3;

	public boolean isBusinessAccount() {
		return account_type == ACCOUNT_TYPE_Business;
	}
}
