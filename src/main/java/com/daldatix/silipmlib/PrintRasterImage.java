package com.daldatix.silipmlib;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * A bitmap as one raster print command: GS v 0, the width in bytes and the height in dots (low
 * byte first), then the rows, one bit a dot, leftmost dot in bit 7, a set bit printed black.
 */
public class PrintRasterImage {

	public enum dither { floyd_steinberg }

	private final Bitmap bitmap;
	private byte[] printImageData;

	public PrintRasterImage(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/** Dithers the image to one bit a dot; a grey below the threshold prints. */
	public void PrepareImage(dither method, int threshold) {
		int width = bitmap.getWidth(), height = bitmap.getHeight(), widthBytes = (width + 7) / 8;
		int[] grey = new int[width * height];
		for (int i = 0; i < grey.length; i++) {
			int pixel = bitmap.getPixel(i % width, i / width);
			int value = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
			// transparent pixels are paper
			grey[i] = 255 - Color.alpha(pixel) * (255 - value) / 255;
		}
		byte[] data = new byte[8 + widthBytes * height];
		data[0] = 0x1D;
		data[1] = 0x76;
		data[2] = 0x30;
		data[4] = (byte) widthBytes;
		data[5] = (byte) (widthBytes >> 8);
		data[6] = (byte) height;
		data[7] = (byte) (height >> 8);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int old = grey[y * width + x];
				int dot = old < threshold ? 0 : 255;
				if (dot == 0) {
					data[8 + y * widthBytes + x / 8] |= (byte) (0x80 >> (x % 8));
				}
				int error = old - dot;
				spread(grey, width, height, x + 1, y, error * 7 / 16);
				spread(grey, width, height, x - 1, y + 1, error * 3 / 16);
				spread(grey, width, height, x, y + 1, error * 5 / 16);
				spread(grey, width, height, x + 1, y + 1, error / 16);
			}
		}
		printImageData = data;
	}

	private static void spread(int[] grey, int width, int height, int x, int y, int error) {
		if (x >= 0 && x < width && y < height) {
			grey[y * width + x] += error;
		}
	}

	public byte[] getPrintImageData() {
		return printImageData;
	}
}
