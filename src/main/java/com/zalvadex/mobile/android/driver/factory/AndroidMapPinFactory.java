/*
 * Renders map pin bitmaps: a circle or a 45-degree-rotated square with a triangular tail whose tip
 * reaches the bottom of the bitmap, holding either a tinted icon drawable or a text label scaled
 * to the shape, plus an optional yellow "TAXI" badge below the body. The shared Paint fields are
 * recolored at the start of each createDrawablePin and createLabelPin call, and the drawing
 * helpers then read them. A helper called on its own therefore draws with whatever colors the last
 * pin left. Text sizes are rescaled relative to their current value on every use. createStatusPin
 * maps a status to a color and reuses createLabelPin with an empty label.
 */
package com.zalvadex.mobile.android.driver.factory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.model.api.enums.StationStatus;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.DriverApplicationServiceLocator;

public class AndroidMapPinFactory {

    /**
     * Application context, read only for the pin dimension resources.
     */
    public final Context context;

    public final Paint pointerPaint;
    public final Paint rectPaint;
    public final Paint strokePaint;
    public final Paint borderPaint;
    public final Paint backgroundPaint;
    public final Paint badgePaint;
    public final Paint textPaint;
    public final Paint taxiTextPaint;

    /**
     * Frame color for pins that are neither green nor shown with third-party status;
     * thirdPartyColor frames pins when third-party status display is on.
     */
    public final int defaultColor;
    public final int thirdPartyColor;

    /**
     * Scratch rectangle shared by drawLabel and drawTaxiBadge for text measurements; each call
     * overwrites it.
     */
    public final Rect textBounds = new Rect();
    /**
     * Consulted on every non-green pin to choose between third-party and default coloring.
     */
    public final ConfigurationManager configurationManager;

    public AndroidMapPinFactory(Context context, DriverApplicationServiceLocator driverApplicationServiceLocator) {
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.GRAY);

