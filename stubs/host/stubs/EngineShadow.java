package stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native game engine, libpmk3D, in the host: it takes the place of the native
 * methods of CTCRenderer that the Java code calls, keeps what it was last given, and answers
 * as a working engine would (a frame drawn, a controller change accepted). No game logic, and
 * no calls back.
 */
@Implements(className = "com.syravan.pmk3D.CTCRenderer", isInAndroidSdk = false)
public class EngineShadow {

	public static String packageFree;
	public static String apkPath;
	public static String filesPath;
	public static String model;
	public static String manufacturer;
	public static int deviceTypeId = -1;
	public static int width;
	public static int height;
	public static int frames;
	public static int lastKeyPressed;
	public static int lastKeyReleased;
	public static int keysPressed;
	public static int backs;
	public static boolean paused;
	public static boolean controllerConnected;

	@Implementation
	protected static void setParams(String packageNameFree, String packageNameFull, int cbMarketOvi) {
		packageFree = packageNameFree;
	}

	@Implementation
	protected void nativeInit(String apkFilePath, String filesDir, String deviceModel, String deviceManufacturer, int deviceTypeIdValue) {
		apkPath = apkFilePath;
		filesPath = filesDir;
		model = deviceModel;
		manufacturer = deviceManufacturer;
		deviceTypeId = deviceTypeIdValue;
	}

	@Implementation
	protected void nativeResize(int w, int h) {
		width = w;
		height = h;
	}

	@Implementation
	protected boolean nativeRender() {
		frames++;
		return true;
	}

	@Implementation
	protected void nativeKeyPressed(int keyCode) {
		lastKeyPressed = keyCode;
		keysPressed++;
	}

	@Implementation
	protected void nativeKeyReleased(int keyCode) {
		lastKeyReleased = keyCode;
	}

	@Implementation
	protected void nativeBack() {
		backs++;
	}

	@Implementation
	protected void nativePause() {
		paused = true;
	}

	@Implementation
	protected void nativeResume() {
		paused = false;
	}

	@Implementation
	protected static boolean nativeSetControllerConnected(boolean isControllerConnected) {
		controllerConnected = isControllerConnected;
		return true;
	}
}
