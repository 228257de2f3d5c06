package com.melvito.clashroyaldb.util;

import android.os.Build;

public class SystemUtil {
	/**
	 * 系统是否在某版本之上
	 *
	 * @param apiLevel 版本代码，如android 4.0的代码为 Build.VERSION_CODES.ICE_CREAM_SANDWICH
	 * @return
	 */
	public static boolean aboveApiLevel(int apiLevel) {
		// Inclusive: returns true on the given level itself.
		return Build.VERSION.SDK_INT >= apiLevel;
	}
}
