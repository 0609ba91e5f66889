package stubs;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stand-in for the native game engine's input entry points on CTCGLSurfaceView in the host:
 * it keeps each touch it is given, and the last tilt. As a view's shadow, it extends that of
 * the view's base class.
 */
@Implements(className = "com.syravan.pmk3D.CTCGLSurfaceView", isInAndroidSdk = false)
public class ViewEngineShadow extends ShadowSurfaceView {

	/** Each touch as { pointer id, action, x, y }. */
	public static final List<int[]> touches = new ArrayList<int[]>();
	public static float[] accelerometer;
	public static int control;

	@Implementation
	protected static void nativeAccelerometerEvent(float x, float y, float z, int diffX) {
		accelerometer = new float[] { x, y, z };
		control = diffX;
	}

	@Implementation
	protected static void nativeTouchEvent(int pointerId, int action, int x, int y) {
		touches.add(new int[] { pointerId, action, x, y });
	}
}
