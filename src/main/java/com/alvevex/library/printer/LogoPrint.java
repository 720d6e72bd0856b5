package com.alvevex.library.printer;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Class with a bunch of static methods to convert Bitmaps into bit-packed
 * monochrome data and graphics commands for a thermal printer.
 */
public class LogoPrint {

    private static final byte ESC = 0x1b;

    /**
     * Packed data is sliced into blocks of at most this many rows. Each block gets its own
     * graphics header.
     */
    private static final int MAX_ROWS_PER_BLOCK = 200;

	/**
	 * Printable width in pixels. Wider images are clipped to it, and narrower ones are padded on
	 * the left to align them.
	 */
	private static final int MAX_WIDTH = 144;

    public static byte[] printGraphic(int heigh,int width, byte[] bytes) {
        // The header below uses only the row count and width. (byte) casts keep the low 8 bits, so
        // a 200-row block at width 144 gives 200 and 18.
        // Header: ESC '#', row count, bytes per row (a partial byte counts whole)
        byte[] command = new byte[] { ESC, 0x23, (byte)heigh, (byte)((width + 7) / 8)};

        return command;
    }

     /**
     * Converts the RGB bitmap to gray scale, to black & white with
     * error-diffusion dithering, and finally to a byte array with a
     * bit-packed monochrome representation.  The data is split into
     * blocks of at most MAX_ROWS_PER_BLOCK rows.
     *
     * @param input A 32-bit RGB bitmap.
     * @return the packed data of every block, each block after the first preceded by its own
     *         graphics command, or null if there are no rows
     */
    public static byte[] printImage(Bitmap input, ImageScale scale, ImageAlignment alignment) {
        byte[] block = null;
        ByteArrayOutputStream blocks = new ByteArrayOutputStream();

        int bitmapWidth = input.getWidth();
        int bitmapHeight = input.getHeight();

        // Scales down by plain subsampling with no averaging. With factor 4, only every fourth
        // pixel of every fourth row is used.
        int factor = chooseScaleFactor(scale, bitmapWidth);

        int printWidth = bitmapWidth / factor;
        int printHeight = bitmapHeight / factor;

        // The clamp runs after scaling, so a 4:1 image from a very wide bitmap can still be wider
        // than 144 and is cut on the right.
        if (printWidth >= MAX_WIDTH)
            printWidth = MAX_WIDTH;

        byte[][] grayScaleBytes = grayScale(input, factor, printWidth, printHeight);

        byte[][] ditherBytes = dither(grayScaleBytes);

        // The offset is zero whenever the width was clamped to MAX_WIDTH, so alignment only
        // affects narrower images.
        int xOffset = computeAlignment(printWidth, alignment);

        byte[] bigArray = alignAndPack(ditherBytes, xOffset);

        int rowOffset = 0;
        int rangeStart = 0;
        // The loop body never runs when printHeight is 0, so block stays null. Each pass advances
        // rowOffset by the rows it consumed.
        for (rowOffset = 0; (printHeight - rowOffset) > 0; ) {
            int remainingRows = printHeight - rowOffset;


            int printRowsPerBlock = (remainingRows < MAX_ROWS_PER_BLOCK) ? remainingRows : MAX_ROWS_PER_BLOCK;

            // Example: 75 px wide centred gives offset 34, so 109 bits per row, padded to 14
            // bytes. 200 rows give 2800 bytes.
            int rangeEnd = rangeStart + printRowsPerBlock * ((printWidth + xOffset + 7) / 8);

            block = Arrays.copyOfRange(bigArray, rangeStart, rangeEnd);

            // The caller sends the first block's command; each later block carries its own.
            if (rowOffset > 0)
                blocks.write(printGraphic(printRowsPerBlock, printWidth + xOffset, block), 0, 4);
            blocks.write(block, 0, block.length);

            rowOffset += printRowsPerBlock;
            rangeStart = rangeEnd;
        }

        return (block == null) ? null : blocks.toByteArray();
    }