        rectPaint = new Paint();
        rectPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        rectPaint.setColor(Color.GRAY);

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.BLACK);

        badgePaint = new Paint();
        badgePaint.setStyle(Paint.Style.FILL);
        badgePaint.setColor(Color.YELLOW);

        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(Color.WHITE);

        pointerPaint = new Paint();
        pointerPaint.setStyle(Paint.Style.FILL);
        pointerPaint.setColor(Color.BLACK);


        textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(50);

        taxiTextPaint = new Paint();
        taxiTextPaint.setColor(Color.BLACK);
        taxiTextPaint.setTextSize(50);
        Typeface tf = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
        taxiTextPaint.setTypeface(tf);

        defaultColor = Color.parseColor("#8F4BCB");
        thirdPartyColor = Color.parseColor("#CCCCCC");


        configurationManager = driverApplicationServiceLocator.getConfigurationManager();
        // The application context is kept rather than the one passed in, so the factory does not
        // hold on to the caller's context.
        this.context = context.getApplicationContext();


        context.getResources().getDimension(R.dimen.map_pin_taxi_width);
    }


    /**
     * Statuses in the same case group share one color. Null, or any status without a case, keeps
     * the default assigned first.
     */
    public static int colorForStatus(StationStatus status) {
        int color = Color.parseColor("#AAAAAA");
        if (status == null) {
            return color;
        }

        switch (status) {

            case UNKNOWN:
                color = Color.parseColor("#818181");
                break;
            case FAULTED:
            case UNAVAILABLE:
                color = Color.parseColor("#DE0000");

                break;
            case RESERVED:
                color = Color.parseColor("#22C3E2");

                break;
            case PAUSED:
            case CHARGING:
            case DISCHARGING:
            case OCCUPIED:
                color = Color.parseColor("#2276E2");

                break;

            case AVAILABLE:
            case PREPARING:
            case FINISHING:
                color = Color.parseColor("#669953");

                break;

        }
        return color;
    }


    /**
     * Fills a triangle whose two upper corners lie on a circle of radius width/2.3 around (x, y),
     * at 160 and 20 degrees. Its tip is at the horizontal center and y = bounds.height(), which is
     * the bottom edge when bounds start at zero. Canvas y grows downward, so both corners sit
     * slightly below the center. For width 100 the radius is about 43.5, and the left corner is at
     * (x - 40.9, y + 14.9). Callers draw the pin body afterwards so it covers the top of the
     * triangle.
     */
    public final void drawPointerTail(Canvas canvas, float x, float y, Rect bounds) {

        float offset = bounds.width() / 2.3f;
        float p1_w = (float) ((Math.cos(Math.toRadians(160)) * offset) + x);
        float p1_h = (float) ((Math.sin(Math.toRadians(160)) * offset) + y);

        float p2_w = (float) ((Math.cos(Math.toRadians(20)) * offset) + x);
        float p2_h = (float) ((Math.sin(Math.toRadians(20)) * offset) + y);

        float p3_w = bounds.centerX();
        float p3_h = bounds.height();

        Path path = new Path();
        path.moveTo(p1_w, p1_h);
        path.lineTo(p2_w, p2_h);
        path.lineTo(p3_w, p3_h);
        path.lineTo(p1_w, p1_h);

        canvas.drawPath(path, this.pointerPaint);
    }

    /**
     * Same triangle as drawPointerTail, but with radius width/3 and corners at 140 and 40 degrees,
     * giving a narrower base set lower under the diamond. For width 100 the left corner is at (x -
     * 25.5, y + 21.4).
     */
    public final void drawWidePointerTail(Canvas canvas, float x, float y, Rect bounds) {

        float offset = bounds.width() / 3f;
        float p1_w = (float) ((Math.cos(Math.toRadians(140)) * offset) + x);
        float p1_h = (float) ((Math.sin(Math.toRadians(140)) * offset) + y);

        float p2_w = (float) ((Math.cos(Math.toRadians(40)) * offset) + x);
        float p2_h = (float) ((Math.sin(Math.toRadians(40)) * offset) + y);

        float p3_w = bounds.centerX();
        float p3_h = bounds.height();

        Path path = new Path();
        path.moveTo(p1_w, p1_h);
        path.lineTo(p2_w, p2_h);
        path.lineTo(p3_w, p3_h);
        path.lineTo(p1_w, p1_h);

        canvas.drawPath(path, this.pointerPaint);
    }


    /**
     * Draws a yellow box from 10% to 90% of bounds.right, running from the bottom of the pin body
     * (drawable.bottom) down to 85% of bounds.bottom. It outlines the box with a stroke 5% of the
     * pin width, then writes "TAXI" inside. For bounds.right 100 the box is 80 wide and the inset
     * leaves 64. If "TAXI" measured 120 at size 50, the new size is 50 * 64 / 120 * 0.95, about
     * 25.3.
     */
    public final void drawTaxiBadge(Canvas canvas, Rect bounds, Rect drawable) {
        Rect badgeDest = new Rect((int) (bounds.right * .1f), drawable.bottom, (int) (bounds.right * .9f), (int) (bounds.bottom * .85f));

        borderPaint.setStrokeWidth(bounds.width() * .05f);

        textPaint.setColor(Color.BLACK);

        canvas.drawRect(badgeDest, badgePaint);
        canvas.drawRect(badgeDest, borderPaint);
        int inset = badgeDest.width() / 10;
        // One tenth of the badge width is trimmed from every side so the text stays clear of the
        // border.
        badgeDest.inset(inset, inset);

        Rect bounds2 = textBounds;
        String text = "TAXI";
        taxiTextPaint.getTextBounds(text, 0, text.length(), bounds2);
        float targetHeight = badgeDest.width();
        float currentWidth = bounds2.width();

        // scale the text so it fills the badge width
        taxiTextPaint.setTextSize((taxiTextPaint.getTextSize() * targetHeight) / (currentWidth) * .95f);

        // The text is measured again at its new size so the centering uses the final width. The
        // baseline sits on the bottom edge of the inset box.
        taxiTextPaint.getTextBounds(text, 0, text.length(), bounds2);
        canvas.drawText(text, badgeDest.centerX() - bounds2.width() / 2, badgeDest.bottom, taxiTextPaint);
    }

    /**
     * Centers the text in bounds, scaled so its width is 60% of the bounds width for two or more
     * characters and 40% for one. Null or empty text draws nothing, which is how status pins stay
     * unlabeled.
     */
    public final void drawLabel(String text, Canvas canvas, Rect bounds) {
        if (text == null || text.isEmpty()) {
            return;
        }

        boolean multi = text.length() > 1;
        float sizeFactor = multi ? .6f : .4f;

        float currentWidth = textPaint.measureText(text);
        float targetWidth = bounds.width() * sizeFactor;
        // The new size is relative to textPaint's current size, so each call rescales from
        // whatever size the previous label left. For bounds width 76, "12" measuring 50 gives a
        // target of 45.6 and a scale of about 0.91.
        float scale = targetWidth / currentWidth;
        textPaint.setTextSize(textPaint.getTextSize() * scale);
        // The height of a "0" glyph sets the vertical position: the baseline goes half that height
        // below the bounds center, centering every label on the digit height.
        textPaint.getTextBounds("0", 0, "0".length(), textBounds);
        Log.d("PIN", "text " + text + " " + textPaint.getColor());
        canvas.drawText(text, bounds.left + bounds.width() / 2 - textPaint.measureText(text) / 2f, bounds.top + bounds.height() / 2 + textBounds.height() / 2, textPaint);
    }

    /**
     * Builds a map_pin_width by map_pin_height bitmap with an icon in the body. The drawable is
     * resized and tinted with SRC_ATOP, so its opaque pixels take the tint color while its
     * transparent ones stay clear.
     */
    public final Bitmap createDrawablePin(Drawable drawable, int color, boolean diamond, boolean green) {
        Bitmap resultBitmap = Bitmap.createBitmap((int) context.getResources().getDimension(R.dimen.map_pin_width), (int) context.getResources().getDimension(R.dimen.map_pin_height), Bitmap.Config.ARGB_8888);


        Canvas canvas = new Canvas(resultBitmap);

        // Green pins use the given color for frame, tail, text and icon on a white body. The
        // third-party branch instead fills the body with the given color and uses thirdPartyColor
        // for frame and icon. Otherwise defaultColor frames a white body.
        if (green) {
            backgroundPaint.setColor(Color.WHITE);
            pointerPaint.setColor(color);
            strokePaint.setColor(color);
            rectPaint.setColor(color);
            textPaint.setColor(color);
        } else if (configurationManager.getShowStatusFor3rdPartyStations()) {
            backgroundPaint.setColor(color);
            // the drawable is tinted with the frame color from here on
            color = thirdPartyColor;
            pointerPaint.setColor(thirdPartyColor);
            strokePaint.setColor(thirdPartyColor);
            rectPaint.setColor(thirdPartyColor);
            textPaint.setColor(Color.WHITE);
        } else {
            backgroundPaint.setColor(Color.WHITE);
            color = defaultColor;
            pointerPaint.setColor(defaultColor);
            strokePaint.setColor(defaultColor);
            rectPaint.setColor(defaultColor);
            textPaint.setColor(Color.BLACK);


        }
        // The body is laid out in a square as wide as the bitmap, anchored at its top-left corner.
        Rect resultDrawableBounds = new Rect(0, 0, resultBitmap.getWidth(), resultBitmap.getHeight());
        if (diamond) {
            Rect drawableBounds = new Rect(0, 0, resultDrawableBounds.width(), resultDrawableBounds.width());
            // For a width of 100: strokeWidth is 14 and rectOffset is (int) 18.2 = 18, so the
            // square spans 18..82 and is centered at (50, 50). The inner circle has radius 64 /
            // 2.5 = 25.6, and the icon is inset 17 more, to 35..65.
            int strokeWidth = (int) (resultDrawableBounds.width() * 0.14f);

            int drawnOffset = (int) (resultDrawableBounds.width() * 0.17f);
            int rectOffset = (int) (strokeWidth * 1.3f) * 1;
            drawableBounds.inset(rectOffset, rectOffset);
            float cx = drawableBounds.centerX();
            float cy = drawableBounds.centerY();

            // The tail is drawn first so the diamond and circle painted next cover its upper
            // corners.
            drawWidePointerTail(canvas, cx, cy, resultDrawableBounds);

            // Rotating the canvas about the center turns the axis-aligned square into a diamond;
            // rotating back keeps the circle and the icon upright.
            canvas.rotate(45, cx, cy);
            canvas.drawRect(drawableBounds, rectPaint);
            canvas.rotate(-45, cx, cy);
            canvas.drawCircle(cx, cy, drawableBounds.width() / 2.5f, backgroundPaint);
            drawableBounds.inset(drawnOffset, drawnOffset);
            drawable.setBounds(drawableBounds);
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            drawable.draw(canvas);
        } else {

            Rect drawableBounds = new Rect(0, 0, resultDrawableBounds.width(), resultDrawableBounds.width());
            // For a width of 100 the ring is 12 wide, and the circle bounds are 12..88 with radius
            // 38 (integer half of 76). The icon is inset 17 more, to 29..71. The stroke is
            // centered on the circle edge, so half of it lies outside the inset bounds.
            int strokeWidth = (int) (resultDrawableBounds.width() * 0.12f);

            int drawnOffset = (int) (resultDrawableBounds.width() * 0.17f);
            strokePaint.setStrokeWidth(strokeWidth);
            drawableBounds.inset(strokeWidth, strokeWidth);
            float cx = drawableBounds.centerX();
            float cy = drawableBounds.centerY();

            drawPointerTail(canvas, cx, cy, resultDrawableBounds);
            canvas.drawCircle(cx, cy, drawableBounds.width() / 2, backgroundPaint);
            canvas.drawCircle(cx, cy, drawableBounds.width() / 2, strokePaint);
            drawableBounds.inset(drawnOffset, drawnOffset);
            drawable.setBounds(drawableBounds);
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            drawable.draw(canvas);
        }

        return resultBitmap;
    }

    /**
     * Builds a pin with a text label instead of an icon; diamond pins use the map_pin_l2
     * dimensions. Coloring matches createDrawablePin, except that no drawable is tinted, so the
     * color only reaches the paints.
     */
    public final Bitmap createLabelPin(String text, int color, boolean diamond, boolean green, boolean taxi) {

        Bitmap resultBitmap = Bitmap.createBitmap((int) context.getResources().getDimension(diamond ? R.dimen.map_pin_l2_width : R.dimen.map_pin_width), (int) context.getResources().getDimension(diamond ? R.dimen.map_pin_l2_height : R.dimen.map_pin_height), Bitmap.Config.ARGB_8888);


        Canvas canvas = new Canvas(resultBitmap);
        if (green) {
            backgroundPaint.setColor(Color.WHITE);
            strokePaint.setColor(color);

            rectPaint.setColor(color);
            textPaint.setColor(color);
            pointerPaint.setColor(color);
        } else if (configurationManager.getShowStatusFor3rdPartyStations()) {
            backgroundPaint.setColor(color);

            strokePaint.setColor(thirdPartyColor);
            rectPaint.setColor(thirdPartyColor);
            pointerPaint.setColor(thirdPartyColor);
            textPaint.setColor(Color.WHITE);
        } else {
            backgroundPaint.setColor(Color.WHITE);
            strokePaint.setColor(defaultColor);
            rectPaint.setColor(defaultColor);
            pointerPaint.setColor(defaultColor);
            textPaint.setColor(Color.BLACK);


        }
        Rect resultDrawableBounds = new Rect(0, 0, resultBitmap.getWidth(), resultBitmap.getHeight());
        // Declared outside the branches because the taxi badge starts at the bottom of these body
        // bounds.
        Rect drawableBounds ;
        if (diamond) {
            drawableBounds = new Rect(0, 0, resultDrawableBounds.width(), resultDrawableBounds.width());
            int strokeWidth = (int) (resultDrawableBounds.width() * 0.14f);

            int rectOffset = (int) (strokeWidth * 1.3f) * 1;
            drawableBounds.inset(rectOffset, rectOffset);
            float cx = drawableBounds.centerX();
            float cy = drawableBounds.centerY();

            drawWidePointerTail(canvas, cx, cy, resultDrawableBounds);

            canvas.rotate(45, cx, cy);
            canvas.drawRect(drawableBounds, rectPaint);
            canvas.rotate(-45, cx, cy);
            canvas.drawCircle(cx, cy, drawableBounds.width() / 2.5f, backgroundPaint);
            // The label is sized against the diamond's inset square, not the smaller circle drawn
            // inside it.
            drawLabel(text, canvas, drawableBounds);


        } else {

            drawableBounds = new Rect(0, 0, resultDrawableBounds.width(), resultDrawableBounds.width());
            // Unlike createDrawablePin, the round label ring is 14% of the width. For width 100
            // the body spans 14..86, so a taxi badge would start at y = 86.
            int strokeWidth = (int) (resultDrawableBounds.width() * 0.14f);

            strokePaint.setStrokeWidth(strokeWidth);
            drawableBounds.inset(strokeWidth, strokeWidth);
            float cx = drawableBounds.centerX();
            float cy = drawableBounds.centerY();

            drawPointerTail(canvas, cx, cy, resultDrawableBounds);
            canvas.drawCircle(cx, cy, drawableBounds.width() / 2, backgroundPaint);
            canvas.drawCircle(cx, cy, drawableBounds.width() / 2, strokePaint);
            drawLabel(text, canvas, drawableBounds);


        }
        if (taxi) {
            drawTaxiBadge(canvas, resultDrawableBounds, drawableBounds);
        }


        return resultBitmap;
    }

    /**
     * The status only picks the color passed to createLabelPin, and drawLabel skips the empty
     * label. In third-party mode that color fills the body; in green mode it colors the frame.
     */
    public final Bitmap createStatusPin(StationStatus status, boolean diamond, boolean green, boolean taxi) {
        int color = colorForStatus(status);
        return createLabelPin("", color, diamond, green, taxi);
    }

}
