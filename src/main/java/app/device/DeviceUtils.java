/*
 * Wraps two platform calls: it fetches the UserManager system service by class and sets a view's
 * scroll indicators.
 */
package app.device;

import android.content.Context;
import android.os.UserManager;
import android.view.View;

public final class DeviceUtils
{
	public static Object getUserManager(Context context)
	{
		return context.getSystemService(UserManager.class);
	}

	public static void applyScrollIndicators(int id, View root)
	{
		root.setScrollIndicators(id);
	}
}
