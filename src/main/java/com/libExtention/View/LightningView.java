/*
 * Draws a translucent white diagonal band over the view's bounds. A repeating two-second
 * ValueAnimator from 0 to 1 and a global layout listener are attached in the constructor; both are
 * handed this view. The static accessors expose the private state, including the gradient matrix
 * and the sweep size. Nothing is drawn until setLayoutReady(true) has been called and the view has
 * a size.
 */
package com.libExtention.View;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import unnamed.LightningAnimatorUpdater;
import unnamed.LightningLayoutListener;

/**
 * A view that sweeps a band of light across itself, again and again, once it is laid out.
 */
public class LightningView extends View {
    private final Paint paint = new Paint();
    private final Matrix gradientMatrix = new Matrix();
    /**
     * Cancelled in onDetachedFromWindow so it stops sending updates once the view is off screen.
     */
    private final ValueAnimator animator;
    private LinearGradient gradient;
    private float sweepWidth;
    private float sweepHeight;
    private float translateX;
    private float translateY;
    /**
     * Stays false until setLayoutReady sets it, so onDraw draws nothing before then.
     */
    private boolean layoutReady = false;

    public LightningView(Context context) {
        this(context, null);
    }

    public LightningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new LightningAnimatorUpdater(this));
        getViewTreeObserver().addOnGlobalLayoutListener(new LightningLayoutListener(this));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        sweepWidth = w;
        sweepHeight = h;
        // The gradient runs from (0,0) to (w/2,h): transparent at both ends and white with alpha
        // 0x88 in the middle, and CLAMP keeps points past the ends transparent. For a 200x100 view
        // it spans from (0,0) to (100,100).
        gradient = new LinearGradient(0, 0, w / 2f, h, new int[]{0x00FFFFFF, 0x88FFFFFF, 0x00FFFFFF},
                new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP);
        // The local matrix is the same gradientMatrix object that getGradientMatrix returns.
        gradient.setLocalMatrix(gradientMatrix);
        paint.setShader(gradient);
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // gradient is null until the first onSizeChanged, so this check also prevents drawing
        // before the view has a size.
        if (layoutReady && gradient != null) {
            canvas.drawRect(0, 0, sweepWidth, sweepHeight, paint);
        }
    }

    public static void setTranslateX(LightningView view, float x) {
        view.translateX = x;
    }

    public static float getTranslateX(LightningView view) {
        return view.translateX;
    }

    public static void setTranslateY(LightningView view, float y) {
        view.translateY = y;
    }

    public static float getTranslateY(LightningView view) {
        return view.translateY;
    }

    public static float getSweepWidth(LightningView view) {
        return view.sweepWidth;
    }

    public static float getSweepHeight(LightningView view) {
        return view.sweepHeight;
    }

    public static Matrix getGradientMatrix(LightningView view) {
        return view.gradientMatrix;
    }

    public static LinearGradient getGradient(LightningView view) {
        return view.gradient;
    }

    public static void setLayoutReady(LightningView view, boolean ready) {
        view.layoutReady = ready;
    }

    public static ValueAnimator getAnimator(LightningView view) {
        return view.animator;
    }
}
