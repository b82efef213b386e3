/*
 * Reports whether the context's current resource configuration lays out right to left.
 */
package com.zalvadex.mobile.android.core.utils;

import android.content.Context;
import android.view.View;

public class LocaleUtils {

	public static boolean isRtlLayout(Context context) {
		return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
	}
 
}
