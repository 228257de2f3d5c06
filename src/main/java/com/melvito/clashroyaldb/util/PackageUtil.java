package com.melvito.clashroyaldb.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtil {
	/**
	 * The versionCode of this app from the package manager, or 0 when it cannot be read.
	 *
	 * @param context
	 * @return
	 */
	public static int getSelfVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// 0 marks a version that could not be read; the lookup failure is only printed, never
		// thrown.
		return 0;
	}
}
