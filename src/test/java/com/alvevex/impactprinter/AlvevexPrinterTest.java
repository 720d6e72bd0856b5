/*
 * Robolectric tests that drive the impact printer over a shadowed Bluetooth link and compare the
 * exact bytes it writes with hand-built arrays. They also check the printer's key handshake, text
 * rendered as an image, and the image packet builders. Each printing test opens the link with
 * openBT, then calls drain on the printer's socket, because that socket exists only after the
 * connection is made. Bytes are read back by settle only after a fixed pause. The image tests
 * build bitmaps pixel by pixel, so every expected bit can be traced from a known pattern.
 */
package com.alvevex.impactprinter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;

import com.alvevex.encryption.EncryptData;
import com.alvevex.impactAPI.Bluetooth_Printer_2inch_Impact;
import com.alvevex.library.printer.ImageAlignment;
import com.alvevex.library.printer.ImageScale;
import com.alvevex.library.printer.LogoPrint;
import com.alvevex.library.printer.PrtGraphics2T;
import com.alvevex.library.printer.ReceiptPrint;
import com.alvevex.thermalAPI.Bluetooth_Printer_3inch_ThermalAPI;
import com.alvevex.utils.AlvevexUtils;
import com.alvevex.utils.PrintSpliter;
import com.alvevex.utils.TextConverter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * Native graphics mode makes Bitmap pixels and text drawing real, which the ink counts and bit
 * patterns below depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlvevexPrinterTest {

    /**
     * The same address is used to connect and to build the expected token, so the handshake's "own
     * MAC" is this one.
     */
    private static final String MAC = "00:11:22:33:44:55";
    /**
     * Set in bluetooth() before each test; the handshake test creates its socket from it.
     */
    private BluetoothAdapter adapter;

    @Before
    public void bluetooth() {
        // Grants the connect permission so that adapter and device calls that require it can run
        // in the shadowed runtime.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        adapter = BluetoothAdapter.getDefaultAdapter();
        // Marks the shadow adapter enabled before any test connects through it.
        shadowOf(adapter).setEnabled(true);
    }

    /** Collects what the printer receives, on a thread of its own so that the socket's pipe never fills. */
    private static ByteArrayOutputStream drain(BluetoothSocket socket) throws Exception {
        // Shared between the reader thread and settle, and guarded by locking on itself.
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        Thread reader = new Thread(() -> {
            try {
                // Reads one byte at a time until the sink reports end of stream; a failed read
                // also ends the loop through the catch.
                for (int b; (b = sink.read()) != -1; ) {
                    synchronized (received) {
                        received.write(b);
                    }
                }
            } catch (Exception ignored) {
            }
        });
        // A daemon thread does not keep the test JVM alive if the sink never closes.
        reader.setDaemon(true);
        reader.start();
        return received;
    }

    /**
     * The fixed 300 ms wait gives the reader time to copy what was written; output written more
     * slowly would reach the assertion only in part.
     */
    private static byte[] settle(ByteArrayOutputStream received) throws InterruptedException {
        Thread.sleep(300);
        synchronized (received) {
            return received.toByteArray();
        }
    }

    /**
     * Narrows each int to a byte, so values such as 0xF0 fit, and char literals widen into the
     * same list.
     */
    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    @Test
    public void printsTextAndCommandsByteForByte() throws Exception {
        // openBT fills in mmSocket, which drain below reads from.
        AlvevexImpactPrinter printer = new AlvevexImpactPrinter();
        printer.openBT(MAC);
        assertTrue(printer.isConnected());
        ByteArrayOutputStream received = drain(printer.mmSocket);
        Bluetooth_Printer_2inch_Impact impact = new Bluetooth_Printer_2inch_Impact();
        Bluetooth_Printer_3inch_ThermalAPI thermal = new Bluetooth_Printer_3inch_ThermalAPI();

        // The impact and thermal command strings are sent in call order, and the assertion expects
        // them back to back in one stream.
        printer.printData(impact.font_Double_Height_Width_On() + "BILL" + impact.font_Double_Height_Width_Off()
                + impact.carriage_Return() + impact.line_Feed());
        printer.setPrintCommand(thermal.font_Double_Height_On() + "TOTAL" + thermal.font_Double_Height_Off()
                + thermal.textLineSpacing(24) + thermal.variable_Size_Line_Feed(12) + thermal.barcode_Code_39("12345"));
        printer.setPrintCommand(thermal.barcode_UPC_A("12"));

        // Worked trace: 0x12 0x44, BILL, 0x12 0x64, CR LF; then 0x1C TOTAL 0x1D; 0x1B 0x61 24 for
        // spacing 24; 0x1B 0x4A 12 for a 12-dot feed; Code 39 "12345" as 0x1B 0x5A 0x31, length 5,
        // 0x50, then the digits; UPC-A "12" as 0x1B 0x5A 0x34, length 2, 0xF0, then the digits.
        assertArrayEquals(bytes(0x12, 0x44, 'B', 'I', 'L', 'L', 0x12, 0x64, 0x0D, 0x0A,
                0x1C, 'T', 'O', 'T', 'A', 'L', 0x1D, 0x1B, 0x61, 24, 0x1B, 0x4A, 12,
                0x1B, 0x5A, 0x31, 5, 0x50, '1', '2', '3', '4', '5',
                0x1B, 0x5A, 0x34, 2, 0xF0, '1', '2'), settle(received));
        // With an empty first argument and 0, the hex text "1bff" comes back as exactly the two
        // bytes 0x1B 0xFF.
        assertArrayEquals(bytes(0x1B, 0xFF), thermal.prepare3InchImageData("", "1bff", 0));

        // the printer's end of the link is gone: no write reports success
        shadowOf(printer.mmSocket).getOutputStreamSink().close();
        // Both the text path and the raw image path must report false once the write fails.
        assertFalse(printer.printData("BILL"));
        assertFalse(printer.printImageData(bytes(0x1B, 0x23)));
        // After closeBT the printer must no longer report a connection.
        printer.closeBT();
        assertFalse(printer.isConnected());
    }

    @Test
    public void handshakeAcceptsOnlyTheTokenOfThePrintersOwnMac() throws Exception {
        // The test feeds replies into this socket's input and expects isPrinterSupportable(MAC) to
        // read them, so the printer's link to MAC must reach this same shadowed stream.
        BluetoothSocket secure = adapter.getRemoteDevice(MAC)
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
        // Draining keeps the printer's key request from filling the socket's output pipe.
        drain(secure);
        AlvevexImpactPrinter printer = new AlvevexImpactPrinter();

        // A reply carrying the token of the printer's own address is accepted with the string
        // "True".
        shadowOf(secure).getInputStreamFeeder().write(reply(MAC));
        assertEquals("True", printer.isPrinterSupportable(MAC));

        // A well-formed reply whose token belongs to another address is refused.
        shadowOf(secure).getInputStreamFeeder().write(reply("00:11:22:33:44:66"));
        assertEquals("Unsupported Printer", printer.isPrinterSupportable(MAC));
        // no reply: the refused printer's link is closed
        assertEquals("Unsupported Printer", printer.isPrinterSupportable(MAC));
    }

    /** A printer's answer to the key request: 0x23, its token, two trailing bytes, 0x11. */
    private static byte[] reply(String mac) {
        // The expected token is the hex decoding of the encrypted address text.
        byte[] token = AlvevexImpactPrinter.hexStringToByteArray(new EncryptData().encryptData(mac));
        // copyOf pads with zeros: byte 0 is 0x23, the token follows from index 1, and the two
        // bytes before the last stay zero. For a 16-byte token the reply is 20 bytes, with 0x11 at
        // index 19.
        byte[] reply = Arrays.copyOf(bytes(0x23), token.length + 4);
        System.arraycopy(token, 0, reply, 1, token.length);
        reply[reply.length - 1] = 0x11;
        return reply;
    }

    @Test
    public void printsALineOfTextAsAnImage() throws Exception {
        // Connects first so that mmSocket exists for drain.
        AlvevexImpactPrinter printer = new AlvevexImpactPrinter();
        printer.openBT(MAC);
        ByteArrayOutputStream received = drain(printer.mmSocket);
        // Mixed Latin, Kannada and digit text at size 22 in a monospace face is printed as a
        // bitmap rather than as character codes.
        printer.multiLinguallinePrint(MAC, "Bill ಬಿಲ್ 123", 22, Typeface.MONOSPACE, 3);
        byte[] sent = settle(received);

        // The packet opens with 0x1B 0x23; byte 2 carries the row count and byte 3 the bytes per
        // row.
        assertArrayEquals(bytes(0x1B, 0x23), Arrays.copyOf(sent, 2));
        // 18 bytes per row is 18 × 8 = 144 dots.
        assertEquals(0x12, sent[3]);
        int rows = sent[2] & 0xFF;
        // The total is a 4-byte header plus 18 bytes for each row, so the packet holds no other
        // data.
        assertEquals(4 + rows * 18, sent.length);
        // the text is wider than the 144-dot head, so it wraps onto more lines
        assertTrue(rows > new TextConverter().textAsBitmap("1", 22, 0, Color.CYAN, Typeface.MONOSPACE, 3).getHeight());
        // Counting set bits after the header shows that the text drew dots and the packet is not
        // blank paper.
        int ink = 0;
        for (int i = 4; i < sent.length; i++) {
            ink += Integer.bitCount(sent[i] & 0xFF);
        }
        assertTrue(ink > 50);
    }

    @Test
    public void imagePacketsKeepWhitePaperWhiteAndCarryTheToken() throws Exception {
        // A 96×40 white bitmap whose first row has 48 black pixels on the left.
        Bitmap image = Bitmap.createBitmap(96, 40, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.WHITE);
        for (int x = 0; x < 48; x++) {
            image.setPixel(x, 0, Color.BLACK);
        }
        byte[] light = LogoPrint.printImage(image, ImageScale.SCALE_ONE_TO_ONE, ImageAlignment.IMAGE_LEFT);
        // 40 rows of 96 / 8 = 12 bytes.
        assertArrayEquals(bytes(0x1B, 0x23, 40, 12),
                LogoPrint.printImageCommand(image, ImageScale.SCALE_ONE_TO_ONE, ImageAlignment.IMAGE_LEFT));
        // LogoPrint sets a bit for white: the 48 black dots become six zero bytes, and the rest of
        // row 0 is 0xFF. Byte 12 already belongs to the all-white row 1.
        assertArrayEquals(bytes(0, 0, 0, 0, 0, 0, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF), Arrays.copyOf(light, 13));
        byte[] dark = PrtGraphics2T.printImage(image, ImageScale.SCALE_ONE_TO_ONE, ImageAlignment.IMAGE_LEFT);
        // PrtGraphics2T uses its own header byte, 0x69, with the same 40 rows of 12 bytes.
        assertArrayEquals(bytes(0x1B, 0x69, 40, 12),
                PrtGraphics2T.printImageCommand(image, ImageScale.SCALE_ONE_TO_ONE, ImageAlignment.IMAGE_LEFT));
        // PrtGraphics2T has the opposite polarity: black pixels are set bits, so white paper is
        // sent as zero bytes.
        assertArrayEquals(bytes(0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0, 0, 0, 0, 0, 0, 0), Arrays.copyOf(dark, 13));

        byte[] token = AlvevexImpactPrinter.hexStringToByteArray(new EncryptData().encryptData(MAC));
        byte[] header = ReceiptPrint.printImageCommand(image, ImageScale.SCALE_ONE_TO_ONE, ImageAlignment.IMAGE_CENTER);
        // Both AlvevexUtils builders must produce the ReceiptPrint header, then the token, then 40
        // rows of header[3] bytes.
        for (byte[] packet : new byte[][]{new AlvevexUtils().prepareBarcodeDataToPrint(MAC, image),
                new AlvevexUtils().prepareDataToPrintReceipt(MAC, image)}) {
            assertArrayEquals(header, Arrays.copyOf(packet, 4));
            assertArrayEquals(token, Arrays.copyOfRange(packet, 4, 4 + token.length));
            // & 0xFF reads the row-width byte as unsigned.
            assertEquals(4 + token.length + 40 * (header[3] & 0xFF), packet.length);
        }

        // Splitting the 40-row image into 2 parts gives two strips of 20 rows each.
        assertEquals(Arrays.asList(20, 20), Arrays.asList(new PrintSpliter().splitImage(image, 96, 2).get(0).getHeight(),
                new PrintSpliter().splitImage(image, 96, 2).get(1).getHeight()));
    }

    @Test
    public void imageRowsKeepWholeBytesAndEveryBlockIsSent() {
        // 75 dots is not a whole number of bytes, which exercises padding.
        Bitmap narrow = Bitmap.createBitmap(75, 3, Bitmap.Config.ARGB_8888);
        narrow.eraseColor(Color.WHITE);
        // 3 rows of 14 bytes.
        assertArrayEquals(bytes(0x1B, 0x23, 3, 14),
                LogoPrint.printImageCommand(narrow, ImageScale.SCALE_ONE_TO_ONE, ImageAlignment.IMAGE_CENTER));
        // Centred rows carry only whole bytes. 34 blank dots ((144 − 75) / 2 = 34.5, rounded
        // down), then 75 white bits, then 3 fill bits make 112 dots, or 14 bytes.
        byte[] rows = LogoPrint.printImage(narrow, ImageScale.SCALE_ONE_TO_ONE, ImageAlignment.IMAGE_CENTER);
        assertEquals(3 * 14, rows.length);
        // 0x3F adds the last 2 pad dots and the first 6 white dots; 0xF8 holds the last 5 white
        // dots.
        byte[] row = bytes(0, 0, 0, 0, 0x3F, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xF8);
        for (int i = 0; i < 3; i++) {
            assertArrayEquals(row, Arrays.copyOfRange(rows, i * 14, i * 14 + 14));
        }

        // 300 rows at 2 bytes each exceed one block for both encoders.
        Bitmap tall = Bitmap.createBitmap(16, 300, Bitmap.Config.ARGB_8888);
        tall.eraseColor(Color.WHITE);
        // LogoPrint caps the row count in a header at 200.
        assertArrayEquals(bytes(0x1B, 0x23, 200, 2),
                LogoPrint.printImageCommand(tall, ImageScale.SCALE_ONE_TO_ONE, ImageAlignment.IMAGE_LEFT));
        byte[] logo = LogoPrint.printImage(tall, ImageScale.SCALE_ONE_TO_ONE, ImageAlignment.IMAGE_LEFT);
        // The first 200-row block carries no header of its own, since printImageCommand supplies
        // it. The remaining 100 rows get a 4-byte header at offset 200 × 2 = 400.
        assertEquals(200 * 2 + 4 + 100 * 2, logo.length);
        assertArrayEquals(bytes(0x1B, 0x23, 100, 2), Arrays.copyOfRange(logo, 400, 404));
        // PrtGraphics2T caps a block at 255 rows, so 300 − 255 leaves 45 rows for a second block
        // whose header sits at 255 × 2 = 510.
        assertArrayEquals(bytes(0x1B, 0x69, 255, 2),
                PrtGraphics2T.printImageCommand(tall, ImageScale.SCALE_ONE_TO_ONE, ImageAlignment.IMAGE_LEFT));
        byte[] graphics = PrtGraphics2T.printImage(tall, ImageScale.SCALE_ONE_TO_ONE, ImageAlignment.IMAGE_LEFT);
        assertEquals(255 * 2 + 4 + 45 * 2, graphics.length);
        assertArrayEquals(bytes(0x1B, 0x69, 45, 2), Arrays.copyOfRange(graphics, 510, 514));

        // shorter than the scale factor: no rows to print
        assertEquals(null, LogoPrint.printImage(Bitmap.createBitmap(600, 3, Bitmap.Config.ARGB_8888),
                ImageScale.SCALE_FULL_IMAGE, ImageAlignment.IMAGE_LEFT));
    }
}
