// Stand-in for android-simple-tooltip (not served): resolves a colour resource with the context's theme.
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;

public final class SimpleTooltipUtils {
    private SimpleTooltipUtils() {
    }

    public static int c(Context context, int colorRes) {
        return context.getColor(colorRes);
    }
}
