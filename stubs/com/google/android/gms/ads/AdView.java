// Stand-in for Google Mobile Ads' AdView (com.google.android.gms.ads), which is not served here.
// Ads are not rebuilt: a plain view that keeps the last request and, once loadAd has been called,
// shows a placeholder (a solid grey rectangle with the word "Ad"). It measures itself by its AdSize.
// No ad server, no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String adUnitId;
    private AdSize adSize;
    private AdRequest request;

    public AdView(Context context) {
        super(context);
        setWillNotDraw(false);
        backgroundPaint.setColor(Color.GRAY);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        // The size can be set again here; the real AdView throws IllegalStateException on a second
        // call.
        this.adSize = adSize;
        requestLayout();
    }

    public void loadAd(AdRequest request) {
        // Nothing checks that an ad size and an ad unit id are set; the real AdView throws
        // IllegalStateException without them.
        this.request = request;
        invalidate();
    }

    // Nothing refreshes or plays here, so there is nothing to pause or resume.
    public void pause() {
    }

    public void resume() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adSize == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(adSize.getWidthInPixels(density), widthMeasureSpec),
                resolveSize(adSize.getHeightInPixels(density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (request == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, height, backgroundPaint);
        textPaint.setTextSize(Math.max(1f, Math.min(height, width) / 3f));
        float baseline = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText("Ad", width / 2f, baseline, textPaint);
    }
}
