/*
 * Turns images into packed 1-bit byte arrays, loads and shrinks image files to fit those packers'
 * size limits, draws wrapped text onto a white bitmap, and saves bitmaps or packed bytes under the
 * public Pictures directory. A file logo goes through LoadLogo (bounds check, sampled decode,
 * scaleImgSize), then getNgxImageByteArray, which turns it gray, picks an Otsu threshold,
 * binarizes it in place and packs it. Static fields carry state between calls: threshold keeps the
 * last Otsu result for getThreshold, and orgImgHeight and orgImgWidth are set by isImageSizeOK for
 * LoadLogo to read right after.
 */
package com.renvevel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NgxImageFactory {

  /**
   * Width in pixels of every bitmap made by createMultiLineTextImage, and the width its text wraps
   * at.
   */
  private static int BtpLineWidth = 384;

  private static final String IMAGE_DIRECTORY_NAME = "BTP";
  private static final int MEDIA_TYPE_IMAGE = 1;
  private static final int MEDIA_TYPE_LOGO = 2;
  private static final int MEDIA_TYPE_LOGO_BIN = 3;
  private static final String IMG_WIDTH_NOT_VALID = "Image Width out of bounds, should be within 8 and 240 pixels";
  private static final String IMG_HEIGHT_NOT_VALID = "Image Height out of bounds, should be within 8 and 255 pixels";
  private static final String IMG_SIZE_NOT_MUL_8 = "Image size should be a multiple of 8";
  private static final int MIN_IMG_SIZE = 8;
  /**
   * These limits drive both the decode sampling in LoadLogo and the clamping in scaleImgSize.
   */
  private static final int maxImgPrintWidth = 240;
  private static final int maxImgPrintHeight = 500;

  /**
   * Starts at 127 and is overwritten by each otsuTreshold run; an explicit threshold passed to
   * BinarizeImage never reaches this field.
   */
  private static int threshold = 127;
  /**
   * Written by isImageSizeOK from a bounds-only decode and read by LoadLogo just after, so each
   * call replaces the previous file's values.
   */
  private static int orgImgHeight;
  private static int orgImgWidth;

  // Prevent instantiation
  private NgxImageFactory() {

  }

  /**
   * Defaults used by the path-only getNgxImageByteArray overload: alpha handling on, no inversion.
   */
  private static boolean INVERT_BITMAP = false;
  private static boolean IGNORE_ALPHA = true;

  /**
   * Otsu's method on the red channel, so the input should already be gray. Each level i splits
   * pixels into background (levels 0..i) and foreground (above i), and the level with the largest
   * wB*wF*(mB-mF)^2 wins. For example, half the pixels at 0 and half at 255 give the same positive
   * variance at every level from 0 to 254, and the strict comparison keeps 0. The result is also
   * stored in the static threshold field.
   */
  private static int otsuTreshold(Bitmap original) {

    DebugLog.logTrace();
    int[] histogram = imageHistogram(original);

    int total = original.getHeight() * original.getWidth();

    float sum = 0;
    for (int i = 0; i < 256; i++) {
      sum += i * histogram[i];
    }

    // Stays 0 when no split gives a positive variance, as with a single-colour image.
    threshold = 0;

    float sumB = 0;
    int wB = 0;
    int wF = 0;

    float mB;
    float mF;

    float max = 0;

    float between;

    for (int i = 0; i < 256; i++) {

      wB += histogram[i]; // Weight Background
      // Levels below the first occupied one have an empty background, and their mean would divide
      // by zero.
      if (wB == 0) {

        continue;
      }

      wF = total - wB;   // Weight Foreground
      // Once every pixel is in the background there is no foreground, and no higher level can
      // split anything.
      if (wF == 0) {

        break;
      }

      sumB += (float) (i * histogram[i]);

      mB = sumB / wB;             // Mean Background
      mF = (sum - sumB) / wF;     // Mean Foreground

      // Calculate Between Class Variance
      between = (float) wB * (float) wF * (mB - mF) * (mB - mF);

      // Check if new maximum found

      if (between > max) {

        threshold = i;
        max = between;
      }


    }
    return threshold;
  }

  /**
   * Counts pixels per red value 0..255; after gray conversion red equals the gray level, so this
   * is the gray histogram.
   */
  private static int[] imageHistogram(Bitmap original) {

    DebugLog.logTrace();
    int[] histogram = new int[256];

    int width = original.getWidth();
    int height = original.getHeight();

    for (int i = 0; i < histogram.length; i++) {

      histogram[i] = 0;
    }

    for (int i = 0; i < width; i++) {

      for (int j = 0; j < height; j++) {

        int pixel = original.getPixel(i, j);
        histogram[Color.red(pixel)]++;
      }
    }
    return histogram;
  }

  /**
   * Returns 127 until the first Otsu run, then the level from the most recent run, including runs
   * made inside BinarizeImage and getNgxImageByteArray.
   */
  public static int getThreshold() {
    return threshold;
  }

  /**
   * Edits the given bitmap in place and returns the same object, keeping alpha. The weights add up
   * to 0.99, so pure white 255 becomes (int) 252.45 = 252.
   */
  private static Bitmap convertToGrayScale(Bitmap original) {

    DebugLog.logTrace();
    int width = original.getWidth();
    int height = original.getHeight();

    for (int i = 0; i < width; i++) {

      for (int j = 0; j < height; j++) {

        int pixel = original.getPixel(i, j);
        int red = Color.red(pixel);
        int green = Color.green(pixel);
        int blue = Color.blue(pixel);
        int alpha = Color.alpha(pixel);

        int avg = (int) ((0.21 * red) + (0.71 * green) + (0.07 * blue));

        original.setPixel(i, j, Color.argb(alpha, avg, avg, avg));
      }
    }

    return original;
  }

  /**
   * Edits original in place in two passes: first to weighted gray, then to pure black or white. A
   * threshold of 0 or less is replaced by the Otsu level of the gray image. With threshold 127,
   * gray 128 becomes white and gray 127 becomes black, and invert swaps the two.
   */
  public static Bitmap BinarizeImage(Bitmap original, boolean alpha, boolean invert, int threshold) {

    DebugLog.logTrace();

    int avg, color, alphaVal;
    int red;
    int green;
    int blue;
    int alphaRGB;

    int width = original.getWidth();
    int height = original.getHeight();

    for (int x = 0; x < width; x++) {
      for (int y = 0; y < height; y++) {

        int pixel = original.getPixel(x, y);
        red = Color.red(pixel);
        green = Color.green(pixel);
        blue = Color.blue(pixel);
        alphaRGB = Color.alpha(pixel);
        avg = (int) ((0.21 * red) + (0.71 * green) + (0.07 * blue));
        original.setPixel(x, y, Color.argb(alphaRGB, avg, avg, avg));
      }
    }

    // The parameter hides the static field, so a positive threshold is used as given and the field
    // keeps its old value.
    if (threshold <= 0) {

      threshold = otsuTreshold(original);
    }

    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {

        color = original.getPixel(x, y);
        avg = Color.red(color);
        alphaVal = Color.alpha(color);

        // When alpha is true, pixels whose alpha is below the same threshold become white whatever
        // invert says.
        if (alpha && alphaVal < threshold) {

          original.setPixel(x, y, Color.WHITE);
        } else {

          if (avg > threshold) {

            if (invert) {

              original.setPixel(x, y, Color.BLACK);
            } else {

              original.setPixel(x, y, Color.WHITE);
            }

          } else {

            if (invert) {

              original.setPixel(x, y, Color.WHITE);
            } else {

              original.setPixel(x, y, Color.BLACK);
            }
          }
        }
      }
    }
    return original;
  }


  /**
   * Packs 8 pixels per byte with the leftmost pixel in bit 7, setting a bit for any non-black
   * pixel. Only bytes completed on even rows are stored, so the output holds (h+1)/2 rows. For
   * example, 240x100 gives h2 = 50 and 50*240/8 = 1500 bytes.
   */
  protected static byte[] getNgxImageByteArray(Bitmap bmp) {

    DebugLog.logTrace();
    int w = bmp.getWidth();
    int h = bmp.getHeight();
    int h2 = (h + 1) / 2;
    int logoSize = h2 * w / 8;

    DebugLog.logTrace("Logo w : " + w);
    DebugLog.logTrace("Logo h : " + h + " h/2 : " + h2);
    DebugLog.logTrace("Logo size : " + logoSize);

    // Width must be 8..240 and height 8..500.
    if (w > 240 || w < 8) {

      throw new IllegalArgumentException(IMG_WIDTH_NOT_VALID);
    } else if (h > 500 || h < 8) {

      throw new IllegalArgumentException(IMG_HEIGHT_NOT_VALID);
    }

    // For example 240x264 gives h2 = 132 and 132*240/8 = 3960, which passes.
    if (logoSize % 8 != 0) {

      throw new IllegalArgumentException(IMG_SIZE_NOT_MUL_8);
    }

    // z is the next bit to fill, counting down from 7, and k is the next output index.
    int y = 0, x = 0, r, z = 7, k = 0;
    byte b = 0;

    byte[] ngxbmp = new byte[logoSize];

    for (y = 0; y < h; y++) {    // height

      for (x = 0; x < w; x++) {  // width

        r = Color.red(bmp.getPixel(x, y));
        if (r > 0) {// if pixel not black, set it to 1

          b = setByteBit(b, z);
        }

        if (z == 0) {

          // only every second row is kept
          if (y % 2 == 0) {

            ngxbmp[k++] = b;
          }
          b = 0;
          z = 7;
        } else {
          z--;
        }
      }
    }

    return ngxbmp;
  }

  /**
   * Same packing as the half-height version, but every completed byte is stored, so the output is
   * h*w/8 bytes; for example 240x100 gives 3000. h2 is only logged.
   */
  protected static byte[] getUnicodeNgxImageByteArray(Bitmap bmp) {

    DebugLog.logTrace();
    int w = bmp.getWidth();
    int h = bmp.getHeight();
    int h2 = h / 2;
    int logoSize = h * w / 8;

    DebugLog.logTrace("Logo w : " + w);
    DebugLog.logTrace("Logo h : " + h + " h/2 : " + h2);
    DebugLog.logTrace("Logo size : " + logoSize);

    if (w > 240 || w < 8) {

      throw new IllegalArgumentException(IMG_WIDTH_NOT_VALID);
    } else if (h > 500 || h < 8) {

      throw new IllegalArgumentException(IMG_HEIGHT_NOT_VALID);
    }

    if (logoSize % 8 != 0) {

      throw new IllegalArgumentException(IMG_SIZE_NOT_MUL_8);
    }

    int y = 0, x = 0, r, z = 7, k = 0;
    byte b = 0;

    byte[] ngxbmp = new byte[logoSize];

    for (y = 0; y < h; y++) {    // height

      for (x = 0; x < w; x++) {  // width

        r = Color.red(bmp.getPixel(x, y));
        if (r > 0) // if pixel not black, set it to 1
        {
          b = setByteBit(b, z);
        }
        if (z == 0) { // byte is filled

          ngxbmp[k++] = b;
          b = 0;
          z = 7;
        } else {
          z--;
        }
      }
    }

    return ngxbmp;
  }

  /**
   * LoadLogo returns null for files under 8 pixels on a side, and the next step then throws
   * NullPointerException on bmp.getWidth().
   */
  protected static byte[] getNgxImageByteArray(String filePath) {

    return getNgxImageByteArray(LoadLogo(filePath), IGNORE_ALPHA, INVERT_BITMAP);
  }

  protected static byte[] getNgxImageByteArray(String filePath, boolean ignoreAlpha, boolean invertBitmaps) {

    return getNgxImageByteArray(LoadLogo(filePath), ignoreAlpha, invertBitmaps);
  }

  /**
   * Gray conversion, Otsu threshold, binarizing and packing with the even-row rule. The bitmap is
   * changed in place, and a bit is set exactly where the pixel is painted white, so the bytes
   * match what is left in bmp. The size checks run before any pixel is touched, so a rejected
   * bitmap stays unchanged.
   */
  protected static byte[] getNgxImageByteArray(Bitmap bmp, boolean ignoreAlpha, boolean invertBitmap) {

    DebugLog.logTrace();
    int w = bmp.getWidth();
    int h = bmp.getHeight();
    int h2 = (h + 1) / 2;
    int logoSize = h2 * w / 8;

    DebugLog.logTrace("Logo w : " + w);
    DebugLog.logTrace("Logo h : " + h + " h/2 : " + h2);
    DebugLog.logTrace("Logo size : " + logoSize);

    if (w > 240 || w < 8) {

      throw new IllegalArgumentException(IMG_WIDTH_NOT_VALID);
    } else if (h > 500 || h < 8) {

      throw new IllegalArgumentException(IMG_HEIGHT_NOT_VALID);
    }

    if (logoSize % 8 != 0) {

      throw new IllegalArgumentException(IMG_SIZE_NOT_MUL_8);
    }

    int y = 0, x = 0, z = 7, k = 0;
    int r, c, alpha;
    byte b = 0;

    for (int i = 0; i < w; i++) {

      for (int j = 0; j < h; j++) {

        int pixel = bmp.getPixel(i, j);
        int red = Color.red(pixel);
        int green = Color.green(pixel);
        int blue = Color.blue(pixel);
        int alpha2 = Color.alpha(pixel);

        int avg2 = (int) ((0.21 * red) + (0.71 * green) + (0.07 * blue));

        bmp.setPixel(i, j, Color.argb(alpha2, avg2, avg2, avg2));
      }
    }

    // This local hides the field, but otsuTreshold still stores the same level in the static
    // threshold.
    int threshold = otsuTreshold(bmp);
    byte[] ngxbmp = new byte[logoSize];


    for (y = 0; y < h; y++) {    // height

      for (x = 0; x < w; x++) {  // width

        c = bmp.getPixel(x, y);
        r = Color.red(c);
        alpha = Color.alpha(c);

        // The Otsu level was computed from all pixels, including transparent ones, and is reused
        // here as the alpha cutoff.
        if (ignoreAlpha && alpha < threshold) {

          bmp.setPixel(x, y, Color.WHITE);
          b = setByteBit(b, z);

        } else {

          if (r > threshold) {

            if (invertBitmap) {

              bmp.setPixel(x, y, Color.BLACK);
            } else {

              bmp.setPixel(x, y, Color.WHITE);
              b = setByteBit(b, z);
            }

          } else {

            if (invertBitmap) {

              bmp.setPixel(x, y, Color.WHITE);
              b = setByteBit(b, z);
            } else {

              bmp.setPixel(x, y, Color.BLACK);
            }
          }
        }

        // Odd rows are still binarized in bmp even though their bytes are dropped.
        if (z == 0) { // byte is filled

          if (y % 2 == 0) {

            ngxbmp[k++] = b;
          }

          b = 0;
          z = 7;
        } else {
          z--;
        }
      }
    }
    return ngxbmp;
  }

  /**
   * Bit order and polarity are the reverse of the logo packers: the first pixel goes into bit 0,
   * and a bit is set only for pure black (red exactly 0), so gray anti-aliased edges stay clear.
   * There is no size check; a 384x20 text bitmap gives 48 bytes per row and 960 in total, and
   * pixels after the last whole byte are dropped.
   */
  protected static byte[] getNgxTextImageByteArray(Bitmap bmp) {

    DebugLog.logTrace();
    int w = bmp.getWidth();
    int h = bmp.getHeight();

    int logoSize = w * h / 8;

    DebugLog.logTrace("img w : " + w);
    DebugLog.logTrace("img h : " + h);
    DebugLog.logTrace("img size : " + logoSize);

    int y = 0, x = 0, r, z = 0, k = 0;
    byte b = 0;

    byte[] ngxbmp = new byte[logoSize];

    for (y = 0; y < h; y++) {    // height

      for (x = 0; x < w; x++) {  // width

        r = Color.red(bmp.getPixel(x, y));
        if (r == 0) { // if pixel is black, set it to 1

          b = setByteBit(b, z);
        }

        if (z == 7) {

          ngxbmp[k++] = b;
          b = 0;
          z = 0;
        } else {
          z++;
        }
      }
    }
    return ngxbmp;
  }


  /**
   * Fits the image within 240x500, the packers' limits, while keeping the aspect ratio, then rounds
   * both sides down to multiples of 8. After that it lowers the height until w*h/16 is at most 4032
   * and a multiple of 8. For example, 240x496 gives 7440, and the height drops to 264, giving
   * 240*264/16 = 3960.
   */
  private static Point scaleImgSize(int w, int h) {

    Point maxXY = new Point();
    // The ratio is taken before either clamp, so both clamps keep the original proportions.
    float ratio = (float) w / h;
    DebugLog.logTrace(" x : " + w + " y : " + h);

    if (w > maxImgPrintWidth) {

      DebugLog.logTrace("into fix  width");
      w = maxImgPrintWidth;
      h = (int) (w / ratio);
    }

    // The width clamp can still leave the height above 500. For example 300x1000 becomes 240x800
    // here, then 150x500, which rounds to 144x496. That gives 4464, and the loop below brings the
    // height down to 448 (144*448/16 = 4032).
    if (h > maxImgPrintHeight) {

      DebugLog.logTrace("into fix height");
      h = maxImgPrintHeight;
      w = (int) (h * ratio);
    }

    maxXY.x = w % 8 > 0 ? (w / 8) * 8 : w;
    maxXY.y = h % 8 > 0 ? (h / 8) * 8 : h;

    DebugLog.logTrace(" af f  x : " + w + " y : " + h);

    int logoImgSize = (maxXY.x * maxXY.y / 16);

    DebugLog.logTrace("logo img size : " + logoImgSize + "  x : " + maxXY.x + " y : " + maxXY.y);

    // shrink the height until the logo fits and its size is a multiple of 8
    while (logoImgSize > 4032 || logoImgSize % 8 != 0) {

      maxXY.y--;
      logoImgSize = (maxXY.x * maxXY.y / 16);
    }

    DebugLog.logTrace("logo img size : " + logoImgSize + "  x : " + maxXY.x + " y : " + maxXY.y);

    return maxXY;
  }

  /**
   * Reads the bounds first and returns null if either side is under 8 pixels, then decodes with
   * subsampling and resizes to the size from scaleImgSize. For a 1000x2000 file, round(1000/240) =
   * 4 decodes to 250x500. scaleImgSize turns that into 240x480 and then 240x264.
   */
  public static Bitmap LoadLogo(String filePath) {

    if (!isImageSizeOK(filePath)) {

      return null;
    }

    BitmapFactory.Options options = new BitmapFactory.Options();
    int inSampleSize = 1;

    if (orgImgHeight > maxImgPrintHeight || orgImgWidth > maxImgPrintWidth) {

      if (orgImgWidth > orgImgHeight) {

        // Landscape images are sampled by the height ratio and the rest by the width ratio. A
        // result of 0 or 1 is treated by BitmapFactory as no subsampling.
        inSampleSize = Math.round((float) orgImgHeight / (float) maxImgPrintHeight);
      } else {

        inSampleSize = Math.round((float) orgImgWidth / (float) maxImgPrintWidth);
      }

    }

    options.inSampleSize = inSampleSize;
    options.inMutable = true;
    Bitmap bmb = BitmapFactory.decodeFile(filePath, options);
    Point maxXY = scaleImgSize(bmb.getWidth(), bmb.getHeight());

    // Filter false scales without bilinear filtering, which keeps hard pixel edges.
    return Bitmap.createScaledBitmap(bmb, maxXY.x, maxXY.y, false);
  }

  /**
   * inJustDecodeBounds reads only the dimensions, with no pixel memory. A file that cannot be
   * decoded reports -1 and fails the check.
   */
  private static boolean isImageSizeOK(String filePath) {

    final BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(filePath, options);
    orgImgHeight = options.outHeight;
    orgImgWidth = options.outWidth;

    return !(orgImgHeight < MIN_IMG_SIZE || orgImgWidth < MIN_IMG_SIZE);
  }

  /**
   * Returns null when the BTP directory cannot be created or the type is not one of the three
   * MEDIA_TYPE constants. Names have one-second resolution, so two saves of the same type in the
   * same second get the same file, and the later write replaces it.
   */
  private static File getOutputMediaFile(int type) {

    File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
        Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME);

    // Create the storage directory if it does not exist
    if (!mediaStorageDir.exists()) {
      if (!mediaStorageDir.mkdirs()) {
        Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
            + IMAGE_DIRECTORY_NAME + " directory");
        return null;
      }
    }

    // Create a media file name
    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
        Locale.getDefault()).format(new Date());
    File mediaFile;
    if (type == MEDIA_TYPE_IMAGE) {

      mediaFile = new File(mediaStorageDir.getPath() + File.separator
          + "IMG_" + timeStamp + ".jpg");

    } else if (type == MEDIA_TYPE_LOGO) {

      mediaFile = new File(mediaStorageDir.getPath() + File.separator
          + "LOGO_" + timeStamp + ".jpg");

    } else if (type == MEDIA_TYPE_LOGO_BIN) {

      mediaFile = new File(mediaStorageDir.getPath() + File.separator + "LOGO_" + timeStamp + ".logo");

    } else {

      return null;
    }

    if (!mediaStorageDir.exists()) {
      if (!mediaStorageDir.mkdirs()) {
        Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
            + IMAGE_DIRECTORY_NAME + " directory");
        return null;
      }
    }

    return mediaFile;
  }

  /**
   * The text wraps at 384 pixels, and the bitmap height is whatever height the layout needs. A
   * given paint is copied so the caller's paint is left alone; with none, black 16px text is used
   * on the white background.
   */
  protected static Bitmap createMultiLineTextImage(Context context, String text, Layout.Alignment alignInputText, TextPaint tp) {

    TextPaint textpaint = new TextPaint();

    if (tp != null) {
      textpaint.set(tp);
    } else {
      textpaint.setColor(Color.BLACK);
      textpaint.setTextSize(16f);
    }

    StaticLayout staticLayout = new StaticLayout(text, textpaint, BtpLineWidth, alignInputText, 1.0f, 1.0f, true);
    Bitmap textBmp = Bitmap.createBitmap(BtpLineWidth, staticLayout.getHeight(), Bitmap.Config.ARGB_8888);
    android.graphics.Canvas canvas = new android.graphics.Canvas(textBmp);
    canvas.drawColor(Color.WHITE);
    staticLayout.draw(canvas);

    return textBmp;
  }

  protected static void saveBmpAsImage(Context context, Bitmap bitmap) {

    // A null file makes the FileOutputStream constructor throw; the catch logs it and no scan
    // broadcast is sent.
    File pictureFile = getOutputMediaFile(MEDIA_TYPE_IMAGE);
    FileOutputStream fos = null;

    try {

      fos = new FileOutputStream(pictureFile);
      bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);

    } catch (Exception error) {
      error.printStackTrace();
    } finally {

      if (fos != null) {
        try {
          // The media-scan broadcast is sent only after the stream has opened and closed, so the
          // scanner sees the finished JPEG.
          fos.close();

          if (context != null) {

            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(pictureFile)));
          }

        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  protected static void saveLogoAsBinary(Context context, byte[] value, int size, int index) {

    File pictureFile = getOutputMediaFile(MEDIA_TYPE_LOGO_BIN);

    // pictureFile is null when the directory can't be made; the stream closes on every path
    try (FileOutputStream fos = new FileOutputStream(pictureFile)) {

      fos.write(value);
      // Closed before the broadcast so the bytes are on disk when the scan runs; the automatic
      // close that follows has no further effect.
      fos.close();

      if (context != null) {

        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(pictureFile)));
      }

    } catch (IOException | NullPointerException e) {
      e.printStackTrace();
    }

  }

  /**
   * Expands packed bytes back into pixels, taking bit 7 first and drawing set bits white. The
   * height is (logoHeight + 1) / 2, the rows that the half-height packers store.
   */
  protected static void saveLogoAsImage(Context context, byte[] value, int size, int logoHeight) {

    int x = 0, y = 0;
    // size is the bitmap width. For size 240 and logoHeight 264 this gives 240x132, and 3960 bytes
    // fill exactly 132 rows.
    Bitmap logo = Bitmap.createBitmap(size, (logoHeight + 1) / 2, Bitmap.Config.ARGB_8888);

    try {
      for (Byte val : value) {

        for (int i = 7; i >= 0; i--) {

          if (isSetBit(val, i)) {

            logo.setPixel(x, y, Color.WHITE);
          } else {

            logo.setPixel(x, y, Color.BLACK);
          }

          // Moves to the next row after size pixels. More bits than the bitmap holds make setPixel
          // throw, and that error is rethrown below.
          if (++x >= size) {

            x = 0;
            y++;
          }
        }
      }
      File pictureFile = getOutputMediaFile(MEDIA_TYPE_LOGO);
      FileOutputStream fos = null;

      try {

        fos = new FileOutputStream(pictureFile);
        logo.compress(Bitmap.CompressFormat.JPEG, 90, fos);

      } catch (Exception error) {
        error.printStackTrace();

      } finally {

        if (fos != null) {
          try {
            fos.close();

            if (context != null) {

              context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(pictureFile)));
            }

          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }

    } catch (Throwable e) {
      // Passes any Throwable on unwrapped and undeclared; the throw is only there for the
      // compiler, because sneakyThrow never returns.
      throw sneakyThrow(e);
    }
  }

  /**
   * Bit 0 is the least significant bit.
   */
  private static boolean isSetBit(byte b, int bit) {
    return (b & (1 << bit)) != 0;
  }

  /**
   * Bit 7 gives 0x80, which as a signed byte is -128.
   */
  private static byte setByteBit(byte b, int bit) {
    return (byte) (b | (1 << bit));
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T {
    // The cast to T is unchecked and erased at runtime, so a checked exception is thrown without
    // being declared or wrapped.
    throw (T) e;
  }
}
