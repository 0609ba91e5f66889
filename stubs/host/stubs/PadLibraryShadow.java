package stubs;

import android.view.ViewParent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the Xperia touch-pad library, libpmcetpd, in the host: it keeps the view root
 * and pointer choice of its one call and answers true.
 */
@Implements(className = "com.example.hellojni.HelloJni", isInAndroidSdk = false)
public class PadLibraryShadow {

	public static ViewParent viewRoot;
	public static boolean useAsPointer;

	@Implementation
	protected static boolean stringFromJNI(int nativePointer, ViewParent viewRoot, boolean useAsPointer) {
		PadLibraryShadow.viewRoot = viewRoot;
		PadLibraryShadow.useAsPointer = useAsPointer;
		return true;
	}
}
