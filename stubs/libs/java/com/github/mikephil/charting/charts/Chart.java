// Stand-in for MPAndroidChart (not served): a chart view that lays out its axes, draws them, its data, legend and the tapped entry's marker.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF content = new RectF();
    protected final float density;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();
    private final ValueFormatter valueText = new ValueFormatter() { };
    private Description description = new Description();
    private T data;
    private MarkerView marker;
    private boolean touchEnabled = true;
    private boolean drawBorders;
    private Highlight highlight;
    private Entry highlightEntry;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        highlight = null;
        notifyDataSetChanged();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency side) {
        return side == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    /**
     * The description is kept but never drawn here; the library writes its text at the chart's
     * lower right.
     */
    public void setDescription(Description description) {
        this.description = description;
    }

    public MarkerView getMarker() {
        return marker;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    /** Taps select the nearest entry and show the marker there. */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** This stand-in always shows the whole range; it does not zoom. */
    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    /** The content area is left unfilled: its grid background is drawn only when turned on, which no caller does. */
    public void setGridBackgroundColor(int color) {
    }

    /** Recomputes the axis ranges and the x label width from the current data. */
    public void notifyDataSetChanged() {
        if (data == null) {
            return;
        }
        float[] x = data.getXRange();
        float space = xSpace();
        xAxis.calculate(x[0] - space, x[1] + space, 0f, 0f);
        for (YAxis.AxisDependency side : YAxis.AxisDependency.values()) {
            YAxis axis = getAxis(side);
            float[] y = data.getYRange(side);
            axis.calculate(y[0], y[1], axis.getSpaceBottom() / 100f, 0.1f);
        }
        paint.setTextSize(xAxis.getTextSize() * density);
        xAxis.mLabelWidth = (int) xAxis.widestLabel(paint);
    }

    /** Room in x units kept beside the first and last entry. */
    protected float xSpace() {
        return 0f;
    }

    protected abstract void drawData(Canvas canvas);

    protected float pixelX(float x) {
        return xAxis.toPixel(x, content.left, content.right);
    }

    protected float pixelY(float y, YAxis.AxisDependency side) {
        return getAxis(side).toPixel(y, content.bottom, content.top);
    }

    /** Writes a value at (x, y) when its data set shows values. */
    protected void drawValue(Canvas canvas, IDataSet<?> set, float value, float x, float y) {
        // Values use this stub's fixed default formatter, not one set on the data set as the
        // library allows.
        if (set.isDrawValuesEnabled() && set.getValueTextSize() > 0) {
            paint.setTextSize(set.getValueTextSize() * density);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(valueText.getFormattedValue(value), x, y, paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, where the library writes its no-data text in the
        // middle of the view.
        if (data == null) {
            return;
        }
        float pad = 8 * density;
        float xText = xAxis.getTextSize() * density;
        float legendText = legend.getTextSize() * density;
        content.set(getPaddingLeft() + sideWidth(axisLeft, pad), getPaddingTop() + pad,
                getWidth() - getPaddingRight() - sideWidth(axisRight, pad),
                getHeight() - getPaddingBottom() - (xAxis.isEnabled() ? xText * 1.8f : pad) - (legend.isEnabled() ? legendText * 2 : 0));
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(density);
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            paint.setTextSize(axis.getTextSize() * density);
            axis.draw(canvas, content, paint);
        }
        paint.setTextSize(xText);
        xAxis.draw(canvas, content, paint, getWidth());
        canvas.save();
        canvas.clipRect(content);
        drawData(canvas);
        canvas.restore();
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(density);
            canvas.drawRect(content, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        if (legend.isEnabled()) {
            drawLegend(canvas, getHeight() - getPaddingBottom() - legendText * 0.6f, legendText);
        }
        if (highlight != null) {
            IDataSet<?> set = data.getDataSets().get(highlight.getDataSetIndex());
            float x = pixelX(highlight.getX());
            float y = pixelY(highlight.getY(), set.getAxisDependency());
            paint.setColor(set.getHighLightColor());
            paint.setStrokeWidth(density);
            // Every chart type gets only this vertical line; the library shades a tapped bar
            // instead and also draws a horizontal line on line charts.
            canvas.drawLine(x, content.top, x, content.bottom, paint);
            if (marker != null) {
                marker.refreshContent(highlightEntry, highlight);
                marker.draw(canvas, x, y);
            }
        }
    }

    private float sideWidth(YAxis axis, float pad) {
        if (!axis.isEnabled()) {
            return pad;
        }
        paint.setTextSize(axis.getTextSize() * density);
        return axis.widestLabel(paint) + paint.getTextSize();
    }

    private void drawLegend(Canvas canvas, float baseline, float size) {
        paint.setTextSize(size);
        paint.setTextAlign(Paint.Align.LEFT);
        float x = content.left;
        for (IDataSet<?> set : data.getDataSets()) {
            String label = set.getLabel();
            if (label == null || label.isEmpty()) {
                continue;
            }
            paint.setColor(set.getColor());
            canvas.drawRect(x, baseline - size * 0.8f, x + size * 0.8f, baseline, paint);
            x += size * 1.2f;
            paint.setColor(legend.getTextColor());
            canvas.drawText(label, x, baseline, paint);
            x += paint.measureText(label) + size;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return super.onTouchEvent(event);
        }
        // Only a finger lift is acted on, so drags and pinches never move the view as the
        // library's touch handling does.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            selectNearest(event.getX());
            invalidate();
        }
        return true;
    }

    /** Selects the entry nearest to the pixel x, or clears the selection when that entry is already selected. */
    private void selectNearest(float x) {
        List<? extends IDataSet<? extends Entry>> sets = data.getDataSets();
        Entry nearest = null;
        int nearestSet = -1;
        for (int i = 0; i < sets.size(); i++) {
            for (Entry e : sets.get(i).getEntries()) {
                // Nearness here is horizontal pixel distance alone across all sets; the library
                // measures the straight-line distance to the point and ignores taps beyond a
                // maximum distance.
                if (nearest == null || Math.abs(pixelX(e.getX()) - x) < Math.abs(pixelX(nearest.getX()) - x)) {
                    nearest = e;
                    nearestSet = i;
                }
            }
        }
        boolean same = nearest != null && nearest == highlightEntry;
        highlightEntry = same ? null : nearest;
        highlight = highlightEntry == null ? null : new Highlight(nearest.getX(), nearest.getY(), nearestSet);
    }
}
