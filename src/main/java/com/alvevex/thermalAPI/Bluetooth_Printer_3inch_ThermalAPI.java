package com.alvevex.thermalAPI;

import java.nio.charset.StandardCharsets;

public class Bluetooth_Printer_3inch_ThermalAPI {
	
	static boolean flag = false;
	static double minThresh = 70, maxThresh = 255;
	static String morphImgSave = "";
	static String Hexstr = "";
	String capturedImgSave = "";
	
/*====================Tag:- TEXT i.e Character style============================*/
	
	/**
     * FUNC NAME    : font_Courier_15()
     * 
     * DESCRIPTION  : Courier Font in 15 characters
     * 
     * INPUT        : Data to be printed.
     * 
     * OUTPUT       : Output data in the output text format.
     * 
     * RETURNS      : String
     */
		
	public String font_Courier_15(String wrdstr)
	{
		byte[] init = {};
		init = new String(init).getBytes();
		wrdstr = new String(init) + wrdstr;		
		return wrdstr;
	}

	/**
     * FUNC NAME    : font_Courier_28()
     * 
     * DESCRIPTION  : Courier Font in 28 characters
     * 
     * INPUT        : Data to be printed.
     * 
     * OUTPUT       : Output data in the output text format.
     * 
     * RETURNS      : String
     */
	
	public String font_Courier_28(String wrdstr)
	{
		byte[] init = {};
		init = new String(init).getBytes();
		wrdstr = new String(init) + wrdstr;		
		return wrdstr;
	}
	
	
	/**
     * FUNC NAME    : font_Courier_30()
     * 
     * DESCRIPTION  : Courier Font in 30 characters
     * 
     * INPUT        : Data to be printed.
     * 
     * OUTPUT       : Output data in the output text format.
     * 
     * RETURNS      : String
     */
	
	public String font_Courier_30(String wrdstr)
	{
		byte[] init = {};
		init = new String(init).getBytes();
		wrdstr = new String(init) + wrdstr;		
		return wrdstr;
	}
	
	
	/**
     * FUNC NAME    : font_Courier_36()
     * 
     * DESCRIPTION  : Courier Font in 36 characters
     * 
     * INPUT        : Data to be printed.
     * 
     * OUTPUT       : Output data in the output text format.
     * 
     * RETURNS      : String
     */
	
	public String font_Courier_36(String wrdstr)
	{
		byte[] init = {};
		init = new String(init).getBytes();
		wrdstr = new String(init) + wrdstr;		
		return wrdstr;
	}
	
	
	/**
     * FUNC NAME    : font_Courier_38()
     * 
     * DESCRIPTION  : Courier Font in 38 characters
     * 
     * INPUT        : Data to be printed.
     * 
     * OUTPUT       : Output data in the output text format.
     * 
     * RETURNS      : String
     */
	
	public String font_Courier_38(String wrdstr)
	{
		byte[] init = {};
		init = new String(init).getBytes();
		wrdstr = new String(init) + wrdstr;		
		return wrdstr;
	}
	
	/**
     * FUNC NAME    : font_Courier_41()
     * 
     * DESCRIPTION  : Courier Font in 41 characters
     * 
     * INPUT        : Data to be printed.
     * 
     * OUTPUT       : Output data in the output text format.
     * 
     * RETURNS      : String
     */
	
	public String font_Courier_41(String wrdstr)
	{
		byte[] init = {};
		init = new String(init).getBytes();
		wrdstr = new String(init) + wrdstr;		
		return wrdstr;
	}
	
	
	/**
     * FUNC NAME    : font_Courier_44()
     * 
     * DESCRIPTION  : Courier Font in 44 characters
     * 
     * INPUT        : Data to be printed.
     * 
     * OUTPUT       : Output data in the output text format.
     * 
     * RETURNS      : String
     */
	
	public String font_Courier_44(String wrdstr)
	{
		byte[] init = {};
		init = new String(init).getBytes();
		wrdstr = new String(init) + wrdstr;		
		return wrdstr;
	}
	
	
	/**
     * FUNC NAME    : font_Courier_48()
     * 
     * DESCRIPTION  : Courier Font in 48 characters
     * 
     * INPUT        : Data to be printed.
     * 
     * OUTPUT       : Output data in the output text format.
     * 
     * RETURNS      : String
     */
	
	public String font_Courier_48(String wrdstr)
	{
		byte[] init = {};
		init = new String(init).getBytes();
		wrdstr = new String(init) + wrdstr;		
		return wrdstr;
	}
	
