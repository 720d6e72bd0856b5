/*
 * Tests the printer image helpers in NgxImageFactory under Robolectric's native graphics mode, so
 * pixel access, PNG encode and decode, and text drawing give real results. A synthetic two-tone
 * logo is binarized and packed, packed lengths are checked for several sizes and for PNG input,
 * multi-line text is rendered and packed, and copies are saved under Pictures/BTP while
 * media-scanner broadcasts are counted.
 */
package com.renvevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.text.Layout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NgxImageFactoryTest {

    /** A logo: a dark grey left half and a light grey right half. */
    private static Bitmap logo(int width, int height) {
        // Columns with x below width/2 are dark grey 40 and the rest light grey 220; for width 64
        // that is columns 0 to 31.
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bmp.setPixel(x, y, x < width / 2 ? Color.rgb(40, 40, 40) : Color.rgb(220, 220, 220));
            }
        }
        return bmp;
    }

    @Test
    public void binarizesWithOtsuAndPacksLogos() throws Exception {
        Bitmap bmp = NgxImageFactory.BinarizeImage(logo(64, 16), false, false, 0);
        // Any threshold from 39 to 216 separates the two grey levels, so this range is as much as
        // the test can require.
        assertTrue(NgxImageFactory.getThreshold() >= 39 && NgxImageFactory.getThreshold() < 217);
        assertEquals(Color.BLACK, bmp.getPixel(0, 0));
        assertEquals(Color.WHITE, bmp.getPixel(63, 15));

        byte[] half = NgxImageFactory.getNgxImageByteArray(bmp);
        // A 64 by 16 image is 1024 pixels, or 128 bytes at one bit each; this packer is expected
        // to give half of that (w*h/16), and the Unicode packer the full 128.
        assertEquals(64, half.length);
        assertEquals(Arrays.asList((byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0xFF), Arrays.asList(half[0], half[1],
                half[2], half[3], half[4]));
        assertEquals(128, NgxImageFactory.getUnicodeNgxImageByteArray(bmp).length);
        // 17 rows would give 64*17/16 = 68 bytes, so the expected 72 means an odd height is
        // padded; the three-argument overload with false, false must give the same length.
        assertEquals(72, NgxImageFactory.getNgxImageByteArray(logo(64, 17)).length);
        assertEquals(72, NgxImageFactory.getNgxImageByteArray(logo(64, 17), false, false).length);

        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            logo(64, 16).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A logo read back from a file path must keep its 64 by 16 size.
        Bitmap loaded = NgxImageFactory.LoadLogo(png.getPath());
        assertEquals(Arrays.asList(64, 16), Arrays.asList(loaded.getWidth(), loaded.getHeight()));
        assertEquals(64, NgxImageFactory.getNgxImageByteArray(png.getPath()).length);

        // a tall, narrow logo is fitted within the packers' 500 rows
        try (FileOutputStream out = new FileOutputStream(png)) {
            logo(100, 1000).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // By the same w*h/16 ratio, the 100 by 1000 logo is expected to come out 48 columns by 496
        // rows, giving 1488 bytes.
        assertEquals(48 * 496 / 16, NgxImageFactory.getNgxImageByteArray(png.getPath()).length);
    }

    @Test
    public void packsTextImagesAndSavesCopies() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap text = NgxImageFactory.createMultiLineTextImage(app, "नमस्ते\nHello", Layout.Alignment.ALIGN_NORMAL, null);
        // The width is fixed at 384 whatever the text; only the height follows the lines.
        assertEquals(384, text.getWidth());
        byte[] packed = NgxImageFactory.getNgxTextImageByteArray(text);
        // Text packing uses one bit per pixel, so the length is 384*h/8.
        assertEquals(384 * text.getHeight() / 8, packed.length);
        int ink = 0;
        for (byte b : packed) {
            ink += Integer.bitCount(b & 0xFF);
        }
        // More than 20 set bits shows that the glyphs were actually drawn rather than a blank
        // image packed.
        assertTrue(ink > 20);

        NgxImageFactory.saveBmpAsImage(app, text);
        NgxImageFactory.saveLogoAsBinary(app, new byte[64], 0, 0);
        NgxImageFactory.saveLogoAsImage(app, new byte[64], 64, 15);
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "BTP")
                .listFiles();
        // Three saves must give three files and three broadcasts, the first being a media-scanner
        // scan request.
        assertEquals(3, saved.length);
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        assertEquals(3, broadcasts.size());
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(0).getAction());

        // Pictures/BTP can't be made (a dangling link stands there): nothing is saved
        File btp = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "BTP");
        for (File file : saved) {
            file.delete();
        }
        btp.delete();
        // The link points inside itself, so it dangles: the BTP path exists but is not a
        // directory, and the save must broadcast nothing more.
        Files.createSymbolicLink(btp.toPath(), new File(btp, "gone").toPath());
        NgxImageFactory.saveLogoAsBinary(app, new byte[64], 0, 0);
        assertEquals(3, shadowOf(app).getBroadcastIntents().size());
    }
}
