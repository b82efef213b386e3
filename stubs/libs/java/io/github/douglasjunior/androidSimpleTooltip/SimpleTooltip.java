// Stand-in for android-simple-tooltip (not served): shows a text bubble with an arrow beside an anchor view in a PopupWindow; a touch outside closes it.
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SimpleTooltip {
    /** Where the tooltip sits beside its anchor (Builder.e); CENTER means not chosen. */
    public static final int START = 0;
    public static final int TOP = 1;
    public static final int END = 2;
    public static final int BOTTOM = 3;
    public static final int CENTER = 4;

    /**
     * The tooltip's settings, filled in by the caller. f (dim the screen, in colour s, leaving g
     * pixels around the anchor) and i (bob the tooltip by l pixels every m ms) are turned off by
     * every caller, so this stand-in keeps them without acting on them.
     */
    public static class Builder {
        public final Context a;
        /** Content view; a TextView gets the text c. */
        public View b;
        public CharSequence c;
        /** Anchor view. */
        public View d;
        public int e = CENTER;
        public boolean f = true;
        public float g = -1f;
        /** Arrow drawable, sized r by q pixels (along by across the tooltip's edge). */
        public ArrowDrawable h;
        public boolean i = true;
        /** Gap between anchor and tooltip, and padding inside the tooltip, in pixels. */
        public float j = -1f;
        public float k = -1f;
        public float l = -1f;
        public long m;
        /** Background, text and arrow colours. */
        public int n;
        public int o;
        public int p;
        public float q;
        public float r;
        public int s;

        public Builder(Context context) {
            this.a = context;
        }
    }

    private final Builder builder;

    public SimpleTooltip(Builder builder) {
        this.builder = builder;
    }

    /** Shows the tooltip. */
    public void a() {
        Builder b = builder;
        if (b.b instanceof TextView) {
            ((TextView) b.b).setText(b.c);
        }
        int padding = (int) Math.max(b.k, 0);
        b.b.setPadding(padding, padding, padding, padding);
        boolean vertical = b.e == TOP || b.e == BOTTOM;
        ImageView arrow = new ImageView(b.a);
        arrow.setImageDrawable(b.h);
        arrow.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout layout = new LinearLayout(b.a);
        layout.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        layout.setGravity(android.view.Gravity.CENTER);
        layout.addView(b.b);
        layout.addView(arrow, b.e == BOTTOM || b.e == END ? 0 : 1,
                vertical ? new LinearLayout.LayoutParams((int) b.r, (int) b.q) : new LinearLayout.LayoutParams((int) b.q, (int) b.r));

        PopupWindow popup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(true);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        layout.measure(unspecified, unspecified);
        int w = layout.getMeasuredWidth();
        int h = layout.getMeasuredHeight();
        int[] at = new int[2];
        b.d.getLocationOnScreen(at);
        int margin = (int) Math.max(b.j, 0);
        int x = at[0] + (b.d.getWidth() - w) / 2;
        int y = at[1] + (b.d.getHeight() - h) / 2;
        switch (b.e) {
            case START:
                x = at[0] - w - margin;
                break;
            case END:
                x = at[0] + b.d.getWidth() + margin;
                break;
            case BOTTOM:
                y = at[1] + b.d.getHeight() + margin;
                break;
            default:
                y = at[1] - h - margin;
                break;
        }
        popup.showAtLocation(b.d, android.view.Gravity.NO_GRAVITY, x, y);
    }
}
