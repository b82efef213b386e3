/*
 * Supplies one process-wide drawable that paints nothing and reports itself as transparent.
 * getInstance creates it lazily under a class lock. Its constant state returns that same instance
 * from newDrawable, so any drawable created through the constant state is the shared object rather
 * than a new one.
 */
package com.zalvadex.mobile.android.driver.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ExtendedBlankDrawable extends Drawable {

    /**
     * Set lazily by getInstance. It is checked once without the lock and again inside it, so
     * concurrent first calls create only one instance.
     */
    private static ExtendedBlankDrawable mInstance = null;

    private ColorState mColorState;

    private ExtendedBlankDrawable() {
        super();
        mColorState = new ColorState();
    }

    public static ExtendedBlankDrawable getInstance() {
        if (mInstance == null) {
            synchronized(ExtendedBlankDrawable.class) {
                if (mInstance == null) {
                    mInstance = new ExtendedBlankDrawable();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void draw(@NotNull Canvas canvas) {

    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public @Nullable ConstantState getConstantState() {
        // Each call returns the same ColorState created in the constructor.
        return mColorState;
    }

    public static final class ColorState extends ConstantState {

        @Override
        public @NotNull Drawable newDrawable() {
            // Returns the singleton rather than a fresh drawable, so every drawable obtained this
            // way is one shared object.
            return ExtendedBlankDrawable.getInstance();
        }

        @Override
        public int getChangingConfigurations() {
            // Zero means no configuration change requires this drawable to be rebuilt.
            return 0;
        }

    }
}
