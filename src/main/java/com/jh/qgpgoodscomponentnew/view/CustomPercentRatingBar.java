/*
 * Draws five stars, each a grey star overlaid with an amber copy clipped to the filled share of
 * that star. onSizeChanged builds one star path sized to the view and onDraw shifts it along for
 * each slot; setStarMark stores the mark and requests a redraw.
 */
package com.jh.qgpgoodscomponentnew.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Five stars in a row, filled to the mark out of 5; a fraction fills part of a star.
 */
public class CustomPercentRatingBar extends View {
    private static final int STAR_COUNT = 5;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private float mStarSize;
    private float mStarMark;

    public CustomPercentRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStarMark(float mark) {
        mStarMark = mark;
        invalidate();
    }

    public float getStarMark() {
        return mStarMark;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Each star takes a fifth of the width unless the height is smaller: a 200 by 30 view
        // gives stars of 30.
        mStarSize = Math.min(w / (float) STAR_COUNT, h);
        float r = mStarSize / 2;
        mStar.reset();
        // Ten corners, outer and inner by turns, starting at the top.
        for (int i = 0; i < 10; i++) {
            // Angles step by 36 degrees from minus 90, so the first corner points straight up;
            // inner corners sit at 0.4 of the outer radius.
            double angle = Math.PI * i / 5 - Math.PI / 2;
            float radius = i % 2 == 0 ? r : r * 0.4f;
            float x = r + (float) (radius * Math.cos(angle));
            float y = r + (float) (radius * Math.sin(angle));
            if (i == 0) {
                mStar.moveTo(x, y);
            } else {
                mStar.lineTo(x, y);
            }
        }
        mStar.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < STAR_COUNT; i++) {
            canvas.save();
            canvas.translate(i * mStarSize, 0);
            mPaint.setColor(0xFFDDDDDD);
            canvas.drawPath(mStar, mPaint);
            // Filled share of star i, clamped to 0..1: a mark of 3.5 fills stars 0 to 2, half of
            // star 3 and none of star 4.
            float fill = Math.max(0, Math.min(1, mStarMark - i));
            // The clip comes after the grey pass and is undone by restore, so it limits only the
            // amber pass of this star.
            canvas.clipRect(0, 0, mStarSize * fill, mStarSize);
            mPaint.setColor(0xFFFFB400);
            canvas.drawPath(mStar, mPaint);
            canvas.restore();
        }
    }
}
