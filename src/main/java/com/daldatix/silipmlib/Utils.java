package com.daldatix.silipmlib;

import android.graphics.Bitmap;

/**
 * Bitmaps as print commands.
 */
class Utils {

	static byte[] decodeBitmap(Bitmap bitmap) {
		PrintRasterImage image = new PrintRasterImage(bitmap);
		image.PrepareImage(PrintRasterImage.dither.floyd_steinberg, 128);
		return image.getPrintImageData();
	}
}
