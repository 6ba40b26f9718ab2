// Stand-in for youth Banner's RectangleIndicator: one (rounded) rectangle per page, the selected one wider and
// in the selected colour.
package com.youth.banner.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.youth.banner.config.IndicatorConfig;

public class RectangleIndicator extends View implements Indicator {
    private final IndicatorConfig config = new IndicatorConfig();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RectangleIndicator(Context context) {
        super(context);
    }

    public RectangleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public IndicatorConfig getIndicatorConfig() {
        return config;
    }

    @Override
    public void onPageChanged(int count, int currentPosition) {
        config.indicatorSize = count;
        config.currentPosition = currentPosition;
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        config.currentPosition = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int n = config.indicatorSize;
        int width = n <= 1 ? 0 : (n - 1) * (config.normalWidth + config.space) + config.selectedWidth;
        setMeasuredDimension(width, n <= 1 ? 0 : config.height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = config.indicatorSize;
        if (n <= 1) {
            return;
        }
        float left = 0;
        for (int i = 0; i < n; i++) {
            boolean selected = i == config.currentPosition;
            int w = selected ? config.selectedWidth : config.normalWidth;
            paint.setColor(selected ? config.selectedColor : config.normalColor);
            canvas.drawRoundRect(new RectF(left, 0, left + w, config.height), config.radius, config.radius, paint);
            left += w + config.space;
        }
    }
}
