// Stand-in for MPAndroidChart (not served): a chart view drawing each line data set as a straight or stepped line with circles.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends Chart<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (ILineDataSet set : getData().getDataSets()) {
            Path path = new Path();
            float previousY = 0f;
            for (int i = 0; i < set.getEntries().size(); i++) {
                Entry e = set.getEntries().get(i);
                float x = pixelX(e.getX());
                float y = pixelY(e.getY(), set.getAxisDependency());
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    // Only STEPPED changes the path here; other modes give straight segments,
                    // where the library curves its bezier modes.
                    if (set.getMode() == LineDataSet.Mode.STEPPED) {
                        path.lineTo(x, previousY);
                    }
                    path.lineTo(x, y);
                }
                previousY = y;
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getLineWidth() * density);
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            float radius = set.getCircleRadius() * density;
            // Circles always appear here; the library lets a data set turn them off.
            for (Entry e : set.getEntries()) {
                float x = pixelX(e.getX());
                float y = pixelY(e.getY(), set.getAxisDependency());
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, radius, paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, radius / 2, paint);
                }
                drawValue(canvas, set, e.getY(), x, y - radius - 2 * density);
            }
        }
    }
}
