package com.alvevex.thermalAPI;

public class ConvertIntToHex {
	
	// The command byte holding the value
	public byte convertIntToHex(int integer_var)
    {
        return (byte) integer_var;
    }
	

}
