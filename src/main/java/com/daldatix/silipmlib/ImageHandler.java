package com.daldatix.silipmlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Monochrome image packets: the alignment byte, then the image as a one-bit BMP file, which is
 * written first to the app's my_monochrome_image.bmp.
 */
class ImageHandler {

	static final String IMAGE_FILE = "my_monochrome_image.bmp";
	private final Context context;

	ImageHandler(Context context) {
		this.context = context;
	}

	byte[] getMonoChromeImagePacket(Bitmap bitmap, byte alignment) throws IOException {
		try (OutputStream out = context.openFileOutput(IMAGE_FILE, Context.MODE_PRIVATE)) {
			out.write(monochromeBmp(bitmap));
		}
		ByteArrayOutputStream packet = new ByteArrayOutputStream();
		packet.write(alignment);
		try (InputStream in = context.openFileInput(IMAGE_FILE)) {
			byte[] file = new byte[(int) context.getFileStreamPath(IMAGE_FILE).length()];
			new DataInputStream(in).readFully(file);
			packet.write(file);
		}
		return packet.toByteArray();
	}

	/** A one-bit BMP: black (index 0) where the pixel is darker than mid grey, white (index 1) elsewhere. */
	private static byte[] monochromeBmp(Bitmap bitmap) {
		int width = bitmap.getWidth(), height = bitmap.getHeight();
		int rowBytes = (width + 31) / 32 * 4, offset = 14 + 40 + 8, size = offset + rowBytes * height;
		byte[] bmp = new byte[size];
		bmp[0] = 'B';
		bmp[1] = 'M';
		putInt(bmp, 2, size);
		putInt(bmp, 10, offset);
		putInt(bmp, 14, 40);
		putInt(bmp, 18, width);
		putInt(bmp, 22, height);
		bmp[26] = 1;
		bmp[28] = 1;
		putInt(bmp, 34, rowBytes * height);
		putInt(bmp, 46, 2);
		putInt(bmp, 58, 0xFFFFFF);
		for (int y = 0; y < height; y++) {
			int row = offset + (height - 1 - y) * rowBytes;
			for (int x = 0; x < width; x++) {
				int pixel = bitmap.getPixel(x, y);
				int grey = (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3;
				if (Color.alpha(pixel) < 128 || grey >= 128) {
					bmp[row + x / 8] |= (byte) (0x80 >> (x % 8));
				}
			}
		}
		return bmp;
	}

	private static void putInt(byte[] b, int at, int value) {
		for (int i = 0; i < 4; i++) {
			b[at + i] = (byte) (value >> (8 * i));
		}
	}
}
