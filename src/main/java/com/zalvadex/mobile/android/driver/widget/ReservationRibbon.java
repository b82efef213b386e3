/*
 * Draws a horizontal 24-hour timeline with tick marks, labels at hours 6, 12, 18 and 24, and
 * filled bars for reservations. Callers pass reservations through bindReservations or bind.
 * onSizeChanged derives all pixel geometry from the view size and turns the bound times into
 * rectangles through measureReservations. onDraw paints the bars first and the ticks and labels
 * over them. Until the first onSizeChanged the geometry fields hold their -1 or 0 defaults, so
 * bars built earlier have no usable position until that call measures them again.
 */
package com.zalvadex.mobile.android.driver.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;

import com.zalvadex.mobile.android.core.utils.DateUtil;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.model.api.station.StationReservationDto;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ReservationRibbon
        extends View
{

    private static final String TAG = ReservationRibbon.class.getSimpleName();
    private static final int DESIRED_HEIGHT_DP = 40;
    private static final int DESIRED_WIDTH_DP = 100;
    /**
     * Geometry below is in pixels and set in onSizeChanged, with -1 marking a value not yet
     * computed. workingWidth spans hour 0 to hour 24 starting at workingAreaStartX, and
     * workingHeight is the y of the baseline.
     */
    int workingWidth = -1;
    int workingAreaStartX = -1;
    int workingHeight = -1;
    /**
     * hourWidth is workingWidth / 24 and minuteWidth is hourWidth / 60; a 960 px working width
     * gives 40 and about 0.667.
     */
    float hourWidth = 0.0f;
    float minuteWidth = 0.0f;
    /**
     * Y tops measured from the view top: the label baseline is at textMarkersY, then labelled
     * ticks, bars and plain ticks each start one spacing step lower, all ending at the baseline.
     */
    float reservationMarkerTop = -1f;
    float hourTextMarkerTop = -1f;
    float hourMarkersTop = -1f;
    float textMarkersY = -1f;
    /**
     * X of each hour boundary, 25 entries for hours 0 through 24 inclusive; the index doubles as
     * the key into formattedTimeMarkers.
     */
    float[] hourMarkers = new float[24 + 1];
    /**
     * Label text keyed by hour index; an hour with no entry gets a short plain tick.
     */
    SparseArray<String> formattedTimeMarkers = new SparseArray<>();
    /**
     * Times as bound, kept so they can be turned into pixels again after a size change;
     * reservedRegions holds the pixel result.
     */
    List<ViewModel> reservationModels = new ArrayList<>();
    List<ReservedRegion> reservedRegions = new ArrayList<>();
    Paint mainLinePaint = new Paint();
    Paint mainTextPaint = new Paint();
    Paint mainReservedPaint = new Paint();
    Paint mineReservePaint = new Paint();
    /**
     * Offscreen layer the bars are drawn into before it is copied onto the view canvas.
     */
    Bitmap compositeBitmap;

    /**
     * Chooses between 24-hour labels and 12-hour labels with an AM/PM marker in formatHour.
     */
    boolean is24Hours = true;

    /**
     * Bars of other customers use DARKEN and the user's own bars use OVERLAY, each blending with
     * what is already in the offscreen bitmap; init then sets sizes that depend on display
     * metrics.
     */
    public ReservationRibbon(Context context) {
        super(context);

        mainLinePaint.setColor(Color.GRAY);
        mainLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mainTextPaint.setColor(Color.GRAY);
        mainReservedPaint.setColor(getContext().getResources().getColor(R.color.reservation_line_another_reservation));
        mainReservedPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mainReservedPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
        mineReservePaint.setColor(getContext().getResources().getColor(R.color.reservation_line_my_reservation));
        mineReservePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mineReservePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));

        init();
    }

    /**
     * Same setup as the one-argument constructor, used for inflation from XML.
     */
    public ReservationRibbon(Context context, AttributeSet attrs) {
        super(context, attrs);

        mainLinePaint.setColor(Color.GRAY);
        mainLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mainTextPaint.setColor(Color.GRAY);
        mainReservedPaint.setColor(getContext().getResources().getColor(R.color.reservation_line_another_reservation));
        mainReservedPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mainReservedPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
        mineReservePaint.setColor(getContext().getResources().getColor(R.color.reservation_line_my_reservation));
        mineReservePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mineReservePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));

        init();
    }

    /**
     * Same setup again, used for inflation with a default style attribute.
     */
    public ReservationRibbon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mainLinePaint.setColor(Color.GRAY);
        mainLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mainTextPaint.setColor(Color.GRAY);
        mainReservedPaint.setColor(getContext().getResources().getColor(R.color.reservation_line_another_reservation));
        mainReservedPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mainReservedPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
        mineReservePaint.setColor(getContext().getResources().getColor(R.color.reservation_line_my_reservation));
        mineReservePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mineReservePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));

        init();
    }

    /**
     * Bars are recomputed and redrawn at once. Models bound before layout are measured again in
     * onSizeChanged, where minuteWidth is set.
     */
    public void bind(List<ViewModel> reservationModels) {
        this.reservationModels = reservationModels;

        if (minuteWidth != -1) {
            measureReservations();
        }
        invalidate();
    }

    /**
     * Keeps only reservations that start on the same day as the device's current date, and marks
     * one as mine when customerDetailId is non-null and equals the reservation's. When the end
     * lies on a different day from the start, the end becomes one millisecond before the time of
     * the calendar DateUtil.createCalendar builds from that end date.
     */
    public void bindReservations(Long customerDetailId, List<StationReservationDto> reservationDtos, int selectedDate) {
        List<ViewModel> viewModels = new ArrayList<>();
        Date currentDate = new Date();

        for (StationReservationDto reservationDto : reservationDtos) {
            if (DateUtil.isSameDay(reservationDto.getStartOn(), currentDate)) {
                Date endDate = reservationDto.getEndOn();
                Date startDate = reservationDto.getStartOn();

                if (!DateUtil.isSameDay(startDate, endDate)) {
                    Calendar calendar = DateUtil.createCalendar(endDate, 1, TimeZone.getDefault());
                    calendar.add(Calendar.MILLISECOND, -1);
                    endDate = calendar.getTime();
                }

                viewModels.add(new ViewModel(startDate, endDate, (customerDetailId != null) && customerDetailId.equals(reservationDto.getCustomerDetailId())));
            }
        }


        bind(viewModels);
    }

    /**
     * Draws the baseline across the working area at y = workingHeight, then one tick per hour
     * boundary rising from it; ticks for labelled hours reach up to hourTextMarkerTop, higher than
     * plain ticks, which stop at hourMarkersTop.
     */
    public void drawHoursLines(Canvas canvas) {
        final int startX = workingAreaStartX;
        int topY = workingHeight;
        canvas.drawLine(startX, topY, startX + workingWidth, topY, mainLinePaint);

        for (int i = 0; i < hourMarkers.length; i++) {
            float lineX = hourMarkers[i];

            if (formattedTimeMarkers.get(i) != null) {
                // Time mark.
                canvas.drawLine(lineX, topY, lineX, hourTextMarkerTop, mainLinePaint);

                // Half the label width, so the text is centred on its tick; textMarkersY is the
                // text baseline.
                float textWidth = mainTextPaint.measureText(formattedTimeMarkers.get(i)) / 2.0f;
                canvas.drawText(formattedTimeMarkers.get(i), lineX - textWidth, textMarkersY, mainTextPaint);
            } else {
                // Regular mark.
                canvas.drawLine(lineX, topY, lineX, hourMarkersTop, mainLinePaint);
            }
        }
    }

    public void drawReservedRegions(Canvas canvas) {
        // compositeBitmap exists only while onSizeChanged has given the view a width and a
        // height; without it there is no room for bars. It is cleared on every frame so bars from
        // an earlier bind don't remain.
        if (compositeBitmap == null) {
            return;
        }
        // Bars go into the bitmap rather than the view canvas, so DARKEN and OVERLAY combine the
        // bars with each other over a transparent layer and not with the view's background.
        Canvas otherReservationsCanvas = new Canvas(compositeBitmap);
        otherReservationsCanvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);

        for (ReservedRegion models : reservedRegions) {
            otherReservationsCanvas.drawRect(models.rect, models.isMine ? mineReservePaint : mainReservedPaint);
        }

        // A null paint copies the layer unchanged at the view origin, which matches the bitmap's
        // full-view size.
        canvas.drawBitmap(compositeBitmap, 0.0f, 0.0f, null);
    }

    /**
     * Formats an hour of today's date. Hour 24 rolls over to midnight of the next day because
     * Calendar is lenient by default, so it prints 00 in 24-hour mode or 12 with the AM marker in
     * 12-hour mode.
     */
    public String formatHour(int hour) {
        // AM/PM.
        String format = is24Hours ? "HH" : "hh a";

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);

        return DateFormat.format(format, cal.getTime()).toString();
    }

    /**
     * Sets the sizes that depend on display density, a 2 dp line stroke and 12 sp label text;
     * onSizeChanged measures label text with this size.
     */
    public void init() {
        // Defaults.
        mainLinePaint.setStrokeWidth(
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        2.f,
                        getResources().getDisplayMetrics()
                )
        );
        mainTextPaint.setTextSize(
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        12.f,
                        getResources().getDisplayMetrics()
                )
        );
    }

    /**
     * Rebuilds the labels for hours 6, 12, 18 and 24, leaving hour 0 unlabelled; the clear drops
     * labels in the old format when set24Hours calls this again.
     */
    public void makeMarkers() {
        formattedTimeMarkers.clear();
        formattedTimeMarkers.append(6, formatHour(6));
        formattedTimeMarkers.append(12, formatHour(12));
        formattedTimeMarkers.append(18, formatHour(18));
        formattedTimeMarkers.append(24, formatHour(24));
    }

    /**
     * Turns each bound model into a bar rectangle. Only the hour and minute of each date count, in
     * the default time zone, so seconds are dropped, and x = minutes since midnight * minuteWidth
     * + workingAreaStartX, cut to int. Example: minuteWidth 0.667 and workingAreaStartX 20 turn
     * 09:30 into 570 minutes and x = 400. Each bar spans from reservationMarkerTop down to the
     * baseline.
     */
    public void measureReservations() {
        reservedRegions.clear();

        for (ViewModel viewModel : reservationModels) {
            Date start = viewModel.start;
            int timezoneOffset = DateUtil.defaultOffset;
            Calendar startDateCalendar = Calendar.getInstance();
            startDateCalendar.setTime(start);
            int startStartInMinutes = startDateCalendar.get(Calendar.HOUR_OF_DAY) * 60 + startDateCalendar.get(Calendar.MINUTE);

            Date end = viewModel.end;
            Calendar endDateTime = Calendar.getInstance();
            endDateTime.setTime(end);
            int endTimeInMinutes = endDateTime.get(Calendar.HOUR_OF_DAY) * 60 + endDateTime.get(Calendar.MINUTE);

            int startX = (int) (startStartInMinutes * minuteWidth + workingAreaStartX);
            int endX = (int) (endTimeInMinutes * minuteWidth + workingAreaStartX);

            reservedRegions.add(new ReservedRegion(new Rect(startX, (int) reservationMarkerTop, endX, workingHeight), viewModel.isMine));
        }
    }

    @Override
    public void onDraw(Canvas onto) {
        // Bars are drawn first so the baseline, ticks and labels stay visible over them.
        super.onDraw(onto);

        // Draw other reservations.
        drawReservedRegions(onto);

        // Hours & lines.
        drawHoursLines(onto);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.v(TAG, "onMeasure W: " + MeasureSpec.toString(widthMeasureSpec));
        Log.v(TAG, "onMeasure H: " + MeasureSpec.toString(heightMeasureSpec));

        // Preferred size of 100 x 40 dp, used when the parent leaves the size open or allows at
        // least that much.
        int desiredWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                DESIRED_WIDTH_DP,
                getResources().getDisplayMetrics()
        );
        int desiredHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                DESIRED_HEIGHT_DP,
                getResources().getDisplayMetrics()
        );

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        // Measure Width.
        if (widthMode == MeasureSpec.EXACTLY) {
            // Must be this size.
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            // Can't be bigger than...
            width = Math.min(desiredWidth, widthSize);
        } else {
            // Be whatever you want.
            width = desiredWidth;
        }

        // Measure Height.
        if (heightMode == MeasureSpec.EXACTLY) {
            // Must be this size.
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            // Can't be bigger than...
            height = Math.min(desiredHeight, heightSize);
        } else {
            // Be whatever you want.
            height = desiredHeight;
        }

        // MUST CALL THIS.
        setMeasuredDimension(width, height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Recomputes all geometry from the new size before measuring the bound bars, because
        // measureReservations reads minuteWidth and the tops set here.
        super.onSizeChanged(w, h, oldw, oldh);

        // Dimensions are calculated based on w/h.

        // Measure a sample hour string with our default text paint.
        Rect textBounds = new Rect();
        // The width of the noon label sets the margin: half of it is left free at each end so
        // labels centred on the hour 0 and hour 24 ticks are not clipped.
        String text = formatHour(12);
        mainTextPaint.getTextBounds(text, 0, text.length(), textBounds);

        // Total pixels that can actually be used.
        workingAreaStartX = (getPaddingStart()) + (textBounds.width() / 2);
        // Subtracts the full label width, half for each side. Example: w 1000, no padding and a 40
        // px label give a start of 20 and a working width of 960.
        workingWidth = w - (getPaddingStart()) - (getPaddingEnd()) - textBounds.width();
        // Used as the y of the baseline and as the bottom of every bar and tick.
        workingHeight = h - (getPaddingBottom()) - (getPaddingTop());

        // Calculate some widths.
        {
            hourWidth = workingWidth / (24.0f);
            minuteWidth = hourWidth / 60.0f;

            // Split to hours.
            for (int i = 0; i < hourMarkers.length; i++) {
                hourMarkers[i] = workingAreaStartX + (i * hourWidth);
            }

            // Y of the hour text, set to the height of the text.
            textMarkersY = textBounds.height();

            // Steps of 10% of workingHeight stack down from the label text. Example: workingHeight
            // 120 and text 30 px tall give a spacing of 12, labelled ticks from 42, bars from 54
            // and plain ticks from 66, all down to 120.
            float reservationMarkersSpacing = (workingHeight) * 0.1f;
            hourTextMarkerTop = reservationMarkersSpacing + textMarkersY;
            reservationMarkerTop = hourTextMarkerTop + reservationMarkersSpacing;
            hourMarkersTop = reservationMarkerTop + reservationMarkersSpacing;
        }

        // If provided need to remeasure.
        if (!reservationModels.isEmpty()) {
            measureReservations();
        }

        // Labels are remade on each size change; their text depends only on is24Hours.
        makeMarkers();

        // Sized to the whole view because it is drawn at 0,0 over the full canvas. It is
        // reallocated on every size change, and dropped when the view has no width or height, as
        // a bitmap cannot be empty.
        compositeBitmap = (w > 0 && h > 0) ? Bitmap.createBitmap(
                w, h, Bitmap.Config.ARGB_8888
        ) : null;
    }

    /**
     * Only the labels are rebuilt, since tick positions do not depend on the format.
     */
    public void set24Hours(boolean is24Hours) {
        this.is24Hours = is24Hours;
        makeMarkers();
    }

    /**
     * A bar in view pixels; isMine selects mineReservePaint over mainReservedPaint in
     * drawReservedRegions.
     */
    public static class ReservedRegion {
        Rect rect;
        Boolean isMine;

        public ReservedRegion(Rect rect, Boolean isMine) {
            this.rect = rect;
            this.isMine = isMine;
        }
    }

    /**
     * One reservation's time span as given to bind; only the hour and minute of start and end
     * reach the pixels.
     */
    public static class ViewModel {
        final boolean isMine;
        final Date start;
        final Date end;

        public ViewModel(Date start, Date end, boolean isMine) {
            this.isMine = isMine;
            this.start = start;
            this.end = end;
        }
    }
}