	/**
     * FUNC NAME    : font_Courier_52()
     * 
     * DESCRIPTION  : Courier Font in 52 characters
     * 
     * INPUT        : Data to be printed.
     * 
     * OUTPUT       : Output data in the output text format.
     * 
     * RETURNS      : String
     */
	
	public String font_Courier_52(String wrdstr)
	{
		byte[] init = {};
		init = new String(init).getBytes();
		wrdstr = new String(init) + wrdstr;		
		return wrdstr;
	}
	
	
	/**
     * FUNC NAME    : font_Courier_57()
     * 
     * DESCRIPTION  : Courier Font in 57 characters
     * 
     * INPUT        : Data to be printed.
     * 
     * OUTPUT       : Output data in the output text format.
     * 
     * RETURNS      : String
     */
	
	public String font_Courier_57(String wrdstr)
	{
		byte[] init = {};
		init = new String(init).getBytes();
		wrdstr = new String(init) + wrdstr;		
		return wrdstr;
	}
	
	
	
	/**
     * FUNC NAME    : font_Courier_64()
     * 
     * DESCRIPTION  : Courier Font in 64 characters
     * 
     * INPUT        : Data to be printed.
     * 
     * OUTPUT       : Output data in the output text format.
     * 
     * RETURNS      : String
     */
	
	
	public String font_Courier_64(String wrdstr)
	{
		byte[] init = {};
		init = new String(init).getBytes();
		wrdstr = new String(init) + wrdstr;		
		return wrdstr;
	}
	
	
	
	
	
		
		
	/**
     * FUNC NAME    : font_Courier_72()
     * 
     * DESCRIPTION  : Courier Font in 72 characters
     * 
     * INPUT        : Data to be printed.
     * 
     * OUTPUT       : Output data in the output text format.
     * 
     * RETURNS      : String
     */
			
	public String font_Courier_72(String wrdstr)
	{
		byte[] init = {};
		init = new String(init).getBytes();
		wrdstr = new String(init) + wrdstr;		
		return wrdstr;
	}
	
	
/*====SPECIAL FONTS==========START================================================================*/
	
	
	/**
     * FUNC NAME    : font_SansSerif_48()
     * 
     * DESCRIPTION  : Special Font in 48 characters
     * 
     * INPUT        : Data to be printed.
     * 
     * OUTPUT       : Output data in the output text format.
     * 
     * RETURNS      : String
     */
	
	public String font_SansSerif_48(String wrdstr)
	{
		byte[] init = {};
		init = new String(init).getBytes();
		wrdstr = new String(init) + wrdstr;		
		return wrdstr;
	}

	
	/**
     * FUNC NAME    : font_SansSerif_52()
     * 
     * DESCRIPTION  : Special Font in 52 characters
     * 
     * INPUT        : Data to be printed.
     * 
     * OUTPUT       : Output data in the output text format.
     * 
     * RETURNS      : String
     */
	
	public String font_SansSerif_52(String wrdstr)
	{
		byte[] init = {};
		init = new String(init).getBytes();
		wrdstr = new String(init) + wrdstr;		
		return wrdstr;
	}


	/**
     * FUNC NAME    : font_SansSerif_57()
     * 
     * DESCRIPTION  : Special Font in 57 characters
     * 
     * INPUT        : Data to be printed.
     * 
     * OUTPUT       : Output data in the output text format.
     * 
     * RETURNS      : String
     */
	
	
	public String font_SansSerif_57(String wrdstr)
	{
		byte[] init = {};
		init = new String(init).getBytes();
		wrdstr = new String(init) + wrdstr;		
		return wrdstr;
	}


/*==========SPECIAL FONTS========END================================================================*/
	
/*========Special Font=======START===========================================================*/
	
	/**
	 * FUNC NAME	: font_SansSerif_12()
	 * 
	 * DESCRIPTION	: Used for 12x9 or 9x12 characters (12 characters in a line)
	 * 
	 * INPUT		: Data to be printed.
	 * 
	 * OUTPUT		: Output data in the text format.
	 * 
	 * RETURNS		: String
	 */
			
	public String font_SansSerif_12(String wrdstr)

	{

		byte[] init={};
		init=new String(init).getBytes();
		wrdstr=new String(init)+wrdstr;
		return wrdstr;
	}
	
/*========Special Font=======End===========================================================*/
	
	/**
     * FUNC NAME    : font_Double_Height_On()
     * 
     * DESCRIPTION  : Double the height of the font (on)
     * 
     * INPUT        : None
     * 
     * OUTPUT       : Output data in the output text format.
     * 
     * RETURNS      : String
     */
	
