package com.example.hellojni;

import android.util.Log;
import android.view.ViewParent;

import com.syravan.pmk3D.CTC;

public class HelloJni {
	private static boolean libraryIsLoaded = false;
	/*
	 * The native library is only loaded on the Xperia R800; a failed load
	 * is logged and leaves libraryIsLoaded false.
	 */
	static  {
		try{
			if ((CTC.getDeviceType().deviceModelId == CTC.DeviceModelId.DEV_XPERIA_R800)){
				System.loadLibrary("pmcetpd");
				libraryIsLoaded =true;
			}
		}catch(UnsatisfiedLinkError e){
			Log.i("CTC","unable to load library pmcetpd");
		}
	}
	
	/**
	 * False on every device but the Xperia R800 or after a failed load; check it before calling
	 * stringFromJNI.
	 */
	public static boolean libraryIsLoaded(){
		return libraryIsLoaded;
	}    
	/**
	 * Calling this while the library is not loaded throws UnsatisfiedLinkError.
	 */
	public static native boolean stringFromJNI(int nativePointer, ViewParent viewRoot, boolean useAsPointer); //our JNI function
}
