package com.lanvilin.lovephotos.StickerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;

import com.lanvilin.lovephotos.R;

/**
 * A sticker of the size of its drawable (sticker_transparent_background by default) with its
 * text laid out over it in a StaticLayout, centred vertically inside a small padding.
 */
public class TextSticker extends DrawableSticker {
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final float maxTextSize, minTextSize;
    String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private int color = Color.BLACK;
    private int alpha = 255;

    public TextSticker(Context context) {
        super(ContextCompat.getDrawable(context, R.drawable.sticker_transparent_background));
        float sp = context.getResources().getDisplayMetrics().scaledDensity;
        maxTextSize = 64 * sp;
        minTextSize = 6 * sp;
        paint.setTextSize(maxTextSize);
    }

    public TextSticker setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    public TextSticker setText(String text) {
        this.text = text;
        return this;
    }

    public TextSticker setTextColor(int color) {
        this.color = color;
        return this;
    }

    public TextSticker setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    public TextSticker setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        return this;
    }

    /** The text's shadow; a radius of 0 removes it. */
    public TextSticker set3d(float radius, float dx, float dy, int shadowColor) {
        paint.setShadowLayer(radius, dx, dy, shadowColor);
        return this;
    }

    /** The text's opacity, 0 (invisible) to 255 (as its colour). */
    public TextSticker setalph(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /** Takes the largest text size (at most 64sp, at least 6sp) whose layout fits the text area's height. */
    public TextSticker resizeText() {
        float size = maxTextSize;
        paint.setTextSize(size);
        while (size > minTextSize && layout().getHeight() > getHeight() - 2 * padding()) {
            size = Math.max(minTextSize, size - 1);
            paint.setTextSize(size);
        }
        return this;
    }

    private int padding() {
        return Math.min(getWidth(), getHeight()) / 10;
    }

    private StaticLayout layout() {
        return new StaticLayout(text, paint, Math.max(1, getWidth() - 2 * padding()), alignment, 1f, 0f, false);
    }

    @Override
    void drawContent(Canvas canvas) {
        super.drawContent(canvas);
        paint.setColor(color);
        paint.setAlpha(Color.alpha(color) * alpha / 255);
        StaticLayout layout = layout();
        canvas.save();
        canvas.translate(padding(), (getHeight() - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }
}
