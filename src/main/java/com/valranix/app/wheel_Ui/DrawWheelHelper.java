package com.valranix.app.wheel_Ui;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * Builds the paints and outline paths ThreeLayersWheel draws its three rings with.
 */
public class DrawWheelHelper {
    private static final int COVER_COLOR = 0x99000000;
    private static final int SHADOW_COLOR = 0x80000000;

    private int centerX;
    private int centerY;
    private int outlineStrokeWidth;
    private int pointerPositionOffset;
    private int pointerSize;

    public DrawWheelHelper(int centerX, int centerY, int outlineStrokeWidth, int pointerPositionOffset, int pointerSize) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.outlineStrokeWidth = outlineStrokeWidth;
        this.pointerPositionOffset = pointerPositionOffset;
        this.pointerSize = pointerSize;
    }

    /**
     * Rings are drawn as arcs without the centre, so the slices are strokes as wide as the ring.
     */
    public Paint getWheelPaint(int strokeWidth) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        return paint;
    }

    /**
     * The shadow layer only shows with a software layer, which ThreeLayersWheel sets for it.
     */
    public Paint getWheelOutlinePaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeWidth(outlineStrokeWidth);
        paint.setShadowLayer(outlineStrokeWidth, 0, 0, SHADOW_COLOR);
        return paint;
    }

    /**
     * Type 0 fills the inner disc; any other type is a ring whose width the caller sets.
     */
    public Paint getWheelCoverPain(int type) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(COVER_COLOR);
        paint.setStyle(type == 0 ? Paint.Style.FILL : Paint.Style.STROKE);
        return paint;
    }

    /**
     * Both edges of the ring centred on radius, plus the pointer: a triangle above the top of the
     * ring, pointerPositionOffset beyond its outer edge, with its tip towards the centre.
     */
    public Path getPath(float radius, int strokeWidth) {
        Path path = new Path();
        float outerRadius = radius + strokeWidth / 2f;
        path.addCircle(centerX, centerY, radius - strokeWidth / 2f, Path.Direction.CW);
        path.addCircle(centerX, centerY, outerRadius, Path.Direction.CW);
        float top = centerY - outerRadius - pointerPositionOffset;
        path.moveTo(centerX - pointerSize / 2f, top);
        path.lineTo(centerX + pointerSize / 2f, top);
        path.lineTo(centerX, top + pointerSize);
        path.close();
        return path;
    }
}
