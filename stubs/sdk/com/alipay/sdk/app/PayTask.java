// Stand-in for the Alipay SDK's payment entry (com.alipay.sdk.app.PayTask); not the real SDK.
// A billing service is not rebuilt: every payment answers unpaid, as if the user cancelled
// (resultStatus 6001). Only a test may make it answer paid, by code of its own.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

	public PayTask(Activity activity) {
	}

	/** Blocks, so it is called off the UI thread. */
	public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
		Map<String, String> result = new HashMap<>();
		result.put("resultStatus", "6001");
		result.put("result", "");
		result.put("memo", "user cancelled");
		return result;
	}
}
