/*
 * An image view that shows a help icon and, when tapped, shows a tooltip whose text comes from a
 * layout attribute. Every constructor runs init, which sets the icon and, only when attributes are
 * given, reads the text and registers the click handler, so a view built with the one-argument
 * constructor has no click handler. showTooltip alternates between calls: one builds, shows and
 * stores a tooltip, the next only clears the stored reference, and the one after builds a new one.
 * The two static helpers switch the visibility of several views by id.
 */
package com.zalvadex.mobile.android.driver.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.zalvadex.mobile.android.esb.driver.R;

import io.github.douglasjunior.androidSimpleTooltip.ArrowDrawable;
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltipUtils;

public class TooltipView extends AppCompatImageView {
    String toolTipText;
    SimpleTooltip tooltip;


    public TooltipView(Context context) {
        super(context);
        init(null);
    }

    private void handleClick(View view) {
        showTooltip();
    }

    /**
     * Looks up each id under the activity and sets View.VISIBLE (0) when visibility is true,
     * otherwise View.GONE (8); ids that resolve to no view are skipped, and an empty id list does
     * nothing.
     */
    public static void setVisibilityToAll(boolean visibility, Activity activity, int... ids) {
        for (int id : ids) {
            View targetView = activity.findViewById(id);
            if (targetView != null) {
                int i = 8;
                if (visibility) {
                    i = 0;
                }
                targetView.setVisibility(i);
            }
        }
    }

    /**
     * Same as the activity variant, but searches only within parentView's subtree.
     */
    public static void setVisibilityToAll(boolean visibility, View parentView, int... ids) {
        for (int id : ids) {
            View targetView = parentView.findViewById(id);
            if (targetView != null) {
                int i = 8;
                if (visibility) {
                    i = 0;
                }
                targetView.setVisibility(i);
            }
        }
    }

    public TooltipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TooltipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public void init(AttributeSet attrs) {
        setImageResource(R.drawable.ic_help_black);
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                    com.zalvadex.mobile.android.driver.R.styleable.attrsUnit);
            // Index 0 of the styleable is read as the tooltip text; it is null if the attribute is
            // absent.
            this.toolTipText = typedArray.getString(0);
            typedArray.recycle();
            setOnClickListener(this::handleClick);
        }
    }

    public void showTooltip() {
        // A stored tooltip means the previous call showed one; this call only forgets it, so the
        // next call builds a fresh tooltip.
        if (this.tooltip != null) {
            this.tooltip = null;
            return;
        }
        Context context = getContext();
        SimpleTooltip.Builder builder = new SimpleTooltip.Builder(context);
        builder.d = this;
        builder.c = this.toolTipText;
        builder.i = false;
        builder.f = false;
        // These colours are set before the default-filling checks below, so those checks replace
        // them only if they resolve to 0.
        builder.p = getResources().getColor(R.color.primary);
        builder.n = getResources().getColor(R.color.primary);
        builder.o = getResources().getColor(R.color.light_text);
        // Validate the builder and fill in the library defaults for every value left unset
        if (context == null) {
            throw new IllegalArgumentException("Context not specified.");
        }
        if (builder.d == null) {
            throw new IllegalArgumentException("Anchor view not specified.");
        }
        if (builder.n == 0) {
            builder.n = SimpleTooltipUtils.c(context, R.color.simpletooltip_background);
        }
        if (builder.s == 0) {
            builder.s = Color.BLACK;
        }
        if (builder.o == 0) {
            builder.o = SimpleTooltipUtils.c(context, R.color.simpletooltip_text);
        }
        // The created TextView is coloured with n and o, so this step has to come after the n and
        // o checks or it would pick up unfilled values.
        if (builder.b == null) {
            TextView textView = new TextView(context);
            // setTextAppearance(int) exists only from API 23 (M); older versions need the overload
            // that also takes a Context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                textView.setTextAppearance(R.style.simpletooltip_default);
            } else {
                textView.setTextAppearance(textView.getContext(), R.style.simpletooltip_default);
            }
            textView.setBackgroundColor(builder.n);
            textView.setTextColor(builder.o);
            builder.b = textView;
        }
        if (builder.p == 0) {
            builder.p = SimpleTooltipUtils.c(context, R.color.simpletooltip_arrow);
        }
        if (builder.j < 0.0F) {
            builder.j = context.getResources().getDimension(R.dimen.simpletooltip_margin);
        }
        if (builder.k < 0.0F) {
            builder.k = context.getResources().getDimension(R.dimen.simpletooltip_padding);
        }
        if (builder.l < 0.0F) {
            builder.l = context.getResources().getDimension(R.dimen.simpletooltip_animation_padding);
        }
        if (builder.m == 0L) {
            builder.m = context.getResources().getInteger(R.integer.simpletooltip_animation_duration);
        }
        if (builder.e == 4) {
            builder.e = 1;
        }
        // Built from p and e, so it must follow both the p check and the e check.
        if (builder.h == null) {
            builder.h = new ArrowDrawable(builder.p, builder.e);
        }
        if (builder.r == 0.0F) {
            builder.r = context.getResources().getDimension(R.dimen.simpletooltip_arrow_width);
        }
        if (builder.q == 0.0F) {
            builder.q = context.getResources().getDimension(R.dimen.simpletooltip_arrow_height);
        }
        if (builder.g < 0.0F) {
            builder.g = context.getResources().getDimension(R.dimen.simpletooltip_overlay_offset);
        }
        // Storing the instance is what makes the next call take the early-return branch.
        this.tooltip = new SimpleTooltip(builder);
        this.tooltip.a();
    }
}
