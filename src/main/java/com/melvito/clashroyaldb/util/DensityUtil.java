package com.melvito.clashroyaldb.util;

import android.content.Context;

public class DensityUtil {
	/**
	 * Converts dp to px for the screen density, rounded to the nearest pixel.
	 *
	 * @param context
	 * @param dpValue
	 * @return
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to nearest. For example, 10 dp at density 1.75 is 17.5
		// + 0.5 = 18.0, which gives 18 px.
		return (int) (dpValue * scale + 0.5f);
	}
}