    /**
     * Converts the RGB bitmap to gray scale, to black & white with
     * error-diffusion dithering, and finally to a byte array with a
     * bit-packed monochrome representation.  The data is split into
     * blocks of at most MAX_ROWS_PER_BLOCK rows, each with its own
     * graphics command.
     *
     * @param input A 32-bit RGB bitmap.
     * @return the graphics command of the first block, or null if there are no rows
     */
    public static byte[] printImageCommand(Bitmap input, ImageScale scale, ImageAlignment alignment) {
        byte[] command = null;
        int bitmapWidth = input.getWidth();
        int bitmapHeight = input.getHeight();

        // Same pipeline as printImage, but the result is the header of the first block rather than
        // its data.
        int factor = chooseScaleFactor(scale, bitmapWidth);

        int printWidth = bitmapWidth / factor;
        int printHeight = bitmapHeight / factor;

        if (printWidth >= MAX_WIDTH)
            printWidth = MAX_WIDTH;

        byte[][] grayScaleBytes = grayScale(input, factor, printWidth, printHeight);

        byte[][] ditherBytes = dither(grayScaleBytes);

        int xOffset = computeAlignment(printWidth, alignment);

        byte[] bigArray = alignAndPack(ditherBytes, xOffset);

        int rowOffset = 0;
        int rangeStart = 0;
        for (rowOffset = 0; (printHeight - rowOffset) > 0; ) {
            int remainingRows = printHeight - rowOffset;

            int printRowsPerBlock = (remainingRows < MAX_ROWS_PER_BLOCK) ? remainingRows : MAX_ROWS_PER_BLOCK;

            int rangeEnd = rangeStart + printRowsPerBlock * ((printWidth + xOffset + 7) / 8);

            byte[] block = Arrays.copyOfRange(bigArray, rangeStart, rangeEnd);
            // printImage's data carries the later blocks' headers.
            if (command == null)
                command = printGraphic(printRowsPerBlock, printWidth + xOffset, block);

            rowOffset += printRowsPerBlock;
            rangeStart = rangeEnd;
        }

        return command;
    }

    /**
     * Convert a color bitmap to a grayscale byte array using a color luminance
     * algorithm.
     * Luminance = 0.21*red + 0.72*green + 0.07*blue
     *
     * @param bitmap       A 32-bit color bitmap.
     * @return grayscale 8-bit pixel array
     */
    private static byte[][] grayScale(Bitmap bitmap, int scaleFactor, final int printWidth, final int printHeight) {

        // Get the width of the image
        int width = bitmap.getWidth();
        // Holds one full source row. Only every scaleFactor-th entry is sampled.
        int[] pixels = new int[width];

        // Create a 2D byte array of 1 byte per pixel
        byte[][] result = new byte[printHeight][printWidth];
        for (int row = 0; row < printHeight; row++) {

            // Reads source row row*scaleFactor. printHeight = height/factor keeps this inside the
            // bitmap.
            bitmap.getPixels(pixels, 0, width, 0, row * scaleFactor, width, 1);
            for (int x = 0; x < printWidth; x++) {
                int color = pixels[x * scaleFactor];
                // Alpha is ignored, so transparent pixels convert by their RGB values alone.
                int R = (color & 0xff0000) >> 16;
                int G = (color & 0xff00) >> 8;
                int B = (color & 0xff) >> 0;

                // Integer weights out of 100, close to the Rec. 709 luma weights, so white stays 255.
                int luminance = (R * 21 + G * 72 + B * 7) / 100;
                result[row][x] = (byte) luminance;
            }
        }
        return result;
    }

    /**
     * Floyd-Steinberg error diffusion done in place. The input array is changed and also returned.
     */
    private static byte[][] dither(byte[][] bwPixels) {
        int rowCount = bwPixels.length;
        int colCount = (rowCount > 0) ? bwPixels[0].length : 0;

        // Dither the grayscale image to black and white (error diffusion).
        for (int row = 0; row < rowCount; row++) {
            byte[] nextRow = null;
            byte[] currentRow = bwPixels[row];

            if (row < rowCount - 1)
                nextRow = bwPixels[row + 1];

            for (int col = 0; col < colCount; col++) {
                // Masking with 0xff reads the signed byte as 0..255.
                int oldPixel = (currentRow[col] & 0xff);
                // The threshold is at 128. 0xff is stored back as byte -1, which is what later
                // packing tests with < 0.
                int newPixel = (oldPixel >= 128) ? 0xff : 0;
                currentRow[col] = (byte) newPixel;

                int err = oldPixel - newPixel;

                int rightCol = col + 1;
                int leftCol = col - 1;

                if (rightCol < colCount) {
                    int a = currentRow[rightCol] & 0xff;
                    // Error shares are 7, 3, 5 and 1 sixteenths. >> 4 rounds negative errors
                    // toward minus infinity. Example: err 100 gives 700 >> 4 = 43.
                    a += ((err * 7) >> 4);
                    // Clamping keeps neighbours within 0..255 before they are narrowed back to a
                    // byte.
                    a = (a < 0) ? 0 : a;
                    a = (a > 0xff) ? 0xff : a;
                    currentRow[rightCol] = (byte) a;
                }
                // The last row has no next row, so only the right neighbour receives error there.
                if (nextRow != null) {
                    if (leftCol >= 0) {
                        int b = nextRow[leftCol] & 0xff;
                        b += ((err * 3) >> 4);
                        b = (b < 0) ? 0 : b;
                        b = (b > 0xff) ? 0xff : b;
                        nextRow[leftCol] = (byte) b;
                    }

                    int c = nextRow[col] & 0xff;
                    c += ((err * 5) >> 4);
                    c = (c < 0) ? 0 : c;
                    c = (c > 0xff) ? 0xff : c;
                    nextRow[col] = (byte) c;

                    if (rightCol < colCount) {
                        int d = nextRow[rightCol] & 0xff;
                        d += ((err * 1) >> 4);
                        d = (d < 0) ? 0 : d;
                        d = (d > 0xff) ? 0xff : d;
                        nextRow[rightCol] = (byte) d;
                    }
                }
            }
        }
        return bwPixels;
    }

