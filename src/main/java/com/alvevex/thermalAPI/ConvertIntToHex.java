package com.alvevex.thermalAPI;

public class ConvertIntToHex {
	
	// The hex digits of the value are read back as a decimal byte
	public byte convertIntToHex(int integer_var)
    {
        String hexVal = Integer.toHexString(integer_var);
        return (byte) Byte.valueOf(hexVal);
    }
	

}
