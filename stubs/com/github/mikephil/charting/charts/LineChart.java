// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting.charts), which is not served
// here; a small working chart view written from its callers (PriceChart). onDraw scales the data
// sets' points to the view and draws each set as a line in its colour (straight or horizontal
// bezier, with its fill, circles and value labels as the set asks), the left/right axis labels and
// grid lines, and the x axis labels below the plot through the axis' ValueFormatter. The legend and
// description keep their flags only and are not drawn. It has no gestures, so the touch, drag,
// scale and pinch settings only record what they are set to.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class LineChart extends View {
    /**
     * Labels always sit at five evenly spaced values from the data's exact minimum to maximum,
     * whereas MPAndroidChart's axes default to six labels at rounded intervals and leave space
     * above and below the data.
     */
    private static final int Y_LABEL_COUNT = 5;
    private static final int FILL_ALPHA = 85;

    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat numberFormat = new DecimalFormat("#,##0.##");
    private LineData data;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;

    /**
     * Only the three-argument constructor exists here, unlike MPAndroidChart's LineChart, which
     * also takes (Context) and (Context, AttributeSet); inflating it from XML, which uses the
     * two-argument form, fails with this stub.
     */
    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
        circlePaint.setStyle(Paint.Style.FILL);
        gridPaint.setStyle(Paint.Style.STROKE);
    }

    public LineData getData() {
        return data;
    }

    /** Replaces the data; invalidate() draws it. */
    public void setData(LineData data) {
        this.data = data;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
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

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data nothing is drawn, whereas MPAndroidChart's charts draw their no-data text.
        if (data == null) {
            return;
        }
        List<List<Entry>> sets = new ArrayList<>();
        float minX = Float.POSITIVE_INFINITY;
        float maxX = Float.NEGATIVE_INFINITY;
        float minY = Float.POSITIVE_INFINITY;
        float maxY = Float.NEGATIVE_INFINITY;
        for (LineDataSet set : data.getDataSets()) {
            List<Entry> entries = new ArrayList<>(set.getEntries());
            entries.sort(Comparator.comparingDouble(Entry::getX));
            sets.add(entries);
            for (Entry entry : entries) {
                minX = Math.min(minX, entry.getX());
                maxX = Math.max(maxX, entry.getX());
                minY = Math.min(minY, entry.getY());
                maxY = Math.max(maxY, entry.getY());
            }
        }
        if (minX > maxX) {
            return;
        }
        // A single x or a flat line still gets a span, so it is drawn in the middle.
        if (minX == maxX) {
            minX -= 1;
            maxX += 1;
        }
        if (minY == maxY) {
            minY -= 1;
            maxY += 1;
        }

        float density = getResources().getDisplayMetrics().density;
        float textSize = 10 * density;
        float gap = 4 * density;
        textPaint.setTextSize(textSize);

        String[] yLabels = new String[Y_LABEL_COUNT];
        float yLabelWidth = 0;
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            yLabels[i] = numberFormat.format(minY + (maxY - minY) * i / (Y_LABEL_COUNT - 1));
            yLabelWidth = Math.max(yLabelWidth, textPaint.measureText(yLabels[i]));
        }
        float radius = 4 * density;
        // Room at the sides for the point circles and for half of the first and last x labels.
        float side = radius + gap / 2;
        if (xAxis.isEnabled()) {
            side = Math.max(side, textPaint.measureText(xLabel((int) Math.ceil(minX))) / 2);
            side = Math.max(side, textPaint.measureText(xLabel((int) Math.floor(maxX))) / 2);
        }
        float left = getPaddingLeft() + (axisLeft.isEnabled() ? yLabelWidth + gap : 0) + side;
        float right = getWidth() - getPaddingRight() - (axisRight.isEnabled() ? yLabelWidth + gap : 0) - side;
        float top = getPaddingTop() + gap + textSize / 2;
        float bottom = getHeight() - getPaddingBottom() - (xAxis.isEnabled() ? textSize + gap : 0) - gap;
        if (right <= left || bottom <= top) {
            return;
        }
        float scaleX = (right - left) / (maxX - minX);
        float scaleY = (bottom - top) / (maxY - minY);

        // y axes: grid lines and labels at evenly spaced values
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            float y = bottom - (maxY - minY) * i / (Y_LABEL_COUNT - 1) * scaleY;
            float baseline = y + textSize / 3;
            if (axisLeft.isEnabled()) {
                drawGridLine(canvas, axisLeft, left, y, right, y);
                textPaint.setColor(axisLeft.getTextColor());
                textPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(yLabels[i], left - gap, baseline, textPaint);
            }
            if (axisRight.isEnabled()) {
                drawGridLine(canvas, axisRight, left, y, right, y);
                textPaint.setColor(axisRight.getTextColor());
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(yLabels[i], right + gap, baseline, textPaint);
            }
        }

        // x axis: one label per whole x step, fewer when they would not fit
        if (xAxis.isEnabled()) {
            textPaint.setColor(xAxis.getTextColor());
            textPaint.setTextAlign(Paint.Align.CENTER);
            int first = (int) Math.ceil(minX);
            int last = (int) Math.floor(maxX);
            int maxLabels = Math.max(2, (int) ((right - left) / (textSize * 4)));
            int step = Math.max(1, (int) Math.ceil((last - first + 1) / (double) maxLabels));
            for (int value = first; value <= last; value += step) {
                float x = left + (value - minX) * scaleX;
                drawGridLine(canvas, xAxis, x, top, x, bottom);
                canvas.drawText(xLabel(value), x, bottom + gap + textSize, textPaint);
            }
        }

        List<LineDataSet> dataSets = data.getDataSets();
        for (int s = 0; s < dataSets.size(); s++) {
            LineDataSet set = dataSets.get(s);
            List<Entry> entries = sets.get(s);
            if (entries.isEmpty()) {
                continue;
            }
            float[] xs = new float[entries.size()];
            float[] ys = new float[entries.size()];
            for (int i = 0; i < entries.size(); i++) {
                xs[i] = left + (entries.get(i).getX() - minX) * scaleX;
                ys[i] = bottom - (entries.get(i).getY() - minY) * scaleY;
            }
            Path line = new Path();
            line.moveTo(xs[0], ys[0]);
            for (int i = 1; i < xs.length; i++) {
                if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                    // Control points halfway across, level with each end: flat at every point.
                    float midX = (xs[i - 1] + xs[i]) / 2;
                    line.cubicTo(midX, ys[i - 1], midX, ys[i], xs[i], ys[i]);
                } else {
                    line.lineTo(xs[i], ys[i]);
                }
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(xs[xs.length - 1], bottom);
                fill.lineTo(xs[0], bottom);
                fill.close();
                fillPaint.setColor(set.getFillColor());
                fillPaint.setAlpha(FILL_ALPHA);
                canvas.drawPath(fill, fillPaint);
            }
            linePaint.setColor(set.getColor());
            // The stroke is always 1 dp and the set's own line width is not used, unlike the
            // library.
            linePaint.setStrokeWidth(density);
            canvas.drawPath(line, linePaint);

            // Circles are drawn at every point of every set here, whereas the library draws them
            // only when the set's draw-circles option is on.
            for (int i = 0; i < xs.length; i++) {
                circlePaint.setColor(set.getCircleColor());
                canvas.drawCircle(xs[i], ys[i], radius, circlePaint);
                if (set.isDrawCircleHoleEnabled()) {
                    circlePaint.setColor(Color.WHITE);
                    canvas.drawCircle(xs[i], ys[i], radius / 2, circlePaint);
                }
            }
            if (set.getValueTextSize() > 0) {
                textPaint.setColor(set.getColor());
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setTextSize(set.getValueTextSize() * density);
                for (int i = 0; i < xs.length; i++) {
                    canvas.drawText(numberFormat.format(entries.get(i).getY()), xs[i], ys[i] - radius - gap, textPaint);
                }
                textPaint.setTextSize(textSize);
            }
        }
    }

    private String xLabel(int value) {
        return xAxis.getValueFormatter() != null
                ? xAxis.getValueFormatter().getFormattedValue(value)
                : numberFormat.format(value);
    }

    private void drawGridLine(Canvas canvas, AxisBase axis, float startX, float startY, float stopX, float stopY) {
        if (!axis.isDrawGridLinesEnabled()) {
            return;
        }
        gridPaint.setColor(axis.getGridColor());
        canvas.drawLine(startX, startY, stopX, stopY, gridPaint);
    }
}
