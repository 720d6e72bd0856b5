package com.alvevex.library.printer;

import android.graphics.Bitmap;

/**
 * Receipt images, printed as LogoPrint prints them.
 */
public class ReceiptPrint {

    public static byte[] printImage(Bitmap bitmap, ImageScale scale, ImageAlignment alignment) {
        return LogoPrint.printImage(bitmap, scale, alignment);
    }

    public static byte[] printImageCommand(Bitmap bitmap, ImageScale scale, ImageAlignment alignment) {
        return LogoPrint.printImageCommand(bitmap, scale, alignment);
    }
}
