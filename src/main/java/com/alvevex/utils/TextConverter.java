/*
 * Draws wrapped text onto a 144-pixel-wide bitmap sized to its line count, and frames a bitmap in
 * a solid-colour border.
 */
package com.alvevex.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextConverter {

    public  Bitmap textAsBitmap(String text, float textSize,float strokeWidth, int textColor, Typeface fontname,int imageHeight) {
        TextPaint paint = new TextPaint();
        paint.setColor(textColor);
        paint.setDither(false);
        paint.setTextSize(textSize);
        paint.setStrokeWidth(strokeWidth);
        paint.setTypeface(fontname);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.LEFT);
        // Each line gets the ascent's size plus 3 plus the descent, so an ascent of -20 and a
        // descent of 5 give 28 rows per line; 3 lines give 84, plus imageHeight spare rows.
        int height = (int) (-paint.ascent() + 3);
        // Text wraps at the 144-pixel width of the bitmap.
        StaticLayout staticLayout=new StaticLayout(text,0,text.length(),paint,144, Layout.Alignment.ALIGN_NORMAL,1,0,false);
        int line=staticLayout.getLineCount();
        height=(int)(height+paint.descent())*line;
        Bitmap image = Bitmap.createBitmap(144, height+imageHeight, Bitmap.Config.ARGB_4444);
        staticLayout.draw(new Canvas(image));
        return image;
    }

    /**
     * The result is larger by twice the border in each direction: 100x50 with border 4 becomes
     * 108x58. It is filled with borderColor, then the source is drawn offset by border.
     */
    public Bitmap addBorder(Bitmap resource,int border,int borderColor) {
        int width = resource.getWidth();
        int height = resource.getHeight();
        int doubleBorder = border*2;
        Bitmap result = Bitmap.createBitmap(width+doubleBorder, height+doubleBorder, resource.getConfig());
        Canvas canvas = new Canvas(result);
        canvas.drawColor(borderColor);
        canvas.drawBitmap(resource, border, border, null);
        return result;
    }
}