	public String font_Double_Height_On()
	{
		byte fontDoubleHeightOn=0x1C;
		byte[] doubleHeightOn={fontDoubleHeightOn};
		String init=new String(doubleHeightOn);

		return init;
	}
	
	
	/**
     * FUNC NAME    : font_Double_Height_Off()
     * 
     * DESCRIPTION  : Double the height of the font (off)
     * 
     * INPUT        : None
     * 
     * OUTPUT       : Output data in the output text format.
     * 
     * RETURNS      : String
     */
	
	public String font_Double_Height_Off()
	{
		byte font_Double_Height_Off=0x1D;
		byte[] doubleHeightOff={font_Double_Height_Off};
		String init=new String(doubleHeightOff);

		return init;
	}
	
	
	/**
     * FUNC NAME    : font_Double_Height_Width_On()
     * 
     * DESCRIPTION  : Double the height of the font and width(on)
     * 
     * INPUT        : None
     * 
     * OUTPUT       : Output data in the output text format.
     * 
     * RETURNS      : String
     */
	
	public String font_Double_Height_Width_On()
	{
		byte Font_Double_Height_Width_On_1=0x12;
		byte Font_Double_Height_Width_On_2=0x44;
		byte[] doubleHeightDoubleWidthOn={Font_Double_Height_Width_On_1,Font_Double_Height_Width_On_2};
		String init=new String(doubleHeightDoubleWidthOn);

		return init;
	}
	
	
	/**
     * FUNC NAME    : font_Double_Height_Width_Off()
     * 
     * DESCRIPTION  : Double the height of the font and width(off)
     * 
     * INPUT        : None
     * 
     * OUTPUT       : Output data in the output text format.
     * 
     * RETURNS      : String
     */
	
	public String font_Double_Height_Width_Off()

	{
		byte Font_Double_Height_Width_Off_1=0x12;
		byte Font_Double_Height_Width_Off_2=0x64;
		byte[] doubleHeightDoubleWidthOff={Font_Double_Height_Width_Off_1,Font_Double_Height_Width_Off_2};
		String init=new String(doubleHeightDoubleWidthOff);

		return init;
	}
	
	
	/**
     * FUNC NAME    : textLineSpacing()
     * 
     * DESCRIPTION  : To set the line spacing.
     * 
     * INPUT        : Size to be set in int.
     * 
     * OUTPUT       : No output
     * 
     * RETURNS      : String
     */
	
	public String textLineSpacing(int size)
	{
		ConvertIntToHex convert= new ConvertIntToHex();
		byte x=0x1B;
	    byte y=0x61;
	    byte a=convert.convertIntToHex(size);
	    byte[] byteObj={x,y,a};
	    String byteObjtoStr=new String(byteObj);
	    
		return byteObjtoStr;		
	}
	
	
	/**
     * FUNC NAME    : font_Emphasized_On()
     * 
     * DESCRIPTION  : Double Strike the Font (On)
     * 
     * INPUT        : None
     * 
     * OUTPUT       : Output data in the output text format.
     * 
     * RETURNS      : String
     */
	
	
	public String font_Emphasized_On()
	{
		byte[] init = {};
		init = new String(init).getBytes();
		
		String on = new String(init);
		
		return on;
	}
	
	
	/**
     * FUNC NAME    : font_Emphasized_Off()
     * 
     * DESCRIPTION  : Double Strike the Font (Off)
     * 
     * INPUT        : None
     * 
     * OUTPUT       : Output data in the output text format.
     * 
     * RETURNS      : String
     */
	
	public String font_Emphasized_Off()
	{
		byte[] init = {};
		init = new String(init).getBytes();
		
		String off = new String(init);
		return off;
	}
	
	
		
	
	
/*+++++++++Tag:- control character++++++++++*/
	
	/**
     * FUNC NAME    : carriage_Return()
     * 
     * DESCRIPTION  : Carriage Return feature of the text
     * 
     * INPUT        : None
     * 
     * OUTPUT       : Output data in the output text format.
     * 
     * RETURNS      : String
     */
	public String carriage_Return()
	{
		byte[] cariageReturn={0x0D};
		
		String Str_cariageReturn = new String(cariageReturn);
		
		return Str_cariageReturn;
		
	}
	
	/**
     * FUNC NAME    : BackSpace()
     * 
     * DESCRIPTION  : Backspace feature of the text
     * 
     * INPUT        : None
     * 
     * OUTPUT       : Output data in the output text format.
     * 
     * RETURNS      : String
     */
	
