/*
 * Holds fixed purchase settings: which in-app purchase backend is selected, plus the product,
 * package and key strings.
 */
package com.syravan.pmk3D;

public class AGS
{
	public static final int NO_IAP = 0;
	public static final int GOOGLE_IAP = 1;
	public static final int AMAZON_IAP = 2;
	/**
	 * Must hold one of the three codes above; here it is NO_IAP.
	 */
	public static final int IAP_TYPE = NO_IAP;
	
	
	public static final String PRODUCT_ID = "com.namcobandaigames.pacmankart.buyfullgame";
	public static final String PACKAGE_NAME = "com.norvitra.full.pacmankart";
	
	public static final String PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
}
