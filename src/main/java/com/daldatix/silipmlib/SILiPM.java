/*
 * Drives a printer over a Bluetooth socket by writing raw byte sequences straight to the socket's
 * output stream. Most text, barcode and image methods build one byte array and write it in a
 * single call. The arrays come from concatenating command arrays with byteArraysToBytes, from
 * packing barcode data in the packet builders, or from image helpers that resize and dither a
 * bitmap. The public command arrays are mutable instance state that the three-inch methods patch
 * in place. Methods that don't check bluetoothSocket for null need an instance built with the
 * Bluetooth constructor.
 */
package com.daldatix.silipmlib;

import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.hardware.usb.UsbDevice;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;

public class SILiPM {
    /**
     * Set by printBitImage and read by deleteFile, so deleteFile only works after printBitImage
     * has stored a context.
     */
    Context m_Context;
    /**
     * Destination of every write in this class; only the Bluetooth constructor assigns it, so on
     * any other instance it stays null.
     */
    BluetoothSocket bluetoothSocket;
    Context context;
	public static final byte IMAGE_CENTER_ALIGNMENT = 0x63;
	public static final byte IMAGE_RIGHT_ALIGNMENT = 0x72;
	public static final byte IMAGE_LEFT_ALIGNMENT = 0x6C;	
	public static final byte TEXT_ALIGNMENT_LEFT = 0x01;
	public static final byte TEXT_ALIGNMENT_RIGHT = 0x02;
	public static final byte TEXT_ALIGNMENT_CENTER = 0x03;	
	private static final byte NEGATIVE_CHAR = 0x0E;
	private static final byte CARRIAGE_RETURN = 0x0D;
	private static final byte LINE_FEED = 0x0A;
	private static final byte UNDERLINE = 0x15;
	public static final byte FONT_001 = 0x03;
	public static final byte FONT_002 = 0x14;
	public static final byte FONT_003 = 0x16;
	public static final byte FONT_NORMAL = 0x06;
	public static final byte DOUBLE_HEIGHT = 0x08;
	public static final byte DOUBLE_WIDTH = 0x04;
	Socket socket;
	/**
	 * Printable width in 8-pixel units; getResizedBitmap multiplies it by 8, so 48 gives a target
	 * width of 384 pixels.
	 */
	int effectivePrintWidth = 48;
	UsbDevice dev=null;
	
	public SILiPM(BluetoothSocket btSocket)
	{
	    bluetoothSocket = btSocket;
	}

	/**
	 * Keeps no reference to the given socket and leaves bluetoothSocket null, so on such an
	 * instance the null-checking print methods write nothing and the others throw.
	 */
	public SILiPM(Socket socket1)
	{
	}
	
	/**
	 * FontType and Alignment are passed to printCustom, whose switches match 0 to 3 and 0 to 2
	 * respectively.
	 */
	public void PrintLine(String str, int FontType, int Alignment)
	{
	    printCustom(str,FontType, Alignment);

	    try {
	        // Blocks the calling thread for 100 ms after each line, so back-to-back calls are
	        // spaced at least that far apart; an interruption is only logged.
	        Thread.sleep(100);
	    } catch(Exception e) {
	        e.printStackTrace();
	    }
	}
	
	public void PrintImage(Context ctx, int imgID)
	{
	    printPhoto(ctx,imgID);
	}
	
