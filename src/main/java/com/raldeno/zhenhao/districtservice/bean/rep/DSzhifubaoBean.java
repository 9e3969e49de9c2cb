/*
 * Read-only receiving-account details: bank, bank name, Alipay account and account name.
 */
package com.raldeno.zhenhao.districtservice.bean.rep;

/**
 * 收款账户
 */
public class DSzhifubaoBean {

	private String bank;
	private String bankName;
	private String alipay;
	private String accName;

	public String getBank() {
		return bank;
	}

	public String getBankName() {
		return bankName;
	}

	public String getAlipay() {
		return alipay;
	}

	public String getAccName() {
		return accName;
	}
}