	public String BackSpace()
	{
		byte[] backSpace={0x08};
		
		String str_backSpace = new String(backSpace);
		
		return str_backSpace;	
	}
	
	/**
     * FUNC NAME    : horizontal_Tab()
     * 
     * DESCRIPTION  : Horizontal Tab feature of the text
     * 
     * INPUT        : None
     * 
     * OUTPUT       : Output data in the output text format.
     * 
     * RETURNS      : String
     */
	
	public String horizontal_Tab()
	{
		byte[] horizontalTab={0x09};
		String tab = new String(horizontalTab);
		
		return tab;
	}
	
	/**
     * FUNC NAME    : line_Feed()
     * 
     * DESCRIPTION  : Line Feed feature of the text
     * 
     * INPUT        : None
     * 
     * OUTPUT       : Output data in the output text format.
     * 
     * RETURNS      : String
     */
	
	public String line_Feed()
	{
		byte[] lineFeed={0x0A};
		String line_Feed = new String(lineFeed);
		
		return line_Feed;	
	}
	
	/**
     * FUNC NAME    : variable_Size_Line_Feed()
     * 
     * DESCRIPTION  : Variable Size line Feed feature of the text
     * 
     * INPUT        : Size of the feed in int.
     * 
     * OUTPUT       : Output data in the output text format.
     * 
     * RETURNS      : String
     */
	
	public String variable_Size_Line_Feed(int size)
	{
		ConvertIntToHex convert= new ConvertIntToHex();
		byte x=0x1B;
	    byte y=0x4A;
	    byte a=convert.convertIntToHex(size);
	    byte[] byteObj={x,y,a};
		
		String byteObjtoStr=new String(byteObj);
		
		return byteObjtoStr;
	}
	
	/**
     * FUNC NAME    : variable_Size_Reverse_Line_Feed()
     * 
     * DESCRIPTION  : Variable Size line reverse Feed feature of the text
     * 
     * INPUT        : Size of the feed in int.
     * 
     * OUTPUT       : Output data in the output text format.
     * 
     * RETURNS      : String
     */
	
	public String variable_Size_Reverse_Line_Feed(int size)

	{
		ConvertIntToHex convert=new ConvertIntToHex();
		
		byte x=0x1B;
		byte y=0x51;
	    byte z=0x4A;
	    byte b=convert.convertIntToHex(size);
		byte[] byteObj={x,y,z,b};
		
		String byteObjtoStr=new String(byteObj);
		
		return byteObjtoStr;
	}
	
	/**
     * FUNC NAME    : vertical_Tab()
     * 
     * DESCRIPTION  : Vertical tab feature of the text
     * 
     * INPUT        : None
     * 
     * OUTPUT       : Output data in the output text format.
     * 
     * RETURNS      : String
     */
	
	public String vertical_Tab()
	{
		byte[] vtab={0x0B};
		String verticle_Tab = new String(vtab);
		
		return verticle_Tab;
	}
	
	/**
     * FUNC NAME    : form_Feed()
     * 
     * DESCRIPTION  : form Feed Feature of the text
     * 
     * INPUT        : None
     * 
     * OUTPUT       : Output data in the output text format.
     * 
     * RETURNS      : String
     */
	
	public String form_Feed()
	{
		byte[] formFeed={0x0C};
		String feedForm=new String(formFeed);
		
		return feedForm;
	}
	
/*---------Tag:- Barcodes--------------*/
	
	/**
     * FUNC NAME    : barcode_Code_39
     * 
     * DESCRIPTION  : To print Barcode Code 39.
     * 
     * INPUT        : Data in the form of numeric string.
     * 
     * OUTPUT       : Print the barcode
     * 
     * RETURNS      : String
     */
	
	public String barcode_Code_39(String numeric)
	{
	int n1=numeric.length();
	String ht=Integer.toHexString(n1);
	byte b=Byte.parseByte(Integer.toString(n1));
	
	byte[] hex={0x1B,0x5A,0x31,Byte.parseByte(ht,16),0x50};
	String a=new String(hex);
	
	String code=a+numeric;
	
	return code;
	}
	
	
	/**
     * FUNC NAME    : barcodeOnly_Code_39
     * 
     * DESCRIPTION  : To print Barcode only the height doesn't have printable as string
     * 
     * INPUT        : Data in the form of Numeric string.
     * 
     * OUTPUT       : Output data in the output text format.
     * 
     * RETURNS      : String
     */
	
