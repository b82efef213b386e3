/*
 * Forwards each given Insets value to its matching WindowInsets.Builder setter. Every method
 * mutates the caller's builder in place and returns nothing. Callers can therefore chain any
 * subset of these calls in any order, then call build once all values are set.
 */
package app.insets;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class WindowInsetsSetters
{
	public static void applySystemWindowInsets(WindowInsets.Builder builder, Insets systemWindowInsets)
	{
		builder.setSystemWindowInsets(systemWindowInsets);
	}

	public static void applySystemGestureInsets(WindowInsets.Builder builder, Insets systemGestureInsets)
	{
		builder.setSystemGestureInsets(systemGestureInsets);
	}

	public static void applyMandatorySystemGestureInsets(WindowInsets.Builder builder, Insets mandatorySystemGestureInsets)
	{
		builder.setMandatorySystemGestureInsets(mandatorySystemGestureInsets);
	}

	public static void applyStableInsets(WindowInsets.Builder builder, Insets insets)
	{
		builder.setStableInsets(insets);
	}

	public static void applyTappableElementInsets(WindowInsets.Builder builder, Insets tappableElementInsets)
	{
		builder.setTappableElementInsets(tappableElementInsets);
	}
}
