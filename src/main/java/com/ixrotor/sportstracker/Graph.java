package com.ixrotor.sportstracker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/*
View that draws the speed line and the altitude area with a background grid
 */

public class Graph extends View {
    /**
     * Both arrays are drawn with the same x spacing, taken from speedPoints.length, so they are
     * expected to have equal length.
     */
    private float[] speedPoints = new float[60]; // Speed averaged to 60 output points
    private float[] altitudePoints = new float[60]; // Altitude averaged to 60 output points
    private float maxSpeed, maxAltitude; // Max for whole training
    private float speedScale,altitudeScale; // Scale used to fit values to the view height
    private Paint speedLinePaint = new Paint(); // Polyline paint
    private Paint altitudeFillPaint = new Paint(); // Area fill paint
    private Paint altitudeLinePaint = new Paint(); // Area border paint
    private Paint gridPaint = new Paint(); // Background grid
    private Paint speedTextPaint = new Paint(); // Speed values paint
    private Paint altitudeTextPaint = new Paint(); // Altitude values paint

    public Graph(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Converts point number to horizontal position on view canvas
    private float xPosition(float p) {
        // Spreads point indices evenly between the left and right padding, with index 0 at the
        // left edge and the last index at the right. Example: width 600, no padding, 60 points, p
        // = 30 gives 600 * 30 / 59 ≈ 305.
        return ((getWidth() - this.getPaddingLeft() - this.getPaddingRight()) * (p / (speedPoints.length - 1))) + this.getPaddingLeft();
    }

    // Converts point value to vertical position on view canvas
    // It simply proportionally compares space available with graph height and speed
    private float yPosition(float p, int kind) {
        // Speed maps 0 to 0.8 of the height and maxSpeed to about 0.13 of it. Altitude maps 0 to
        // the bottom and maxAltitude to about 0.43 of it, which keeps the altitude area under the
        // speed line. Example: height 400 gives speed from 320 up to 53 and altitude from 400 up
        // to 171. Any other kind returns p unscaled.
        float height = getHeight() - this.getPaddingTop() - this.getPaddingBottom();
        // The scale fields are overwritten from maxSpeed and maxAltitude on every call, so those
        // maxima are the scales actually used.
        speedScale = maxSpeed;
        altitudeScale = maxAltitude;
        // p is speed here
        if (kind == 0) p = height / 1.25f - p / speedScale * height / 1.50f;
        // p is altitude here
        if (kind == 1) p = height - p / altitudeScale * height / 1.75f;
        return p + getPaddingTop();
        // We have to leave space for grid.

    }

    /**
     * Starts from 1, so the result is never below 1 and yPosition never divides by zero. An empty
     * array returns 1.
     */
    private float findMax(float[] data) {
        float m = 1;
        for (int i = 0; i < data.length; i++) if (data[i] > m) m = data[i];
        return m;
    }

    /**
     * Clamps to 0..length-1, so the neighbour lookups p-1 and p+2 in buildPath reuse the end
     * points instead of leaving the array.
     */
    private int limitRange(int index,float[] data) {
        // Watch limits for point index to prevent exception (i-1 and i+1 go out of range)
        if (index > data.length - 1) index = data.length - 1;
        else if (index < 0) index = 0;
        return index;
    }

    // Creates graph path given container data, maximum scale to show and type of graph
    private Path buildPath(float[] data,float max,int kind) {
        // Kind 0 starts an open line at the first point. Any other kind starts at the bottom-left
        // corner of the view, ignoring padding, so the path can later be closed into an area.
        Path path = new Path();
        // Default type - when we need just a line (for speed)
        if (kind == 0) path.moveTo(xPosition(0), yPosition(data[0],kind));
        else {
            // Start point is always bottom-left corner for this type
            path.moveTo(0, this.getHeight());
            path.lineTo(0, yPosition(data[0], kind));
        }
        // There is one cubic segment per pair of neighbours, so n points give n-1 segments and a
        // single point gives only the start.
        for (int p = 0; p < data.length - 1; p++) {
            float lastPointX = xPosition(p);
            float lastPointY = yPosition(data[p], kind);
            float curPointX = xPosition(p+1);
            float curPointY = yPosition(data[limitRange(p + 1,data)],kind);
            // Control points follow the slope between the two neighbours of each end, scaled by
            // 0.02, so the curve stays close to straight segments. Example: neighbours at x 90 and
            // 110 move the first control point 0.4 px past the start. At the ends the clamped
            // index repeats the end point.
            float lookBack = 0.02f;
            float firstPointX = lastPointX + (curPointX - xPosition(limitRange(p - 1,data))) * lookBack;
            float firstPointY = lastPointY + (curPointY - yPosition(data[limitRange(p - 1,data)],kind)) * lookBack;
            float lookForward = 0.02f;

            float secondPointX = curPointX - lookForward * (xPosition(limitRange(p + 2,data)) - lastPointX);
            float secondPointY = curPointY - lookForward * (yPosition(data[limitRange(p + 2,data)],kind) - lastPointY);

            path.cubicTo(firstPointX, firstPointY, secondPointX, secondPointY, curPointX, curPointY);
        }
        return path;
    }

    // Draws grid: axis labels, horizontal & vertical dashed lines
    private void drawGrid(Canvas canvas) {

        speedScale = findMax(speedPoints);
        altitudeScale = findMax(altitudePoints);

        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(0xFF777777);
        gridPaint.setStrokeWidth(1);
        // Dash and gap are each width/120 px after integer division, so a 600 px wide view gives 5
        // px dashes.
        gridPaint.setPathEffect(new DashPathEffect(new float[] {getWidth()/120,getWidth()/120},0));
        // text height is 12 dp. Convert it to pixels according to density of this device
        float textSize = 12*(getContext().getResources().getDisplayMetrics().densityDpi/160f);
        speedTextPaint.setStyle(Paint.Style.FILL);
        speedTextPaint.setColor(getResources().getColor(R.color.red_button_normal));
        speedTextPaint.setStrokeWidth(1);
        speedTextPaint.setTextAlign(Paint.Align.LEFT);
        speedTextPaint.setTextSize(textSize);
        speedTextPaint.setAntiAlias(true);
        altitudeTextPaint.setStyle(Paint.Style.FILL);
        altitudeTextPaint.setColor(0xFF2196F3);
        altitudeTextPaint.setColor(getResources().getColor(R.color.actionbar));
        altitudeTextPaint.setStrokeWidth(1);
        altitudeTextPaint.setTextAlign(Paint.Align.RIGHT);
        altitudeTextPaint.setTextSize(textSize);
        altitudeTextPaint.setAntiAlias(true);
        // Draw speed and altitude captions
        // Check what is the metric and use correct strings
        if (ActivityMain.metric) {
            // The baseline sits 1.08 text heights from the top. The speed caption is left-aligned
            // and the altitude caption is right-aligned near the right edge.
            canvas.drawText(getContext().getResources().getString(R.string.g_speed_km_h), getPaddingLeft() + getWidth() * 0.01f, textSize * 1.08f, speedTextPaint);
            canvas.drawText(getContext().getResources().getString(R.string.g_altitude_m), getPaddingLeft() + getWidth() * 0.99f, textSize * 1.08f, altitudeTextPaint);
        } else {
            canvas.drawText(getContext().getResources().getString(R.string.g_speed_mi_h), getPaddingLeft() + getWidth() * 0.01f, textSize * 1.08f, speedTextPaint);
            canvas.drawText(getContext().getResources().getString(R.string.g_altitude_ft), getPaddingLeft() + getWidth() * 0.99f, textSize * 1.08f, altitudeTextPaint);
        }
        // Draw horizontal dashed lines and values (speed on left, altitude on right)
        int lines = 8; // Number of horizontal grid intervals
        for (int l = 1; l < lines; l++) {
            // Line spacing is height/8 in integer pixels. Lines 1 to 7 are drawn, with none at the
            // top or bottom edge. Each label is the value that yPosition puts on its line, so with
            // no padding speed runs from 1.0125 maxSpeed on line 1 to 0.075 maxSpeed on line 6;
            // line 7 lies under speed 0 and gets no speed label.
            float lineY = getHeight() / lines * l;
            canvas.drawLine(getPaddingLeft() + 0, lineY, getWidth(), lineY, gridPaint);
            float speedLabel = maxSpeed * (yPosition(0, 0) - lineY) / (yPosition(0, 0) - yPosition(maxSpeed, 0));
            if (speedLabel >= 0) canvas.drawText(String.format("%.1f", speedLabel), getPaddingLeft() + getWidth() * 0.01f, textSize / 2 + lineY, speedTextPaint);
            // Altitude values are not shown on the two top lines
            if (l > 2) {
                // Altitude labels run from 1.09 maxAltitude on line 3 to 0.22 maxAltitude on line
                // 7, so 320 gives 350, 280, 210, 140, 70. Lines 1 and 2 would show values further
                // above the maximum.
                canvas.drawText(String.format("%.0f", maxAltitude * (yPosition(0, 1) - lineY) / (yPosition(0, 1) - yPosition(maxAltitude, 1))), getPaddingLeft() + getWidth() * 0.99f, lineY + textSize / 2, altitudeTextPaint);
            }
        }
        // Draw vertical dashed lines
        for (int x = getWidth() / 10; x < getWidth() * 0.95; x += getWidth() / 10) {
            // Verticals are drawn every width/10 px up to 95% of the width, giving nine lines and
            // none at either edge. Width 600 gives x = 60..540.
            canvas.drawLine(x, 0, x, getHeight(), gridPaint);
        }

    }

    // Draw graph itself: using drawPath and cubicTo to create Bezier curve
   private void drawGraph(Canvas canvas) {
        // Scale elevation & speed by their maximum values
        speedScale = maxSpeed;
        altitudeScale = maxAltitude;
        // The area is filled first, and then its border is stroked over the same path.
        Path areaPath = buildPath(altitudePoints,altitudeScale,1);
        altitudeFillPaint.reset();
        altitudeFillPaint.setStyle(Paint.Style.FILL);
        altitudeFillPaint.setStrokeWidth(getWidth()/140);
        altitudeFillPaint.setAntiAlias(true);
        // The gradient runs from a third of the height to the bottom. CLAMP paints everything
        // above that third in the first colour.
        Shader shaderArea = new LinearGradient(0, getHeight()/3, 0, getHeight(),  getResources().getColor(R.color.graph_altitude_min),getResources().getColor(R.color.actionbar),  Shader.TileMode.CLAMP);
        altitudeFillPaint.setShader(shaderArea);
        // Dropping to the bottom-right corner closes the area together with the bottom-left start,
        // and the fill closes the path implicitly. The border drawn next also strokes this drop
        // and the left edge.
        areaPath.lineTo(getWidth(), getHeight());
        canvas.drawPath(areaPath, altitudeFillPaint);
        // draw area border
        altitudeLinePaint.reset();
        altitudeLinePaint.setStyle(Paint.Style.STROKE);
        altitudeLinePaint.setStrokeWidth(getWidth()/140);
        altitudeLinePaint.setAntiAlias(true);
        // Both gradient colours are the same, so this shader gives a solid border.
        shaderArea = new LinearGradient(0, getHeight(), 0, getHeight(),  getResources().getColor(R.color.actionbar),getResources().getColor(R.color.actionbar),  Shader.TileMode.CLAMP);
        altitudeLinePaint.setShader(shaderArea);
        canvas.drawPath(areaPath,altitudeLinePaint);
        // draw speed line
        areaPath = buildPath(speedPoints,speedScale,0);
        speedLinePaint.reset();
        speedLinePaint.setStyle(Paint.Style.STROKE);
        speedLinePaint.setStrokeWidth(getWidth()/120);
        speedLinePaint.setAntiAlias(true);
        shaderArea = new LinearGradient(0, 0, 0, getHeight(),  getResources().getColor(R.color.red_button_normal),getResources().getColor(R.color.red_button_normal),  Shader.TileMode.CLAMP); // Red
        speedLinePaint.setShader(shaderArea);
        canvas.drawPath(areaPath, speedLinePaint);
    }

    // Sets speed and altitude series to draw
    public void setData(float[] speedData, float[] altitudeData) {
        // Process series to meet 1) unit 2) factor 3) averaging to 60 points
        for (int t = 0; t < speedData.length; t++) {
            // The caller's arrays are converted in place. Speed is divided by distanceFactor and
            // multiplied by 3.6 (per second to per hour), so 5 with factor 1 becomes 18.
            // altitudeData must be at least as long as speedData.
            speedData[t] = (speedData[t]/ActivityMain.distanceFactor)*3.6f;
            altitudeData[t] /= ActivityMain.altitudeFactor;
        }
        // Deal with graph parameters, scale and offsets before actually drawing
        maxSpeed = findMax(speedData);
        // Maxima come from the full series before averaging, so averaged peaks can sit below the
        // top of the scale.
        maxAltitude = findMax(altitudeData);
        // Reduce charts to 60 points: average speed and altitude
        if (speedData.length > 59) {
            // How many elements of the series are averaged into one point
            int average = speedData.length / 60;
            // Fresh 60-point arrays: earlier data, or a shorter series kept as is, is not summed in
            speedPoints = new float[60];
            altitudePoints = new float[60];
            // Each output point averages length/60 consecutive samples using integer division, and
            // the remainder at the end is dropped. Example: 250 samples give 4 per point and use
            // the first 240. Exactly 60 samples give one each.
            for (int p = 0; p < 60;p++) {
                for (int z=0;z<average;z++) {
                    speedPoints[p] += speedData[p * average + z];
                    altitudePoints[p] += altitudeData[p * average + z];
                }
                speedPoints[p] = speedPoints[p] / average;
                altitudePoints[p] = altitudePoints[p] / average;
            }
        } else {
            // Fewer than 60 points: take values as is
            speedPoints = speedData.clone();
            altitudePoints = altitudeData.clone();
        }
        // New data, trigger onDraw
        this.invalidate();
    }

    // Draw graph first, then grid over it
    @Override
    protected void onDraw(Canvas canvas) {
        // The order matters: the grid and labels are painted over the area and line, so they stay
        // visible.
        drawGraph(canvas);
        drawGrid(canvas);
    }

}