    private static int computeAlignment(int printWidth, ImageAlignment alignment) {
        // Example: width 75, centre gives (144 - 75) / 2 = 34 blank pixels. Right alignment gives
        // 69.
        int offset = 0;
        if (printWidth < MAX_WIDTH) {
            switch (alignment) {
                case IMAGE_LEFT:
                    offset = 0;
                    break;
                case IMAGE_CENTER:
                    offset = (MAX_WIDTH - printWidth) / 2;
                    break;
                case IMAGE_RIGHT:
                    offset = MAX_WIDTH - printWidth;
                    break;
                default:
                    break;
            }
        }
        return offset;
    }

    /**
     * Packs pixels MSB-first, 8 per byte, with each row preceded by xOffset zero bits and padded
     * with zero bits to a whole byte. Here a white pixel (value >= 128) becomes bit 1.
     */
    private static byte[] alignAndPack(byte[][] bwBytes, int xOffset) {
        // Create a buffer for packing the bytes
        int width = (bwBytes.length > 0) ? bwBytes[0].length : 0;
        int height = bwBytes.length;
        // Each row takes whole bytes.
        int size = ((width + xOffset + 7) / 8) * height;
        byte[] result = new byte[size];
        int resultOffset = 0;
        // The same padding is applied to every row.
        int zeroCount = xOffset;

        for (int row = 0; row < height; row++) {
            // Insert left padding (0's)
            resultOffset += zeroCount / 8;
            int shiftOffset = zeroCount % 8;
            // Pack the row of pixels (8 per byte), shifting directly in the buffer
            for (int col = 0; col < width; col++) {
                // Set the bit for white pixels
                byte pixel = (byte) ((bwBytes[row][col] < 0) ? 1 : 0);
                // Shifting the existing byte left pushes earlier bits toward the MSB. The first
                // bit stored ends up leftmost.
                result[resultOffset] = (byte) ((result[resultOffset] << 1) | pixel);
                shiftOffset++;
                if (shiftOffset >= 8) {
                    resultOffset++;
                    shiftOffset = 0;
                }
            }
            // Left-align a trailing partial byte, so that the next row starts on a new byte
            if (shiftOffset > 0) {
                result[resultOffset] = (byte) (result[resultOffset] << (8 - shiftOffset));
                resultOffset++;
            }
        }
        return result;
    }


    /**
     * SCALE_FULL_IMAGE picks the smallest factor among 1, 2 and 4 that fits. Example: width 300
     * gives 150, which is not < 144, so the factor is 4 and the width is 75.
     */
    private static int chooseScaleFactor(ImageScale scale, int bitmapWidth) {
        // Select the method to scale the image
        if (scale == ImageScale.SCALE_FULL_IMAGE) {
            if (bitmapWidth < MAX_WIDTH)
                scale = ImageScale.SCALE_ONE_TO_ONE;
            else if ((bitmapWidth / ImageScale.SCALE_TWO_TO_ONE.getValue()) < MAX_WIDTH)
                scale = ImageScale.SCALE_TWO_TO_ONE;
            else
                scale = ImageScale.SCALE_FOUR_TO_ONE;
        }
        return scale.getValue();
    }

    /**
     * Utility method to dump the grayscale or B&W byte arrays to a file.
     * @param byteArray
     * @param fileName
     */
    private static void dumpImageArray(byte[][] byteArray, String fileName) {
        // target path
        File imageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File outFile = new File(imageDirectory, fileName);

        OutputStream outStream = null;
        try {
            outStream = new FileOutputStream(outFile);
            for (int i = 0; i < byteArray.length; i++) {
                byte[] row = byteArray[i];
                outStream.write(row);
            }

            // The stream is closed only on success. If a write throws, it stays open.
            outStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
