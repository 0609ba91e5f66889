package com.norvitra.full.pacmankart;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
	public final static boolean DEBUG = false;
	public final static String APPLICATION_ID = "com.norvitra.full.pacmankart";
	public final static String BUILD_TYPE = "release";
	public final static String FLAVOR = "arm";
	public final static int VERSION_CODE = 71;
	public final static String VERSION_NAME = "1.4.1";
}
