package com.quabezo.pay;

/**
 * Receives the outcome of AlipayUtils.pay on the UI thread.
 */
public interface PayResultListener {

	void setResult(boolean isSuccess);
}
