/*
 * Reads the pixel width from the context's display metrics.
 */
package com.pelvorix.utils.util;

import android.content.Context;

public class ScreenUtil {

	/** Screen width in pixels. */
	public int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
