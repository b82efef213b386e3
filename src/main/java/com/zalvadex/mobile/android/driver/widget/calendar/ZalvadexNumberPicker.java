/*
 * NumberPicker that tints everything it draws through a color filter chosen by setValid, with one
 * matrix for valid input and another for invalid. Both draw passes render into an offscreen layer
 * with foregroundPaint, which is composited back on restore.
 */
package com.zalvadex.mobile.android.driver.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class ZalvadexNumberPicker extends NumberPicker {
    /**
     * Rows follow ColorMatrix order of red, green, blue and alpha, five entries each, and
     * setValid(false) selects this matrix.
     */
    float[] redFilter = new float[]{0, 0, 0, 0, 255,
            0, 0, 0, 0, 0,
            0, 0, 0, 0, 0,
            0, 0, 0, 1, 0};
    float[] greenFilter = new float[]{0, 0, 0, 0, 102,
            0, 0, 0, 0, 153,
            0, 0, 0, 0, 83,
            0, 0, 0, 1, 0};
    /**
     * Null until setValid is first called; saveLayer accepts a null paint, so the picker draws
     * untinted until then.
     */
    Paint foregroundPaint;

    public ZalvadexNumberPicker(Context context) {
        super(context);
    }

    public ZalvadexNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZalvadexNumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        canvas.saveLayer(null, foregroundPaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.saveLayer(null, foregroundPaint, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        canvas.restore();
    }

    public void setValid(boolean isValid) {
        ColorMatrix colorMatrix;
        if (isValid) {
            colorMatrix = new ColorMatrix(greenFilter);
        } else {
            colorMatrix = new ColorMatrix(redFilter);
        }
        // A new paint replaces the old one, and invalidate makes the next draw use it.
        foregroundPaint = new Paint();
        foregroundPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        invalidate();
    }
}
