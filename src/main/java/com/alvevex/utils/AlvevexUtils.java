/*
 * Provides helpers that format the current date, turn byte arrays into uppercase hexadecimal text,
 * write a bitmap to a file, and build byte buffers that combine an image with encrypted content.
 * The three prepare methods follow one path. Each compresses the bitmap to an in-memory stream,
 * reads it back into an array and decodes it into a new Bitmap. That bitmap goes to LogoPrint or
 * ReceiptPrint at one-to-one scale with centre alignment, and the resulting arrays are appended in
 * a fixed order to a ByteArrayOutputStream. No instance fields are kept; the only shared state is
 * the static hex table.
 */
package com.alvevex.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alvevex.encryption.EncryptData;
import com.alvevex.impactAPI.HexSupport;
import com.alvevex.library.printer.ImageAlignment;
import com.alvevex.library.printer.ImageScale;
import com.alvevex.library.printer.LogoPrint;
import com.alvevex.library.printer.ReceiptPrint;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AlvevexUtils {

    /**
     * This method will return today date in DDMMYYYY format
     */
    public String getTodayDate() {
        // The pattern gives eight characters, two zero-padded day digits, two month digits and
        // four year digits; lowercase dd is day of month and uppercase MM is month.
        return getDate("ddMMyyyy");
    }

    /**
     * Uses the default locale and time zone; if the pattern is invalid, SimpleDateFormat throws,
     * the trace is printed and an empty string is returned.
     */
    private String getDate(String format) {

        String todaysDate = "";

        try {
            Date date = new Date();
            SimpleDateFormat mDateFormat = new SimpleDateFormat(format);
            todaysDate = mDateFormat.format(date);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return todaysDate;
    }

    /**
     * Indexed by a 4-bit value from 0 to 15 to give its uppercase hex digit.
     */
    final protected static char[] hexArray = "0123456789ABCDEF".toCharArray();

    /**
     * Writes two characters per byte, high nibble first, so the output is always twice the input
     * length; an empty array gives an empty string.
     */
    public String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // The mask maps a negative byte into 0..255 before shifting; byte -1 becomes 255 and
            // gives F then F, whereas unmasked, v >>> 4 would index far past the table.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Writes the bitmap to the given file path in PNG format
     *
     * @param bitmap
     * @param prevUri
     */
    public static void writePhotoJpg(Bitmap bitmap, String prevUri) {

        // The string is used directly as a file path; any failure creating or writing the file is
        // only printed, so the caller gets no result or exception.
        File path = new File(prevUri);

        try {
            // createNewFile returns false when the file already exists; the stream below then
            // overwrites it from the start.
            path.createNewFile();
            try (FileOutputStream fos = new FileOutputStream(path)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public byte[] prepareBarcodeDataToPrint(String content, Bitmap bitmap) throws InterruptedException {

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        try {

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The bitmap is encoded as JPEG and decoded again below, so LogoPrint receives the
            // JPEG round-trip of the input rather than the input itself.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            ByteArrayInputStream is = new ByteArrayInputStream(stream.toByteArray());
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] byteArray = null;
            try {
                // available() on a buffered stream over an in-memory array reports all remaining
                // bytes, so the array is sized to the whole encoded image.
                byteArray = new byte[bis.available()];
                bis.read(byteArray);
            } catch (IOException e) {
                e.printStackTrace();
            }

            Bitmap invoiceLogoBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);

            ImageScale scale = ImageScale.SCALE_ONE_TO_ONE;

            ImageAlignment imageAlignment = ImageAlignment.IMAGE_CENTER;

            byte[] printLogo = LogoPrint.printImage(invoiceLogoBitmap, scale, imageAlignment);
            byte[] imageCommand = LogoPrint.printImageCommand(invoiceLogoBitmap, scale, imageAlignment);

            EncryptData encrypData = new EncryptData();
            String cipherTextBarcode = encrypData.encryptData(content);
            HexSupport hex = new HexSupport();

            // Write order is the printImageCommand output, then the bytes HexSupport produces from
            // the encrypted content string, then the printImage output.
            byteArrayOutputStream.write(imageCommand);
            byteArrayOutputStream.write(hex.toBytesFromHex(cipherTextBarcode));
            byteArrayOutputStream.write(printLogo);

        } catch (IOException e) {
            // A write failure is only printed; whatever bytes were written before it are still
            // returned, possibly an empty array.
            e.printStackTrace();

        }
        return byteArrayOutputStream.toByteArray();
    }

    public byte[] prepareDataToPrint(String content, Bitmap bitmap) throws InterruptedException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Same JPEG round-trip and LogoPrint calls as prepareBarcodeDataToPrint; only the
            // bytes written to the buffer differ.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            ByteArrayInputStream is = new ByteArrayInputStream(stream.toByteArray());
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] byteArray = null;
            try {
                byteArray = new byte[bis.available()];
                bis.read(byteArray);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Bitmap invoiceLogoBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            ImageScale scale = ImageScale.SCALE_ONE_TO_ONE;
            ImageAlignment imageAlignment = ImageAlignment.IMAGE_CENTER;
            byte[] printLogo = LogoPrint.printImage(invoiceLogoBitmap, scale, imageAlignment);
            byte[] imageCommand = LogoPrint.printImageCommand(invoiceLogoBitmap, scale, imageAlignment);
            EncryptData encrypData = new EncryptData();
            String cipherTextBarcode = encrypData.encryptData(content);
            // The buffer receives the printImageCommand output followed by the printImage output,
            // with no content-derived bytes between them.
            byteArrayOutputStream.write(imageCommand);
            byteArrayOutputStream.write(printLogo);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return byteArrayOutputStream.toByteArray();
    }


    /**
     * The cast keeps only the low eight bits, so 255 becomes byte -1 and 256 becomes 0.
     */
    public byte convertIntToHex(int padNum) {
        return (byte) padNum;
    }


    /**
     * Gives the same uppercase text as bytesToHex, two digits per byte, so {0x0A, (byte) 0xFF}
     * becomes 0AFF.
     */
    public static String convertBinary2Hexadecimal(byte[] binaryData) {
        char[] hexCharArray = new char[] { '0', '1', '2', '3', '4', '5', '6',
                '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < binaryData.length; i++) {
            // The 0xf0 mask is applied before the shift, so byte -16 becomes 240 and yields index
            // 15 for its high digit instead of a negative index.
            sb.append(hexCharArray[(binaryData[i] & 0xf0) >> 4])
                    .append(hexCharArray[(binaryData[i] & 0x0f)]);
        }
        return sb.toString();
    }


    public byte[] prepareDataToPrintReceipt(String content, Bitmap bitmap) throws InterruptedException {

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        try {

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Unlike the other prepare methods, the round-trip uses lossless PNG, and ReceiptPrint
            // takes the place of LogoPrint below.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            ByteArrayInputStream is = new ByteArrayInputStream(stream.toByteArray());
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] byteArray = null;
            try {
                byteArray = new byte[bis.available()];
                bis.read(byteArray);
            } catch (IOException e) {
                e.printStackTrace();
            }

            Bitmap invoiceLogoBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);

            ImageScale scale = ImageScale.SCALE_ONE_TO_ONE;

            ImageAlignment imageAlignment = ImageAlignment.IMAGE_CENTER;

            byte[] printLogo = ReceiptPrint.printImage(invoiceLogoBitmap, scale, imageAlignment);
            byte[] imageCommand = ReceiptPrint.printImageCommand(invoiceLogoBitmap, scale, imageAlignment);

            EncryptData encrypData = new EncryptData();
            String cipherTextBarcode = encrypData.encryptData(content);
            HexSupport hex = new HexSupport();

            // Same write order as prepareBarcodeDataToPrint: command bytes, bytes decoded from the
            // encrypted content, then image bytes.
            byteArrayOutputStream.write(imageCommand);
            byteArrayOutputStream.write(hex.toBytesFromHex(cipherTextBarcode));
            byteArrayOutputStream.write(printLogo);

        } catch (IOException e) {
            e.printStackTrace();

        }
        return byteArrayOutputStream.toByteArray();
    }

}
