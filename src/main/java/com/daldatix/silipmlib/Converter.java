/*
 * Renders text into a white-backed bitmap wrapped at 435 pixels wide, and frames any bitmap in a
 * solid-colour border. The two methods share no state, so the output of textAsBitmap can be passed
 * straight to addBorder.
 */
package com.daldatix.silipmlib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class Converter {
    public Bitmap textAsBitmap(String text, float textSize,float stroke, int color, Typeface typeface)
    {
        TextPaint paint = new TextPaint();
        paint.setColor(color);
        paint.setTextSize(textSize);
        paint.setStrokeWidth(stroke);
        paint.setTypeface( typeface );
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.LEFT);
        // ascent() is negative, so negating it gives the height above the baseline, and the cast
        // drops any fraction.
        float baseline = (int) (-paint.ascent() + 3f);
        int width = 435;
        Layout.Alignment align = Layout.Alignment.ALIGN_NORMAL;
        Float spaceMult = 1.0f;
        Float spaceAdd = 1.0f;
        boolean includepad = false;
        StaticLayout layout = new StaticLayout(text, 0, text.length(), paint, width, align, spaceMult, spaceAdd, includepad);
        int height = layout.getLineCount();
        // Each line is given (int)(baseline + descent + 3) pixels before multiplying by the line
        // count, plus ten; with ascent -20 and descent 5, two lines give 31 * 2 + 10 = 72.
        Bitmap image = Bitmap.createBitmap(width,(int) (baseline + paint.descent() + 3f)  * height+10, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        // Paints opaque white first, otherwise the ARGB_8888 background would stay transparent
        // behind the text.
        canvas.drawARGB(255, 255, 255, 255);
        layout.draw(canvas);
        return image;
    }

    public Bitmap addBorder(final Bitmap bmp,
                            final int borderSize, int color)
    {
        final Bitmap bmpWithBorder = Bitmap.createBitmap(
                bmp.getWidth() + borderSize * 2,
                bmp.getHeight() + borderSize * 2, bmp.getConfig());
        final Canvas canvas = new Canvas(bmpWithBorder);
        canvas.drawColor(color);
        // The offset leaves a borderSize band of fill colour on each side; a 100x50 bitmap with
        // border 4 becomes 108x58.
        canvas.drawBitmap(bmp, borderSize, borderSize, null);
        return bmpWithBorder;
    }
}
