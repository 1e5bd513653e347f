package com.pelvorix.utils.util;

public class StringUtils {

	/** True for null or "". */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** True for an optional minus sign followed by one or more digits; false for null or "". */
	public static boolean isNumeric(String str) {
		return str != null && str.matches("-?\\d+");
	}
}