	public String barcodeOnly_Code_39(String numeric)
	{
	int n1=numeric.length();
	String ht=Integer.toHexString(n1);
	byte b=Byte.parseByte(Integer.toString(n1));
	
	byte[] hex={0x1B,0x7A,0x31,Byte.parseByte(ht,16),0x50};
	String a=new String(hex);
	
	String code=a+numeric;
	
	return code;
	}
	
	
	/**
     * FUNC NAME    : barcode_Code_128_Only_Alpabates
     * 
     * DESCRIPTION  : To print Barcode only 128 printable as alphabets
     * 
     * INPUT        : Data in the form of string.
     * 
     * OUTPUT       : Output data in the output text format.
     * 
     * RETURNS      : String
     */
	
	public String barcode_Code_128_Only_Alpabates(String alpabate)
	{
	int n1=alpabate.length()+1;
	String ht=Integer.toHexString(n1);
	byte b=Byte.parseByte(Integer.toString(n1));
	
	byte[] hex={0x1B,0x5A,0x32,Byte.parseByte(ht,16),0x50,Byte.parseByte("",16)};
	String a=new String(hex);
	
	String code=a+alpabate;
	
	return code;
	}
	

	/**
     * FUNC NAME    : barcode_Code_128_Only_Numerics
     * 
     * DESCRIPTION  : To print Barcode only 128 printable as Numerics
     * 
     * INPUT        : Data in Numeric string.
     * 
     * OUTPUT       : Output data in the output text format.
     * 
     * RETURNS      : String
     */
	
	public String barcode_Code_128_Only_Numerics(String numeric)
	{
	int n1=numeric.length()+1;
	String ht=Integer.toHexString(n1);
	byte b=Byte.parseByte(Integer.toString(n1));
	
	byte[] hex={0x1B,0x5A,0x32,Byte.parseByte(ht,16),0x50,Byte.parseByte("",16)};
	String a=new String(hex);
	
	String code=a+numeric;
	
	return code;
	}
	
	/**
     * FUNC NAME    : barcode_Code_128_Alpha_Numerics
     * 
     * DESCRIPTION  : To print Barcode only 128 printable as Alphabates as well as Numerics
     * 
     * INPUT        : Data in alphabates as well as Numeric.
     * 
     * OUTPUT       : Output data in the output text format.
     * 
     * RETURNS      : String
     */
	
	public String barcode_Code_128_Alpha_Numerics(String alnum)
	{
	int n1=alnum.length()-3;
	String ht=Integer.toHexString(n1);
	byte[] hex={0x1B,0x5A,0x32,Byte.parseByte(ht,16),0x50,Byte.parseByte("",16)};
	String a=new String(hex);

	String code=a+alnum;
	
	return code;
	}
	
	/**
     * FUNC NAME    : barcode_UCC_EAN_128
     * 
     * DESCRIPTION  : To print Barcode only UCC_EAN 128 printable as alphabates or Numerics
     * 
     * INPUT        : Data either in alphabates or Numeric.
     * 
     * OUTPUT       : Output data in the output text format.
     * 
     * RETURNS      : String
     */
	
	public String barcode_UCC_EAN_128(String alnum)
	{
	int n1=alnum.length()+1;
	String ht=Integer.toHexString(n1);
	byte b=Byte.parseByte(Integer.toString(n1));
	byte[] hex={0x1B, 0x5A, 0x32, Byte.parseByte(ht,16), 0x50, Byte.parseByte("",16)};
	String a=new String(hex);
	String code=a+alnum;
	return code;
	}
	

	/**
     * FUNC NAME    : barcode_UPC_A
     * 
     * DESCRIPTION  : To print Barcode only UPC_A 
     * 
     * INPUT        : Data only Numerics 11digits are standard.
     * 
     * OUTPUT       : Output data in the output text format.
     * 
     * RETURNS      : String
     */
	
	public String barcode_UPC_A(String upca)
	{
		int n1=upca.length();
		String ht=Integer.toHexString(n1);
		
		byte[] hex={0x1B, 0x5A, 0x34, Byte.parseByte(ht,16), (byte)0xF0};
		String a = new String(hex, StandardCharsets.ISO_8859_1);
		
		String code = a + upca;
		
		return code;
	}
	

	/**
     * FUNC NAME    : barcode_UPC_E
     * 
     * DESCRIPTION  : To print Barcode only UPC_E  same as UPC_A 
     * 
     * INPUT        : Data only Numerics.
     * 
     * OUTPUT       : Output data in the output text format.
     * 
     * RETURNS      : String
     */
	
