/*
 * Robolectric tests of SILiPM that check the exact bytes it writes for text, Hindi, barcodes and
 * images. connect() opens a shadowed RFCOMM socket and replaces its output with a pipe before
 * SILiPM is constructed on it. Everything SILiPM writes lands in that pipe's buffer, and
 * received() drains the buffer after each call, so each assertion sees only the bytes of the most
 * recent calls.
 */
package com.daldatix.silipmlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Arrays;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SILiPMTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Nothing reads the pipe concurrently, so its buffer of 1 << 20 = 1,048,576 bytes must hold
     * everything a single step writes; a writer that fills it would block.
     */
    private PipedInputStream sink;
    private SILiPM printer;

    @Before
    public void connect() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothSocket socket = adapter.getRemoteDevice("00:11:22:33:44:55")
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
        // The socket is connected before its output is replaced and handed to SILiPM.
        socket.connect();
        sink = new PipedInputStream(1 << 20);
        shadowOf(socket).setOutputStream(new PipedOutputStream(sink));
        printer = new SILiPM(socket);
    }

    /**
     * Reads exactly what is buffered without waiting; after it returns, the buffer is empty for
     * the next step.
     */
    private byte[] received() throws Exception {
        byte[] bytes = new byte[sink.available()];
        sink.read(bytes);
        return bytes;
    }

    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    @Test
    public void printsTextHindiAndBarcodes() throws Exception {
        printer.print("Hi\n");
        // A line feed count of 2 appends two 0x0A after the text's own newline.
        printer.setLineFeed(2);
        assertArrayEquals(bytes('H', 'i', 0x0A, 0x0A, 0x0A), received());
        printer.PrintHindi("नमस्ते");
        // Hindi text is sent as single-byte codes and ended with 0x0D.
        assertArrayEquals(bytes(0xA8, 0xAE, 0xB8, 0xCD, 0xA4, 0xC7, 0x0D), received());
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 200; i++) {
            longText.append("नमस्ते ");
        }
        printer.PrintHindi(longText.toString());
        // Each of the 200 repetitions gives 7 bytes, and one terminator follows the whole text, so
        // long input is neither cut nor split with extra bytes.
        assertEquals(200 * 7 + 1, received().length);
        printer.printThreeInch("Hi");
        // printThreeInch sends the text unchanged, with no terminator.
        assertArrayEquals(bytes('H', 'i'), received());

        printer.printBarcode("012345678905", SILiPM.BARCODE_TYPE.UPCA, SILiPM.BARCODE_HEIGHT.DOUBLEDENSITY_FULLHEIGHT);
        // Barcodes are sent as 0x1D 0x6B, a type byte (0x41 UPC-A, 0x43 EAN-13, 0x44 EAN-8, 0x45
        // Code 39), then the length.
        assertArrayEquals(bytes(0x1D, 0x6B, 0x41, 12), Arrays.copyOf(received(), 4));
        printer.printBarcode("5901234123457", SILiPM.BARCODE_TYPE.EAN13, SILiPM.BARCODE_HEIGHT.DOUBLEDENSITY_FULLHEIGHT);
        assertArrayEquals(bytes(0x1D, 0x6B, 0x43, 13), Arrays.copyOf(received(), 4));
        printer.printBarcode("96385074", SILiPM.BARCODE_TYPE.EAN8, SILiPM.BARCODE_HEIGHT.DOUBLEDENSITY_FULLHEIGHT);
        assertArrayEquals(bytes(0x1D, 0x6B, 0x44, 8, '9', '6', '3', '8', '5', '0', '7', '4'), received());
        printer.printBarcode("AB1", SILiPM.BARCODE_TYPE.CODE39, SILiPM.BARCODE_HEIGHT.DOUBLEDENSITY_FULLHEIGHT);
        // Code 39 data is framed with '*', so "AB1" is sent with a length of 5.
        assertArrayEquals(bytes(0x1D, 0x6B, 0x45, 5, '*', 'A', 'B', '1', '*'), received());
    }

    @Test
    public void printsImagesAsRasterCommands() throws Exception {
        Bitmap image = Bitmap.createBitmap(64, 16, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.WHITE);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 16; y++) {
                image.setPixel(x, y, Color.BLACK);
            }
        }
        printer.printImage(image);
        byte[] raster = received();
        // GS v 0 header, then the width 8 and height 16 as little-endian pairs. In each 8-byte
        // row, the 32 black dots become four 0xFF and the white half becomes zeros.
        assertArrayEquals(bytes(0x1D, 0x76, 0x30, 0, 8, 0, 16, 0, 0xFF, 0xFF, 0xFF, 0xFF, 0, 0, 0, 0),
                Arrays.copyOf(raster, 16));
        assertEquals(8 + 8 * 16, raster.length);

        printer.printTextAsImage("Total 120");
        byte[] text = received();
        assertArrayEquals(bytes(0x1D, 0x76, 0x30, 0, 48, 0), Arrays.copyOf(text, 6));
        // The row count is the little-endian pair at offsets 6 and 7; the width is fixed at 48
        // bytes, or 384 dots.
        int rows = (text[6] & 0xFF) | (text[7] & 0xFF) << 8;
        assertEquals(8 + 48 * rows, text.length);
        // Counting set bits shows that the text was actually drawn.
        int ink = 0;
        for (int i = 8; i < text.length; i++) {
            ink += Integer.bitCount(text[i] & 0xFF);
        }
        assertTrue(ink > 50);

        printer.printBitImage(image, app, SILiPM.IMAGE_CENTER_ALIGNMENT);
        byte[] packet = received();
        // One 'c' byte, then a BMP file, which starts with "BM".
        assertArrayEquals(bytes('c', 'B', 'M'), Arrays.copyOf(packet, 3));
        // 62 header bytes plus 16 rows of 64 dots at 8 bytes each.
        assertEquals(1 + 62 + 8 * 16, packet.length);
        // The temporary bitmap file must not be left behind.
        assertFalse(app.getFileStreamPath("my_monochrome_image.bmp").exists());

        printer.PrintImage(app, android.R.drawable.ic_menu_add);
        // A drawable resource is also sent as a raster command.
        assertArrayEquals(bytes(0x1D, 0x76, 0x30, 0), Arrays.copyOf(received(), 4));
    }
}
