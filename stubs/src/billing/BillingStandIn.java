/*
 * Stand-in for the outside payment services (bank card, Alipay, WeChat Pay), which cannot be had here: nothing is
 * charged and every payment answers unpaid. Only a test's own call to setPaid makes it answer paid.
 */
package billing;

public class BillingStandIn {

	private static boolean paid;

	/** For tests only: the answer that later payments give. */
	public static void setPaid(boolean answer) {
		paid = answer;
	}

	public static boolean pay(String orderCode, String money) {
		return paid;
	}
}