	public String barcode_UPC_E(String upce)
	{
		int n1 = upce.length();
		String ht = Integer.toHexString(n1);
		
		byte[] hex={0x1B, 0x5A, 0x34, Byte.parseByte(ht,16), (byte)0xF0};
		String a = new String(hex, StandardCharsets.ISO_8859_1);
		
		String code = a + upce;
		
		return code;
	}
	

	/**
     * FUNC NAME    : barcode_EAN_JAN_8
     * 
     * DESCRIPTION  : To print Barcode only EAN_JAN_8
     * 
     * INPUT        : Data any length with either alphabates or NUmerics.
     * 
     * OUTPUT       : Output data in the output text format.
     * 
     * RETURNS      : String
     */
	
	public String barcode_EAN_JAN_8(String ean8)
	{
		byte[] init = {};
		init = new String(init).getBytes();
		
		String eanjan8 = new String(init);
		String code = eanjan8+ean8;
		
		return code;
	}
	
	

	/**
     * FUNC NAME    : barcode_EAN_JAN_13
     * 
     * DESCRIPTION  : To print Barcode only EAN_JAN_13
     * 
     * INPUT        : Data any length with either alphabates or NUmerics.
     * 
     * OUTPUT       : Output data in the output text format.
     * 
     * RETURNS      : String
     */
	
	public String barcode_EAN_JAN_13(String ean13)
	{
		byte[] init = {};
		init = new String(init).getBytes();
		
		String eanjan13 = new String(init);
		String code = eanjan13+ean13;
		
		return code;
	}
	
	
	/**
     * FUNC NAME    : barcode_Codabar
     * 
     * DESCRIPTION  : To print Barcode only Codabar 
     * 
     * INPUT        : Data only Numerics.
     * 
     * OUTPUT       : Output data in the output text format.
     * 
     * RETURNS      : String
     */
	
	public String barcode_Codabar(String codab)
	{
		int nu=codab.length();
		String ht=Integer.toHexString(nu);

		byte[] hex={0x1B,0x7A,0x35,Byte.parseByte(ht,16),(byte)0xA0,Byte.parseByte("",16)};
		String a=new String(hex);
		byte[] ending={0x54};
		String end=new String(ending);
		String code=a+codab+end;
		
		return code;
		
	}
	
	
	public String bell()
	{
		byte[] bell={0x07};
		String sbell=new String(bell);
		
		
		return sbell;
	}
	
	public String cancel()
	{
		byte[] can={0x18};
		String canc=new String(can);
		
		return canc;
	}
	
	
	/**
     * FUNC NAME    : print_Contrast
     * 
     * DESCRIPTION  : SEt the printing contrast based on the user.
     * 
     * INPUT        : Contrast value with respect to the int.
     * 
     * OUTPUT       : None
     * 
     * RETURNS      : String
     */
	
	public String print_Contrast(int contrast)
	{
		ConvertIntToHex convert= new ConvertIntToHex();
		
		byte x=0x1B;
	    byte y=0x50;
	    byte a=convert.convertIntToHex(contrast);
	    byte[] byteObj={x,y,a};
		
		String byteObjtoStr=new String(byteObj);
		
		return byteObjtoStr;
	}
	
	
	public String Reset()
	{
		byte[] x={0x1B, 0x63};
	    String re=new String(x);
	    return re;
	}
	
	public String turn_Printer_Off()
	{
		byte[] init = {};
		init = new String(init).getBytes();
		
		String off = new String(init);
		
		return off;
	}
	
	// Converts a string of hex digit pairs into raw bytes
	public byte[] prepare3InchImageData(String imgSave, String hexStr, int density)
	{
		String stringHeightWidth;
		byte[] hexData = null;
		try
		 {
			stringHeightWidth = Integer.toHexString(density);
						
		    String hexStr_1 = ""+ hexStr;
		    hexData = new byte[hexStr_1.length() / 2];
		    int j = 0;
		    for(int i=0;i<hexStr_1.length()-1;)
		    {
		    	int byteval = Integer.parseInt(hexStr_1.substring(i, i+1), 16);
		    	i++;
		    	int byteval_2 = Integer.parseInt(hexStr_1.substring(i, i+1), 16);
		    	i++;
		    	hexData[j] = (byte) (byteval*16 + byteval_2);
		    	j++;
		    }		    
		 } catch(Exception e)
		 {
		 	e.printStackTrace();
		 }
		return hexData;
	}
}