	/**
	 * Decodes a drawable resource, converts it to printer bytes with Utils.decodeBitmap and writes
	 * them; every failure is logged, never thrown.
	 */
	private void printPhoto(Context context, int imgId)
	{
	    try {
	        // BitmapFactory returns null when the resource can't be decoded as an image, which
	        // lands in the else branch below.
	        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), imgId);
	        if(bmp !=null){
	            byte[] command = Utils.decodeBitmap(bmp);
	            // Writing an empty array sends no bytes, so only the image command reaches the
	            // printer.
	            sendByteArrayBT(new byte[]{});
	            printBytes(command);
	        }else{
	            Log.e("","the file isn't exists");
	        }
	    }catch(Exception e){
	        // Any exception, including an IOException from the socket, is caught here, so the
	        // caller can't tell a failed print from a successful one.
	        e.printStackTrace();
	        Log.e("","the file isn't exists");
	    }
	}
	
	/**
	 * Sends a size prefix, an alignment prefix, the text and a suffix as four separate writes, in
	 * that order.
	 */
	private void printCustom(String msg, int size, int align) {
	    byte[] cc = new byte[]{};
	    byte[] bb = new byte[]{};
	    try {
	        // A size outside 0 to 3 matches no case and leaves cc as the empty array it started
	        // as, so no size bytes are sent.
	        switch(size){
	            case 0:
	                cc = new byte[]{};
	                break;
	            case 1:
	                cc = new byte[]{};
	                break;
	            case 2:
	                cc = new byte[]{};
	                break;
	            case 3:
	                cc = new byte[]{};
	                break;
	        }
	        
	        sendByteArrayBT(cc);
	        
	        // Likewise an alignment outside 0 to 2 leaves bb empty.
	        switch (align){
					case 0:
						bb = new byte[]{};
						break;
					case 1:
						bb = new byte[]{};
						break;
					case 2:
						bb = new byte[]{};
						break;
	        }

	        sendByteArrayBT(bb);

	        print(msg);
	        sendByteArrayBT(new byte[]{});

	    } catch (Exception e) {
	        // Socket failures are swallowed here, so printCustom and PrintLine never report an
	        // error.
	        e.printStackTrace();
	    }

	}
		/**
		 * Each of these becomes the third byte of a barcode packet and selects the symbology.
		 */
		private final byte BARCODE_TYPE_UPCA=0x41;
		private final byte BARCODE_TYPE_EAN13=0x43;
		private final byte BARCODE_TYPE_EAN8=0x44;
		private final byte BARCODE_TYPE_CODE39=0x45;
		/**
		 * Command templates shared by the three-inch methods, which write bytes into them in place
		 * before sending, so values set by one call remain in the fields for the next.
		 */
		public byte[] ESC_dollors_nL_nH = {};
		public byte[] GS_w_n = {};
		public byte[] GS_H_n = {};
		public byte[] GS_f_n = {};
		public byte[] GS_h_n = {};
		public byte[] GS_k_m_n_ = {};
		public byte[] GS_exclamationmark_n = {};
		public byte[] ESC_M_n = {};
		public byte[] GS_E_n = {};
		public byte[] ESC_line_n = {};
		public byte[] ESC_lbracket_n = {};
		public byte[] GS_B_n = {};
		public byte[] ESC_V_n = {};
		public byte[] FS_line_n = {};
		public byte[] ESC_a_n = {};
		public byte[] ESC_3_n = {};
		
		public byte[] LF = {0x0A};
		public byte[] CR = {0x0D};
	    /**
	     * Codes matched by the switch statements in printCustom: sizes 0 to 3 and alignments 0 to
	     * 2.
	     */
	    public final int NORMAL_FONT= 0;
	    public final int DOUBLE_HEIGHT_FONT = 1;
	    public final int DOUBLE_WIDTH_FONT = 2;
	    public final int DOUBLE_FONT = 3;
	    public final int IMAGE = 0x004;
	    public final int LEFT_ALIGN = 0;
	    public final int CENTER_ALIGN = 1;
	    public final int RIGHT_ALIGN = 2;
			
		public void POS_S_AlignThreeInch(int align) throws IOException {

			// Values outside 0 to 2 are ignored silently and nothing is written.
			if ((0 <= align) && (align <= 2)) {
				ESC_a_n[2] = (byte)align;
				bluetoothSocket.getOutputStream().write(ESC_a_n, 0, ESC_a_n.length);
			}
		}
		
		public void POS_FeedLineThreeInch() throws IOException {
			// Sends CR then LF as one three-inch line feed.
			byte[] ESC_FEED = byteArraysToBytes(new byte[][] {CR, LF});
			bluetoothSocket.getOutputStream().write(ESC_FEED, 0, ESC_FEED.length);
		}
		
		public void POS_SetLineHeightThreeInch(int dist) throws IOException {

			// Accepts only 0 to 255, the range of an unsigned byte; anything else writes nothing.
			if ((0 <= dist) && (dist <= 255)) {
				ESC_3_n[2] = (byte)dist;
				bluetoothSocket.getOutputStream().write(ESC_3_n, 0, ESC_3_n.length);
			}
		}
		
		public void POS_S_TextOutThreeInch(String str, String lang, int x, int widthtimes, int heighttimes, int fonttype, int fontstyle) throws IOException 
		{
			// Any out-of-range argument or an empty string makes the whole call do nothing. The
			// operator is the non-short-circuit |, so every test runs, and a null str throws at
			// str.length().
			if((x > 65535) | (x < 0) | (widthtimes > 7) | (widthtimes < 0) | (heighttimes > 7) | (heighttimes < 0) | (fonttype < 0) | (fonttype > 4) | (str.length() == 0)) 
			{
				
			}
			else 
			{
				// Splits x into low and high bytes; for example, x = 300 gives 300 % 256 = 44 and
				// 300 / 256 = 1.
				ESC_dollors_nL_nH[2] = (byte) (x % 256);
				ESC_dollors_nL_nH[3] = (byte) (x / 256);
				GS_exclamationmark_n[2] = (byte) ((new byte[]{})[widthtimes] + (new byte[]{
						0, 1, 2, 3, 4, 5, 6, 7})[heighttimes]);
				byte[] tmp = ESC_M_n;
				// tmp aliases the shared ESC_M_n, so for font types 0 and 1 the field itself is
				// changed. Types 2 to 4 use a separate array instead.
				if((fonttype == 0) || (fonttype == 1)) 
				{
					tmp[2] = (byte)fonttype;
				}
				else 
				{
					tmp = new byte[]{};
				}
				// Reads single flags from fontstyle: bit 3, bits 7 to 8, bit 9, bit 10 and bit 12.
				// For example, 0x0488 gives 1, 1, 0, 1 and 0.
				GS_E_n[2] = (byte)((fontstyle >> 3) & 1);
				ESC_line_n[2] = (byte)((fontstyle >> 7) & 3);
				FS_line_n[2] = ESC_line_n[2];
				ESC_lbracket_n[2] = (byte)((fontstyle >> 9) & 1);
				GS_B_n[2] = (byte)((fontstyle >> 10) & 1);
				ESC_V_n[2] = (byte)((fontstyle >> 12) & 1);
				byte[] bs;
				try 
				{
					// lang is a charset name; if the runtime doesn't support it, the method
					// returns without writing anything.
					bs = str.getBytes(lang);
				} 
				catch (UnsupportedEncodingException e) 
				{
					return;
				}

				// The settings go out in this fixed order, followed by the encoded text, as a
				// single write.
				byte[] FontStyle = byteArraysToBytes(new byte[][] { ESC_dollors_nL_nH, GS_exclamationmark_n, tmp, GS_E_n, ESC_line_n, FS_line_n, ESC_lbracket_n, GS_B_n, ESC_V_n, bs});
				bluetoothSocket.getOutputStream().write(FontStyle, 0, FontStyle.length);
			}
		}
		
	    public void printThreeInch(String str) throws IOException {
	        if(bluetoothSocket != null)
	        {
	            // Encodes with the platform default charset and does nothing when no Bluetooth
	            // socket is set.
	            byte[] msg = str.getBytes();
	            byte[] FontStyle = byteArraysToBytes(new byte[][] {msg});
				bluetoothSocket.getOutputStream().write(FontStyle, 0, FontStyle.length);
	        }
	    }

	    public void printBarcodeThreeInch(String str, BARCODE_TYPE type, BARCODE_HEIGHT height) throws IOException
	    {
	        if(bluetoothSocket != null)
	        {
	            byte[] msg = str.getBytes();
	            // A null type makes the builder return null, and then nothing is written.
	            byte[] command = createBarcodePacketThreeInch(msg, type, height);
	            if(command != null)
	            {
	                bluetoothSocket.getOutputStream().write(command, 0, command.length);
	            }
	        }
	    }
	    
	    /**
	     * The CODE39 branch returns the settings arrays concatenated with the raw data. The other
	     * branches build the same packets as createBarcodePacket.
	     */
	    private byte[] createBarcodePacketThreeInch(byte[] encodeStr, BARCODE_TYPE type, BARCODE_HEIGHT height) 
	    {
	    	if(type == BARCODE_TYPE.CODE39)
	    	{
	    		// Patches the shared templates in place, first setting the two position bytes to
	    		// zero.
	    		ESC_dollors_nL_nH[2] = (byte) 0;
				ESC_dollors_nL_nH[3] = (byte) 0;
				GS_w_n[2] = 3;
				GS_h_n[2] = 96;
				GS_f_n[2] = 0;
				GS_H_n[2] = 2;
				GS_k_m_n_[2] = BARCODE_TYPE_CODE39;
				GS_k_m_n_[3] = (byte)encodeStr.length;
				// Order of the returned sequence: position, the four barcode settings, the type
				// and length header, then the data bytes.
				byte[] FirstPart = byteArraysToBytes(new byte[][] { ESC_dollors_nL_nH, GS_w_n, GS_h_n, GS_f_n, GS_H_n, GS_k_m_n_, encodeStr});
				byte[] command = new byte[encodeStr.length+6];
				command[0] = (byte)0x1D;
				command[1] = (byte)0x6B;
				command[2] = (byte)0x86;
				command[3] = (byte)(encodeStr.length + 2);
				command[4] = (byte)0x2A;
				int i = 0; 
				while (i < encodeStr.length) 
				{
					command[i+5] = encodeStr[i];
					i++;
				}
				command[i+5] = (byte)0x2A;
				return FirstPart;
	    	}
	    	else if(type == BARCODE_TYPE.UPCA)
	    	{
		    	// Layout is 0x1D, 0x6B, type byte, data length, then the data, so the array is
		    	// four bytes longer than the data.
		    	byte[] command = new byte[encodeStr.length+4];
				command[0] = (byte)0x1D;
				command[1] = (byte)0x6B;
				command[2] = BARCODE_TYPE_UPCA;
				// The length is cast to a byte, so data longer than 255 bytes wraps; for example,
				// 256 becomes 0.
				command[3] = (byte)encodeStr.length;
				for (int i = 0; i < encodeStr.length; ++i) 
				{
					command[i+4] = encodeStr[i];
				}
				return command;
	    	}
	    	else if(type == BARCODE_TYPE.EAN13)
	    	{
		    	byte[] command = new byte[encodeStr.length+4];
				command[0] = (byte)0x1D;
				command[1] = (byte)0x6B;
				command[2] = BARCODE_TYPE_EAN13;
				command[3] = (byte)encodeStr.length;
				for (int i = 0; i < encodeStr.length; ++i) 
				{
					command[i+4] = encodeStr[i];
				}
				return command;
	    	}
	    	else if(type == BARCODE_TYPE.EAN8)
	    	{
		    	byte[] command = new byte[encodeStr.length+4];
				command[0] = (byte)0x1D;
				command[1] = (byte)0x6B;
				command[2] = BARCODE_TYPE_EAN8;
				command[3] = (byte)encodeStr.length;
				for (int i = 0; i < encodeStr.length; ++i) 
				{
					command[i+4] = encodeStr[i];
				}
				return command;
	    	}
	    	else
	    	{
	    		// Reached only when type is null, because the enum has exactly the four values
	    		// tested above.
	    		return null;
	    	}
	    }
	    
	    public enum BARCODE_TYPE
	    {
	    	UPCA, EAN13, EAN8, CODE39
	    }
	    
	    public enum BARCODE_HEIGHT
	    {
	    	DOUBLEDENSITY_FULLHEIGHT, TRIPLEDENSITY_FULLHEIGHT, DOUBLEDENSITY_HALFHEIGHT, TRIPLEDENSITY_HALFHEIGHT
	    }
	    
		/**
		 * Writes the given byte unchanged, such as FONT_NORMAL. There is no null check, so
		 * bluetoothSocket must be set.
		 */
		public void setFontType(byte type) throws IOException {
		       OutputStream m_OutputStream = bluetoothSocket.getOutputStream();
		       m_OutputStream.write(type);
		}
	    
		public void sendByte(byte b) throws IOException {
		       OutputStream m_OutputStream = bluetoothSocket.getOutputStream();
		       m_OutputStream.write(b);
		}
	    
		/**
		 * Writes the whole array in one call. An empty array sends nothing, and a null array or a
		 * null socket throws.
		 */
		public void sendByteArrayBT(byte bt[]) throws IOException {
		       OutputStream m_OutputStream = bluetoothSocket.getOutputStream();
		       m_OutputStream.write(bt, 0, bt.length);
		}
	
		public void setFontSize(byte size) throws IOException {
		       OutputStream m_OutputStream = bluetoothSocket.getOutputStream();
		       m_OutputStream.write(size);
		}
	
		
		/**
		 * Sends the single NEGATIVE_CHAR control byte; the effect lasts as long as the printer
		 * applies it.
		 */
		public void printInNegative() throws IOException {
		       OutputStream m_OutputStream = bluetoothSocket.getOutputStream();
		       m_OutputStream.write(NEGATIVE_CHAR);
		}

		public void enableUnderline() throws IOException {
		       OutputStream m_OutputStream = bluetoothSocket.getOutputStream();
		       m_OutputStream.write(UNDERLINE);
		}

		/**
		 * Sends count LINE_FEED bytes one at a time; zero or a negative count sends nothing.
		 */
		public void setLineFeed(int count) throws IOException {
		       OutputStream m_OutputStream = bluetoothSocket.getOutputStream();
		       for (int i = 0; i < count; i++) {
		           m_OutputStream.write(LINE_FEED);
		       }
		}

		public void setCarriageReturn() throws IOException {
		       OutputStream m_OutputStream = bluetoothSocket.getOutputStream();
		       m_OutputStream.write(CARRIAGE_RETURN);
		}

		public void print(String msg) throws IOException {
		    if(bluetoothSocket!=null)
		    {
			       OutputStream m_OutputStream = bluetoothSocket.getOutputStream();
						 // Encodes with the default charset twice; both encodings give the same
						 // bytes, so the length matches the array written.
						 m_OutputStream.write(msg.getBytes(), 0, msg.getBytes().length);
		    }
		}

	    /**
	     * Rewrites the UTF-8 bytes of msg through four passes: collapsing multi-byte sequences,
	     * substituting byte patterns, reordering and inserting bytes. It then writes the result
	     * followed by a carriage return. Nothing happens when no socket is set.
	     */
	    public void PrintHindi(String msg) throws IOException {
	        if(bluetoothSocket == null)
	        {
	            return;
	        }
	        
	        // Uses the platform default charset, whose byte values the passes below test for.
	        byte[] encodeUTF8 = msg.getBytes();
	        // No character comes out longer than its UTF-8 bytes; one more for the look-ahead
	        byte[] encodeISO2 = new byte[encodeUTF8.length + 1];
	        byte[] encodeISO3 = new byte[encodeUTF8.length + 1];
	        int z, k = 0;
	        int found = 0, f = 0;
	        // First pass: copies ASCII bytes and reduces each multi-byte sequence to its final
	        // byte. found tracks the position inside a sequence, and f marks sequences whose
	        // second byte was -91.
	        for (int j = 0; j < encodeUTF8.length; j++) {
	            // set when the last byte of a multi-byte character has been read
	            int complete = 0;
	            // Only bytes 1 to 126 are copied; 0 and 127 match no branch and are dropped.
	            if (encodeUTF8[j] > 0 && encodeUTF8[j] < 127) {
	                encodeISO2[k] = encodeUTF8[j];
	                f = 0;
	                k++;
	            } else if (encodeUTF8[j] == -32) {
	                found = 1;
	                f = 0;
	            } else if (encodeUTF8[j] == -91) {
	                if (found == 1) {
	                    found = 2;
	                    f = 1;
	                } else if (found == 2) {
	                    complete = 1;
	                }
	            } else if (encodeUTF8[j] == -92) {
	                if (found == 1) {
	                    found = 2;
	                    f = 0;
	                } else if (found == 2) {
	                    complete = 1;
	                }
	            } else if (encodeUTF8[j] < 0) {
	                // A negative byte outside the tracked -32 sequences is emitted on its own, one
	                // output byte per input byte.
	                complete = 1;
	            }

	            if (complete == 1) {
	                // Sequences flagged by -91 have their final byte shifted: z + 128 - 64. For
	                // example, -80 gives 48 - 64 = -16.
	                if (f == 1) {
	                    z = encodeUTF8[j];
	                    z = z + 128;
	                    encodeISO2[k] = (byte) (z - 64);
	                } else {
	                    encodeISO2[k] = encodeUTF8[j];
	                }
	                found = 0;
	                f = 0;
	                k++;
	            }

	        }
	        // Second pass: copies encodeISO2[0..k) into encodeISO3, expanding some single bytes
	        // into pairs and collapsing listed runs into one byte. The first matching branch wins.
	        int k1 = 0, afterMark = 0;
	        for (int j = 0; j < k; j++) {
	            // For example, a single -108 becomes the pair -123, -52.
	            if (encodeISO2[j] == (byte) (-108)) {
	                encodeISO3[k1] = (byte) (-123);
	                k1++;
	                encodeISO3[k1] = (byte) (-52);
	                k1++;
	            } else if (encodeISO2[j] == (byte) (-109)) {
	                encodeISO3[k1] = (byte) (-123);
	                k1++;
	                encodeISO3[k1] = (byte) (-53);
	                k1++;
	            } else if (encodeISO2[j] == (byte) (-122)) {
	                encodeISO3[k1] = (byte) (-123);
	                k1++;
	                encodeISO3[k1] = (byte) (-66);
	                k1++;
	            } else if ((k - j >= 2) && encodeISO2[j] == (byte) (-107) && encodeISO2[j + 1] == (byte) (-51) && encodeISO2[j + 2] == (byte) (-73)) {
	                encodeISO3[k1] = (byte) (-87);
	                k1++;
	                j = j + 2;

	            } else if ((k - j >= 2) && encodeISO2[j] == (byte) (-107) && encodeISO2[j + 1] == (byte) (-51) && encodeISO2[j + 2] == (byte) (-80)) {
	                encodeISO3[k1] = (byte) (-124);
	                k1++;
	                j = j + 2;
	            } else if ((k - j >= 2) && encodeISO2[j] == (byte) (-105) && encodeISO2[j + 1] == (byte) (-51) && encodeISO2[j + 2] == (byte) (-80)) {
	                encodeISO3[k1] = (byte) (-122);
	                k1++;
	                j = j + 2;
	            } else if ((k - j >= 2) && encodeISO2[j] == (byte) (-105) && encodeISO2[j + 1] == (byte) (-51) && encodeISO2[j + 2] == (byte) (-81)) {
	                encodeISO3[k1] = (byte) (-114);
	                k1++;
	                j = j + 2;
	            } else if ((k - j >= 2) && encodeISO2[j] == (byte) (-86) && encodeISO2[j + 1] == (byte) (-51) && encodeISO2[j + 2] == (byte) (-80)) {
	                encodeISO3[k1] = (byte) (-115);
	                k1++;
	                j = j + 2;
	            } else if ((k - j >= 2) && encodeISO2[j] == (byte) (-97) && encodeISO2[j + 1] == (byte) (-51) && encodeISO2[j + 2] == (byte) (-80)) {
	                encodeISO3[k1] = (byte) (-69);
	                k1++;
	                j = j + 2;
	            } else if ((k - j >= 2) && encodeISO2[j] == (byte) (-92) && encodeISO2[j + 1] == (byte) (-51) && encodeISO2[j + 2] == (byte) (-80)) {
	                encodeISO3[k1] = (byte) (-111);
	                k1++;
	                j = j + 2;

	            } else if ((k - j >= 2) && encodeISO2[j] == (byte) (-92) && encodeISO2[j + 1] == (byte) (-51) && encodeISO2[j + 2] == (byte) (-92)) {
	                encodeISO3[k1] = (byte) (-116);
	                k1++;
	                j = j + 2;

	            } else if ((k - j >= 2) && encodeISO2[j] == (byte) (-74) && encodeISO2[j + 1] == (byte) (-51) && encodeISO2[j + 2] == (byte) (-80)) {
	                encodeISO3[k1] = (byte) (-79);
	                k1++;
	                j = j + 2;
	            } else if ((k - j >= 2) && encodeISO2[j] == (byte) (-90) && encodeISO2[j + 1] == (byte) (-51) && encodeISO2[j + 2] == (byte) (-80)) {
	                encodeISO3[k1] = (byte) (-108);
	                k1++;
	                j = j + 2;
	            } else if ((k - j >= 2) && encodeISO2[j] == (byte) (-90) && encodeISO2[j + 1] == (byte) (-51) && encodeISO2[j + 2] == (byte) (-75)) {
	                encodeISO3[k1] = (byte) (-70);
	                k1++;
	                j = j + 2;
	            } else if ((k - j >= 2) && encodeISO2[j] == (byte) (-90) && encodeISO2[j + 1] == (byte) (-51) && encodeISO2[j + 2] == (byte) (-81)) {
	                encodeISO3[k1] = (byte) (-119);
	                k1++;
	                j = j + 2;
	            } else if ((k - j >= 2) && encodeISO2[j] == (byte) (-71) && encodeISO2[j + 1] == (byte) (-51) && encodeISO2[j + 2] == (byte) (-81)) {
	                encodeISO3[k1] = (byte) (-110);
	                k1++;
	                j = j + 2;
	            } else if ((k - j >= 2) && encodeISO2[j] == (byte) (-80) && encodeISO2[j + 1] == (byte) (-51)) {
	                encodeISO3[k1] = encodeISO2[j + 2];
	                k1++;
	                if (k - j > 2) {
	                    if ((encodeISO2[j + 3] == (byte) (-66)) || (encodeISO2[j + 3] == (byte) (-64)) || (encodeISO2[j + 3] == (byte) (-65))) {
	                        j = j + 1;
	                        encodeISO3[k1] = encodeISO2[j + 2];
	                        k1++;
	                    }
	                }
	                encodeISO3[k1] = (byte) (-67);
	                k1++;
	                j = j + 2;

	            } else if ((k - j > 1) && encodeISO2[j] == (byte) (-80) && encodeISO2[j + 1] == (byte) (-63)) {
	                encodeISO3[k1] = (byte) (-76);
	                k1++;
	                j = j + 1;

	            } else if ((k - j > 1) && encodeISO2[j] == (byte) (-80) && encodeISO2[j + 1] == (byte) (-62)) {
	                encodeISO3[k1] = (byte) (-77);
	                k1++;
	                j = j + 1;

	            } else {

	                // Any byte not matched above is copied unchanged.
	                encodeISO3[k1] = encodeISO2[j];
	                k1++;
	            }

	        }
	        // Third pass: moves each -65 that isn't first one place earlier. If the byte two
	        // places before it is -51, the -65 moves ahead of that pair instead.
	        for (int j = 0; j < k1; j++) {
	            if (j > 0 && encodeISO3[j] == (byte) (-65)) {
	                encodeISO3[j] = encodeISO3[j - 1];
	                encodeISO3[j - 1] = (byte) (-65);
	                // For example, a, -51, b, -65 becomes a, -51, -65, b after the swap, then -65,
	                // a, -51, b here.
	                if (j > 2 && encodeISO3[j - 2] == (byte) (-51)) {
	                    int q = encodeISO3[j - 3];
	                    encodeISO3[j - 3] = (byte) (-65);
	                    encodeISO3[j - 2] = (byte) q;
	                    encodeISO3[j - 1] = (byte) (-51);

	                }
	            }
	        }
	        // Fourth pass: rebuilds the output in encodeISO2, reusing k as the write index, and
	        // inserts -60 two bytes after each -65.
	        k = 0;

	        for (int j = 0; j < k1; ++j) {
	            // afterMark counts the bytes written since a -65; for example, -65, a, b becomes
	            // -65, a, -60, b.
	            if (afterMark == 2) {
	                // insert -60 two bytes after a -65
	                encodeISO2[k] = (byte) (-60);
	                k++;
	                afterMark = 0;
	            }
	            encodeISO2[k] = encodeISO3[j];
	            if (afterMark > 0) {
	                afterMark = afterMark + 1;
	            }
	            if (encodeISO3[j] == -65) {
	                afterMark = 1;
	            }
	            k++;

	        }
	        // Adds the -60 when the input ends exactly two bytes after a -65. If -65 is the last
	        // byte, nothing is added.
	        if (afterMark == 2) {
	            encodeISO2[k] = (byte) (-60);
	            k++;
	        }

	        OutputStream m_OutputStream = bluetoothSocket.getOutputStream();
			m_OutputStream.write(encodeISO2, 0, k);
			// Writes only the first k bytes of the reused buffer, then a single carriage-return
			// byte.
			setCarriageReturn();
	    }
	    
	    public void printBarcode(String str, BARCODE_TYPE type, BARCODE_HEIGHT height) throws IOException
	    {
	        if(bluetoothSocket != null)
	        {
	            byte[] msg = str.getBytes();
	            // height is passed along but doesn't affect the packet; a null type returns null
	            // and nothing is written.
	            byte[] command = createBarcodePacket(msg, type, height);
	            if(command != null)
	            {
	                bluetoothSocket.getOutputStream().write(command, 0, command.length);
	            }
	        }
	    }
	    
	    private byte[] createBarcodePacket(byte[] encodeStr, BARCODE_TYPE type, BARCODE_HEIGHT height) 
	    {
	    	if(type == BARCODE_TYPE.CODE39)
	    	{
		    	// CODE39 layout is 0x1D, 0x6B, type, data length + 2, 0x2A, the data, then 0x2A,
		    	// so "123" gives 9 bytes with a length byte of 5.
		    	byte[] command = new byte[encodeStr.length+6];
				command[0] = (byte)0x1D;
				command[1] = (byte)0x6B;
				command[2] = BARCODE_TYPE_CODE39;
				// The + 2 counts the two 0x2A bytes that wrap the data.
				command[3] = (byte)(encodeStr.length + 2);
				command[4] = (byte)0x2A;
				int i=0; 
				while (i < encodeStr.length) 
				{
					command[i+5] = encodeStr[i];
					i++;
				}
				// After the loop i equals the data length, so the closing 0x2A goes into index
				// length + 5, the last slot.
				command[i+5]=(byte)0x2A;
				return command;
	    	}
	    	else if(type == BARCODE_TYPE.UPCA)
	    	{
		    	byte[] command = new byte[encodeStr.length+4];
				command[0] = (byte)0x1D;
				command[1] = (byte)0x6B;
				command[2] = BARCODE_TYPE_UPCA;
				command[3] = (byte)encodeStr.length;
				for (int i = 0; i < encodeStr.length; ++i) 
				{
					command[i+4] = encodeStr[i];
				}
				return command;
	    	}
	    	else if(type == BARCODE_TYPE.EAN13)
	    	{
		    	byte[] command = new byte[encodeStr.length+4];
				command[0] = (byte)0x1D;
				command[1] = (byte)0x6B;
				command[2] = BARCODE_TYPE_EAN13;
				command[3] = (byte)encodeStr.length;
				for (int i = 0; i < encodeStr.length; ++i) 
				{
					command[i+4] = encodeStr[i];
				}
				return command;
	    	}
	    	else if(type == BARCODE_TYPE.EAN8)
	    	{
		    	byte[] command = new byte[encodeStr.length+4];
				command[0] = (byte)0x1D;
				command[1] = (byte)0x6B;
				command[2] = BARCODE_TYPE_EAN8;
				command[3] = (byte)encodeStr.length;
				for (int i = 0; i < encodeStr.length; ++i) 
				{
					command[i+4] = encodeStr[i];
				}
				return command;
	    	}
	    	else
	    	{
	    		return null;
	    	}
	    }
	
	
	    /**
	     * Maps each height to 0x61 through 0x64 in enum order; a null height keeps the 0x61
	     * default.
	     */
	    private byte getBarcodeHeight(BARCODE_HEIGHT height) 
	    {
	    	byte heightValue = 0x61;
	    	if(height == BARCODE_HEIGHT.DOUBLEDENSITY_FULLHEIGHT)
	    	{
	    		heightValue = 0x61;
	    	}
	    	else if(height == BARCODE_HEIGHT.TRIPLEDENSITY_FULLHEIGHT)
	    	{
	    		heightValue = 0x62;
	    	}
	    	else if(height == BARCODE_HEIGHT.DOUBLEDENSITY_HALFHEIGHT)
	    	{
	    		heightValue = 0x63;
	    	}
	    	else if(height == BARCODE_HEIGHT.TRIPLEDENSITY_HALFHEIGHT)
	    	{
	    		heightValue = 0x64;
	    	}
	    	
	    	return heightValue;
	    }
	/**
	   * Prints an image on the printer.
	   *
	   * @param bitmap
	   * @throws IOException
	   */

	    public void printBitImage(Bitmap bitmap, Context context, byte printAlignment) throws IOException
	    {
	        // Must be stored before deleteFile runs below, because deleteFile reads m_Context.
	        m_Context = context;

	        ImageHandler imgHandler = new ImageHandler(context);

	        // A null packet skips both the write and the file deletion.
	        byte[] command = imgHandler.getMonoChromeImagePacket(bitmap, printAlignment);

	        if(command != null)
	        {
	            bluetoothSocket.getOutputStream().write(command, 0, command.length);
	            // Removes my_monochrome_image.bmp from the app's private files after sending; the
	            // boolean result is ignored.
	            deleteFile();
	        }
	    }

		public void printImage(Bitmap btBitmap) throws IOException {
	
			// getResizedBitmap may recycle btBitmap, so the caller must not use the bitmap it
			// passed in after this call.
			PrintRasterImage pImage = new PrintRasterImage(getResizedBitmap(btBitmap));
			// Dithers with Floyd-Steinberg and a threshold of 128 before the printer bytes are
			// read out.
			pImage.PrepareImage(PrintRasterImage.dither.floyd_steinberg, 128);
	
	
			byte[] printImageData = pImage.getPrintImageData();
			try {
			      bluetoothSocket.getOutputStream().write(printImageData, 0, printImageData.length);
			} catch (IOException e) {
				System.out.print("IOException ");
				// Rethrown after printing a marker, so the caller still gets the failure.
				throw e;
			}
		}
		
		public void printImageThreeInch(Bitmap btBitmap) throws IOException {
			
			// Stretches to a fixed 577 pixels wide but keeps the original height, so the aspect
			// ratio isn't preserved.
			btBitmap = Bitmap.createScaledBitmap(btBitmap, 577, btBitmap.getHeight(), false);
			PrintRasterImage pImage = new PrintRasterImage(btBitmap);
			pImage.PrepareImage(PrintRasterImage.dither.floyd_steinberg, 128);
	
	
			byte[] printImageData = pImage.getPrintImageData();
			try {
			      bluetoothSocket.getOutputStream().write(printImageData, 0, printImageData.length);
			} catch (IOException e) {
				System.out.print("IOException ");
				throw e;
			}
		}
		
		public void printTextAsImageThreeInch(String text) throws IOException {
			
			Converter converter = new Converter();
			// Renders the text in black monospace through Converter, using 20 and 5 where
			// printTextAsImage uses 30 and 5.
			Bitmap btBitmap = converter.textAsBitmap(text, 20, 5, Color.BLACK, Typeface.MONOSPACE);
			btBitmap = Bitmap.createScaledBitmap(btBitmap, 577, btBitmap.getHeight(), false);
			PrintRasterImage pImage = new PrintRasterImage(btBitmap);
			pImage.PrepareImage(PrintRasterImage.dither.floyd_steinberg, 128);
	
	
			byte[] printImageData = pImage.getPrintImageData();
			try {
			      bluetoothSocket.getOutputStream().write(printImageData, 0, printImageData.length);
			} catch (IOException e) {
				System.out.print("IOException ");
				throw e;
			}
		}
		
	
		public void printTextAsImage(String text) throws IOException {
			
			Converter converter = new Converter();
			// The rendered bitmap then goes through getResizedBitmap to fit the 384-pixel width.
			Bitmap btBitmap = converter.textAsBitmap(text, 30, 5, Color.BLACK, Typeface.MONOSPACE);
			PrintRasterImage pImage = new PrintRasterImage(getResizedBitmap(btBitmap));
			pImage.PrepareImage(PrintRasterImage.dither.floyd_steinberg, 128);
	
	
			byte[] printImageData = pImage.getPrintImageData();
			try {
			      bluetoothSocket.getOutputStream().write(printImageData, 0, printImageData.length);
			} catch (IOException e) {
				System.out.print("IOException ");
				throw e;
			}
		}
		
		
		/**
		 * Returns the image unchanged at exactly 384 pixels wide, and at widths of 16 or less.
		 * Narrower images are cut down to a multiple of 8, and wider ones are scaled down to 384,
		 * with the height scaled in proportion.
		 */
		public Bitmap getResizedBitmap(Bitmap image) {
			int effectivePrinterWidthInPixels = effectivePrintWidth * 8;
			int width = image.getWidth(), height = image.getHeight();
			if (width == effectivePrinterWidthInPixels)
				return image;
			else if (width < effectivePrinterWidthInPixels && width > 16) {
				// For example, 100x50 becomes 96 wide, with height 96 * 50 / 100 = 48.
				if (width % 8 != 0) {
					int nearest8multiplicand = width / 8;
					int widthFor8Multiplicand = nearest8multiplicand * 8;
					height = (widthFor8Multiplicand * height) / width;
					width = widthFor8Multiplicand;
					Matrix m = new Matrix();
					m.postScale((float) width / image.getWidth(),
							(float) height / image.getHeight());
		
					Bitmap newImage = Bitmap.createBitmap(image, 0, 0,
							image.getWidth(), image.getHeight(), m, false);
					// The source bitmap is recycled whenever a scaled copy is returned.
					image.recycle();
					return newImage;
				}
			} else if (width > 16) {
				// For example, 768x200 becomes 384x100.
				height = (effectivePrinterWidthInPixels * height) / width;
				width = effectivePrinterWidthInPixels;
				Matrix m = new Matrix();
				m.postScale((float) width / image.getWidth(),
						(float) height / image.getHeight());
	
				Bitmap newImage = Bitmap.createBitmap(image, 0, 0,
						image.getWidth(), image.getHeight(), m, false);
				image.recycle();
				return newImage;
			}
			// Also reached for widths between 17 and 383 that are already multiples of 8; these
			// need no change.
			return image;
		}

		private boolean deleteFile() {
		    return m_Context.deleteFile("my_monochrome_image.bmp");
		}
		/**
		 * Writes nothing when either the socket or the array is null.
		 */
		public void printBytes(byte[] array) throws IOException {
		    if (bluetoothSocket != null) {
		        if (array != null) {
		            bluetoothSocket.getOutputStream().write(array, 0, array.length);
		        }
		    }
		}
		
		/**
		 * Concatenates the arrays in order; for example, {CR, LF} gives {0x0D, 0x0A}. An empty
		 * outer array gives an empty result, and a null inner array throws.
		 */
		public static byte[] byteArraysToBytes(byte[][] data) 
		{
		    int length = 0;
		    for (int i = 0; i < data.length; i++) 
		    {
		       length += data[i].length;
		    }
		    byte[] send = new byte[length];
		    int k = 0;
		    for (int i = 0; i < data.length; i++) 
		    {
		       for (int j = 0; j < data[i].length; j++) 
		       {
		          send[k++] = data[i][j];
		       }
		    }
		    return send;
		}
	}
