/*
 * Bridges Android input to the native game while hosting the GL renderer. Touch events go to
 * nativeTouchEvent pointer by pointer. Touch-pad events become D-pad presses through
 * generatePressingForTouchPad. Key events update two shared state arrays that the game polls
 * through androidIsKeyDown and androidWasKeyDown. Tilt readings are turned into a signed steering
 * value and passed to nativeAccelerometerEvent. onPause and onResume pause and resume the renderer
 * together with the sensor listener, and tilt input is only registered after
 * setAccelerometerEnabled(true).
 */
package com.syravan.pmk3D;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.Display;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.WindowManager;

import com.example.hellojni.HelloJni;

import java.util.List;

/**
 * GL surface view that forwards touch, touch pad, key and tilt input
 * to the native game.
 */
class CTCGLSurfaceView extends GLSurfaceView {
	
	private static final int orientationSensorType = Sensor.TYPE_ORIENTATION;
	private static final int accelerometerSensorType = Sensor.TYPE_ACCELEROMETER;
	
	public static boolean allowTouchMove = true;
	
	static int volume = 10;
	
    /**
     * Chosen in enableSensors and read by the listener to decide how a reading becomes a steering
     * value.
     */
    private static int sensorType = orientationSensorType;
    /**
     * True while the listener is registered; it keeps enableSensors and disableSensors from
     * registering or unregistering twice.
     */
    private boolean sensorsEnabled=false;
	/**
	 * Set only through setAccelerometerEnabled; enableSensors does nothing while it is false, so
	 * onResume alone never starts tilt input.
	 */
	private boolean accelerometerEnabled = false;
	
	/**
	 * Held state, 1 while a key is down. Indices: 0 back, 1 D-pad center, 2 up, 3 down, 4 left, 5
	 * right, 6 button X or menu, 7 Y, 8 L1, 9 R1, 10 start, 11 select.
	 */
	public int [] androidKeyState= { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	/**
	 * Directions currently held on the touch pad: 0 up, 1 down, 2 right, 3 left. They mirror
	 * androidKeyState indices 2, 3, 5 and 4.
	 */
	public int [] androidKeyStateJoystick = { 0, 0, 0, 0 };
	/**
	 * Latched presses using the same indices as androidKeyState. onKeyDown sets an entry, and it
	 * stays set until androidWasKeyDown reads it, so a short press is not missed between polls.
	 */
	public int [] androidKeyStateBefore= { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	/**
	 * Stamped with the wall-clock time of the latest touch-pad event.
	 */
	public long pressJoystickTime;

    // Constructor (call GLSurfaceView constructor etc.)
	public CTCGLSurfaceView(Context context, CTC ctc) {		
		super(context);
		// The renderer must exist before setRenderer below, and it gets this view so it can reach
		// the key state.
		mRenderer = new CTCRenderer(context, ctc, this);
		
		setFocusable(true);
		setFocusableInTouchMode(true);
		
		// Nook devices don't keep the screen on
		int nookType = CTC.GetNookType();
		// A positive value from CTC.GetNookType lets the screen turn off; every other value keeps
		// it on.
		if (nookType > 0)
			setKeepScreenOn(false);
		else
			setKeepScreenOn(true);
		
        setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        
        
        setRenderer(mRenderer);
	}
	
	boolean isInsideCircle(float centerX, float centerY, float x, float y, float r)
	{	
		// Compares squared distances, so no square root is needed, and the test is strict. For
		// example, with center (193.2, 180), point (193.2, 0) and r 180, both sides are 32400, so
		// the point counts as outside.
		return (centerX - x ) * ( centerX - x ) + (centerY - y) * (centerY - y) < r * r;
	}
	
	public void resetIsPressedJoystick()
	{
		// Clearing happens only while some touch-pad direction is held. When it does, it also
		// drops a D-pad press that came from a real key, but the latched array is left untouched.
		boolean wasPressed = false;
		
		if (androidKeyStateJoystick[0] == 1 || androidKeyStateJoystick[1] == 1 || androidKeyStateJoystick[2] == 1  || androidKeyStateJoystick[3] == 1) wasPressed = true;
		if (wasPressed == true)
		{
			androidKeyState[2] = 0;
			androidKeyState[3] = 0;
			androidKeyState[4] = 0;
			androidKeyState[5] = 0;
			
			androidKeyStateJoystick[0] = 0;
			androidKeyStateJoystick[1] = 0;
			androidKeyStateJoystick[2] = 0;
			androidKeyStateJoystick[3] = 0;
		}
	}
	
	/**
	 * Treats the pad as two circles of radius touchPadH / 2 = 180, centered at (193.2, 180) and
	 * (772.8, 180). A point inside either circle is turned into one D-pad press by the angle of
	 * the point around that circle's center. Returns true only when a press was sent.
	 */
	boolean generatePressingForTouchPad(float x, float y)
	{
		boolean result = false;
		
		// With no renderer there is nowhere to send the press, so nothing is recorded.
		if (mRenderer == null) return result; 
		float r = touchPadH / 2;
		
		if (isInsideCircle(touchPadW / 5, touchPadH / 2, x, y, r)  || isInsideCircle(touchPadW - touchPadW / 5, touchPadH / 2, x, y, r))
		{
			float centerX = ( isInsideCircle(touchPadW / 5, touchPadH / 2, x, y, r) )? touchPadW / 5 : touchPadW - touchPadW / 5;
			// atan2 gives -π..π, with positive angles where y is larger than the center's y. For
			// example, (193.2, 300) gives atan2(120, 0) = π/2, which falls in the up quadrant.
			double angle = Math.atan2(y - touchPadH / 2, x - centerX);
			System.out.println("adsf     " + (x - touchPadH / 2) + " " + (y - touchPadH / 2) + "   ||  " + x + "   " + y + " " + ( 180.0 * angle / Math.PI ) ); 
			
			// The four quadrant tests do not overlap, so at most one direction fires per call. An
			// angle exactly on a diagonal such as π/4 matches none, and the call returns false.
			if (angle > Math.PI / 4 && angle < 3 * Math.PI / 4  ) 
			{
				// Clearing first makes sure only one touch-pad direction is ever held at a time.
				resetIsPressedJoystick();
				androidKeyState[2] = 1;	
				androidKeyStateJoystick[0] = 1;
				mRenderer.nativeKeyPressed(KeyEvent.KEYCODE_DPAD_UP);
				result = true;
			}
			if (angle < -Math.PI / 4 && angle > -3 * Math.PI /4 ) 
			{
				resetIsPressedJoystick();
				androidKeyState[3] = 1;	
				androidKeyStateJoystick[1] = 1;
				mRenderer.nativeKeyPressed(KeyEvent.KEYCODE_DPAD_DOWN);
				result = true;
			}
			if (angle < Math.PI / 4 && angle > -Math.PI /4) 
			{
				resetIsPressedJoystick();
				androidKeyState[5] = 1;
				androidKeyStateJoystick[2] = 1;				
				mRenderer.nativeKeyPressed(KeyEvent.KEYCODE_DPAD_RIGHT);
				result = true;
			}
			if (angle > 3 * Math.PI / 4 || angle < -3 * Math.PI /4 ) 
			{
				resetIsPressedJoystick();
				androidKeyState[4] = 1;		
				androidKeyStateJoystick[3] = 1;
				mRenderer.nativeKeyPressed(KeyEvent.KEYCODE_DPAD_LEFT);
				result = true;
			}			
		}
		if ( isInsideCircle(touchPadH / 2, touchPadH / 2, x, y, r) )
		{
		}
		return result;
	}

	/**
	 * Last touch-pad position after the right half of the pad has been folded onto the left.
	 */
	float mCurrentTouchPadX = 0;
	float mCurrentTouchPadY = 0;
	
	/**
	 * Touch-pad size in event coordinates; the circle geometry above is derived from these two
	 * values.
	 */
	float touchPadW = 966;
	float touchPadH = 360;
	
	
	float touchX;
	float touchY;
	
	@Override
	public boolean onTouchEvent(final MotionEvent event) 
    {
        // When the renderer is not accepting touches, the event is dropped but still reported as
        // handled.
        if (mRenderer.acceptTouchEvents )
        {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        // Extracts the pointer index for pointer-down and pointer-up actions. The value is a
        // position within this event, not a pointer ID.
        int pIndex = event.getAction() >> MotionEvent.ACTION_POINTER_ID_SHIFT;
        boolean isTouchPad = false;

        // getSource is queried only when CTC reports that the platform supports it; otherwise
        // every event is handled as a touch screen event.
        if (CTC.mMotionEventHasGetSource == true)
        {
        	if ( InputDevice.SOURCE_TOUCHPAD == event.getSource() )
        	{
        		isTouchPad = true;
        	}
        }
       
        		// Every touch-pad event, releases included, goes through the D-pad emulation.
        		// Lifting a finger sends no key release, so a held direction stays set until
        		// another direction clears it.
        		if (isTouchPad)
        		{
        			mCurrentTouchPadX = event.getX();
        			mCurrentTouchPadY = event.getY();
        			// map the right half of the pad onto the left one
        			if (mCurrentTouchPadX > touchPadW - touchPadH) mCurrentTouchPadX = mCurrentTouchPadX + touchPadH - touchPadW;
        			generatePressingForTouchPad(mCurrentTouchPadX, mCurrentTouchPadY);
        			pressJoystickTime = System.currentTimeMillis();
        		}
        		else if (action == MotionEvent.ACTION_MOVE) 
                {
                	for (int i = 0; i < event.getPointerCount(); i++) 
                    {
                		// Each pointer is reported under its stable ID, so the native side can
                		// follow several fingers at once.
                		nativeTouchEvent(event.getPointerId(i), action, (int)event.getX(i), (int)event.getY(i));
                    }
                 }
        		else if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN ||
                		action == MotionEvent.ACTION_POINTER_1_DOWN || action == MotionEvent.ACTION_POINTER_2_DOWN ||
                		action == MotionEvent.ACTION_POINTER_3_DOWN) 
                {
                	// First and extra fingers alike are reported as ACTION_DOWN, so the native
                	// side only ever sees DOWN, UP and MOVE.
                	int pID = event.getPointerId(pIndex);

                	// On devices flagged this way, the pointer ID is used as the coordinate index,
                	// clamped to the last pointer. For example, ID 3 with two pointers reads index
                	// 1. Any exception is printed instead of ending the event.
                	if ( mRenderer.multiTouchHasIssues )
                	{
	                	int tempID = pID; 
                		if (tempID >= event.getPointerCount()) tempID = event.getPointerCount() - 1;
	                	try
	                	{
	                		nativeTouchEvent(pID, MotionEvent.ACTION_DOWN, (int)event.getX(tempID), (int)event.getY(tempID));
	                	}
	                	catch (Exception e)
	                	{
	                		System.out.println("$$$ pID1= " + pID + " pIndex= " + pIndex + " error= " + e.toString() );
	                	}	
                	}
                	else
                	{
                		nativeTouchEvent(pID, MotionEvent.ACTION_DOWN, (int)event.getX(pIndex), (int)event.getY(pIndex));
                	}
                } 
                else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP ||
                		action == MotionEvent.ACTION_POINTER_1_UP || action == MotionEvent.ACTION_POINTER_2_UP ||
                		action == MotionEvent.ACTION_POINTER_3_UP )
                
                {
                	int pID = event.getPointerId(pIndex);  
                	if (mRenderer.multiTouchHasIssues)
                	{
            			int tempID = pID; 
	                	if (tempID >= event.getPointerCount()) tempID = event.getPointerCount() - 1;
	                	try
	                	{
	                		nativeTouchEvent(pID, MotionEvent.ACTION_UP, (int)event.getX(tempID), (int)event.getY(tempID));
	                	}
	                	catch(Exception e)
	                	{
	                		System.out.println("$$$ pID2= " + pID + " pIndex= " + pIndex + " error= " + e.toString() );
	                	}
                	}
                	else
                	{
	                	try
	                	{
	                		nativeTouchEvent(pID, MotionEvent.ACTION_UP, (int)event.getX(pIndex), (int)event.getY(pIndex));
	                	}
	                	catch (Exception e)
	                	{
	                		System.out.println("$$$ pID3= " + pID + " pIndex= " + pIndex + " error= " + e.toString() );
	                	}
                	}
                }		
        	// Blocks the UI thread for 30 ms after each accepted event, which limits how fast
        	// touch events reach the native side.
        	try
            {
	            Thread.sleep(30);
            } 
            catch (InterruptedException e)
            {
	            e.printStackTrace();
            }
        }
		return true;
	}

    @Override
    public void onPause()
    {
    	System.out.println("+++++++++++++++++++++++   View: onPause()");
    	
        mRenderer.onPause();
        // The renderer is paused first; the sensor listener is then removed so no readings arrive
        // while paused.
        disableSensors();
    }
    
    @Override
    public void onResume()
    {
        mRenderer.onResume();
        // Re-registers the listener only when tilt input was enabled before.
        enableSensors();
    }	

	CTCRenderer mRenderer;

	public static native void nativeAccelerometerEvent(float x, float y, float z, int diffX);
	public static native void nativeTouchEvent(int pointerId, int action, int x, int y);

	public boolean androidIsKeyUp(int keyCode)
	{
		// Key codes that androidIsKeyDown does not map always report as up.
		return !androidIsKeyDown(keyCode);
	}
	/**
	 * Clears every latched press in androidKeyStateBefore; held state is left as it is.
	 */
	public void resetIsPressed()
	{
		for(int i = 0; i < androidKeyStateBefore.length; i++) androidKeyStateBefore[i] = 0;
	}
	/**
	 * Clears every held flag in androidKeyState; latched presses stay pending.
	 */
	public void resetWasPressed()
	{
		for(int i = 0; i < androidKeyState.length; i++) androidKeyState[i] = 0;
	}
	/**
	 * Reports held state without changing it. KEYCODE_MENU is not a case here, so it reads false
	 * even though onKeyDown stores it at index 6; that index is read through BUTTON_X. Any other
	 * unmapped code also returns false.
	 */
	public boolean androidIsKeyDown(int keyCode)
	{
		boolean result = false;

		switch(keyCode)
		{
		case KeyEvent.KEYCODE_BUTTON_X:  	if(androidKeyState[6] == 1) result = true;	
			break;
			
		case KeyEvent.KEYCODE_BUTTON_Y:  	if(androidKeyState[7] == 1) result = true;	
			break;
			
		case KeyEvent.KEYCODE_BUTTON_L1:  	if(androidKeyState[8] == 1) result = true;	
			break;
			
		case KeyEvent.KEYCODE_BUTTON_R1:  	if(androidKeyState[9] == 1) result = true;	
			break;
			
		case KeyEvent.KEYCODE_BUTTON_START:  	if(androidKeyState[10] == 1) result = true;	
			break;
			
		case KeyEvent.KEYCODE_BUTTON_SELECT:  	if(androidKeyState[11] == 1) result = true;	
			break;

		case KeyEvent.KEYCODE_DPAD_CENTER: if(androidKeyState[1] == 1) result = true;	
			break;
			
		case KeyEvent.KEYCODE_BACK: 	if(androidKeyState[0] == 1) result = true;	
			break;

		case KeyEvent.KEYCODE_DPAD_UP: if (androidKeyState[2] == 1)
										result = true;	
			break;	

		case KeyEvent.KEYCODE_DPAD_DOWN: if (androidKeyState[3] == 1)
											result = true;
			break;	

		case KeyEvent.KEYCODE_DPAD_LEFT: if (androidKeyState[4] == 1)
											result = true;
			break;	

		case KeyEvent.KEYCODE_DPAD_RIGHT: if (androidKeyState[5] == 1)
											result = true;
			break;	
		}
	    return result;
	}
	/**
	 * Reads and clears a latched press, so each press reports true once. A second call returns
	 * false until onKeyDown latches that key again.
	 */
	public boolean androidWasKeyDown(int keyCode)
	{
		boolean result = false;

		switch(keyCode)
		{
		  case KeyEvent.KEYCODE_BUTTON_X:  	if(androidKeyStateBefore[6] == 1) 
				                        {
			  						 result = true;	
			  						 androidKeyStateBefore[6] = 0;
				                        }
			  break;
			  
		  case KeyEvent.KEYCODE_BUTTON_Y:  	if(androidKeyStateBefore[7] == 1) 
				  						{
				  						 result = true;	
				  						 androidKeyStateBefore[7] = 0;
				  						}
			  break;
			  
		  case KeyEvent.KEYCODE_BUTTON_L1:  	if(androidKeyStateBefore[8] == 1) 	
				  						{
				  						 result = true;	
				  						 androidKeyStateBefore[8] = 0;
				  						}
			  break;
			  
		  case KeyEvent.KEYCODE_BUTTON_R1:  	if(androidKeyStateBefore[9] == 1) 
				  						{
				  						 result = true;	
				  						 androidKeyStateBefore[9] = 0;
				  						}
			  break;
			  
		  case KeyEvent.KEYCODE_BUTTON_START:  	if(androidKeyStateBefore[10] == 1) 
				  						{
				  						 result = true;	
				  						 androidKeyStateBefore[10] = 0;
				  						}
			  break;
			  
		  case KeyEvent.KEYCODE_BUTTON_SELECT:  	if(androidKeyStateBefore[11] == 1) 
				  						{
				  						 result = true;	
				  						 androidKeyStateBefore[11] = 0;
				  						}
			  break;

		case KeyEvent.KEYCODE_DPAD_CENTER: if(androidKeyStateBefore[1] == 1) 
										{
										 	result = true;	
										    androidKeyStateBefore[1] = 0;
										}
			break;
			
		case KeyEvent.KEYCODE_BACK: 	if(androidKeyStateBefore[0] == 1) 
										{
										 result = true;	
										 androidKeyStateBefore[0] = 0;
										}
			break;

		case KeyEvent.KEYCODE_DPAD_UP: if (androidKeyStateBefore[2] == 1) 
										{
											result = true;	
											androidKeyStateBefore[2] = 0;
										}
			break;	

		case KeyEvent.KEYCODE_DPAD_DOWN: if (androidKeyStateBefore[3] == 1) 
											{
												result = true;
												androidKeyStateBefore[3] = 0;
											}
			break;	

		case KeyEvent.KEYCODE_DPAD_LEFT: if (androidKeyStateBefore[4] == 1) 
											{
												result = true;
												androidKeyStateBefore[4] = 0;
											}
			break;	

		case KeyEvent.KEYCODE_DPAD_RIGHT: if (androidKeyStateBefore[5] == 1) 	
											{
												result = true;
	 											androidKeyStateBefore[5] = 0;
											}
			break;	
		}
	    return result;
	}
	
	/**
	 * Set by onControllerInput. It sends the next key press through the full mapping below even
	 * before the native library is loaded.
	 */
	private boolean mIsControllerNext = false;
	
	public void onControllerInput()
	{
		mIsControllerNext = true;
	}
	
	/**
	 * Mapped keys set both the held and the latched state, are forwarded with nativeKeyPressed and
	 * return true without reaching the superclass. Unmapped keys reach the superclass, and that is
	 * also where the controller flag is cleared.
	 */
	public boolean onKeyDown(int keycode, KeyEvent event) 
	{
		boolean result = true;
		
		// Before the library is loaded, only back is treated specially. Every other key goes to
		// nativeKeyPressed and then also to the superclass.
		if (!HelloJni.libraryIsLoaded() && !mIsControllerNext)
		{
			System.out.println("#### onKeyDown libraryIsLoaded false");
			switch (keycode)
			{
			  case KeyEvent.KEYCODE_BACK:
				  						// The latch lets back fire only once per press, while
				  						// held-key repeats keep arriving. onKeyUp for back clears
				  						// the latch.
				  						if (androidKeyStateBefore[0] == 0)
				  						{
				  							androidKeyStateBefore[0] = 1;
				  							mRenderer.nativeBack();
				  						}
				  return result;

			  default:
				  						mRenderer.nativeKeyPressed(keycode);
				  break;
			}
		}
		else
		{
		System.out.println("#### onKeyDown libraryIsLoaded true");
		switch (keycode) 
		{
		  case KeyEvent.KEYCODE_BACK: 

			  							 // Back with Alt counts as an ordinary mapped key and is
			  							 // forwarded as KEYCODE_BACK.
			  							 if (event.isAltPressed()==true)
			  							{
			  								 androidKeyState[0] = 1;
			  								 androidKeyStateBefore[0] = 1;
			  								 System.out.println("#### onKeyDown androidKeyState[0] isAltPressed()");
			  								 mRenderer.nativeKeyPressed(keycode);
			  								 return result;
			  							}
			  							// Plain back is forwarded once per press as
			  							// KEYCODE_BUTTON_MODE, and held state index 0 is not set.
			  							if (androidKeyStateBefore[0] == 0)
			  							{
			  								androidKeyStateBefore[0] = 1;
			  								System.out.println("#### onKeyDown androidKeyState[0]");
			  								mRenderer.nativeKeyPressed(KeyEvent.KEYCODE_BUTTON_MODE);
			  							}
			  return result;

		  case KeyEvent.KEYCODE_DPAD_UP:

			  								 androidKeyState[2] = 1;
			  								 androidKeyStateBefore[2] = 1;
			  								  System.out.println("#### onKeyDown androidKeyState[2]");
			  								 mRenderer.nativeKeyPressed(keycode);
			  return result;	

		  case KeyEvent.KEYCODE_DPAD_DOWN: 

			  								  androidKeyState[3] = 1;	
			  								  androidKeyStateBefore[3] = 1;
			  								   System.out.println("#### onKeyDown androidKeyState[3]");
			  								  mRenderer.nativeKeyPressed(keycode);
			  return result;	

		  case KeyEvent.KEYCODE_DPAD_LEFT: 

			  								  androidKeyState[4] = 1;	
			  								  androidKeyStateBefore[4] = 1;
			  								   System.out.println("#### onKeyDown androidKeyState[4]");
			  								  mRenderer.nativeKeyPressed(keycode);
			  return result;	

		  case KeyEvent.KEYCODE_DPAD_RIGHT: 

			  								   androidKeyState[5] = 1;	
			  								   androidKeyStateBefore[5] = 1;
			  								    System.out.println("#### onKeyDown androidKeyState[5]");
			  								   mRenderer.nativeKeyPressed(keycode);
			  return result;	

		  case KeyEvent.KEYCODE_DPAD_CENTER: 

			  						 androidKeyState[1] = 1;
			  						 androidKeyStateBefore[1] = 1;
			  						  System.out.println("#### onKeyDown androidKeyState[1]");
			  						 mRenderer.nativeKeyPressed(keycode);
			  return result;

		  // volume and assistant keys are consumed
		  case KeyEvent.KEYCODE_VOLUME_UP:
		  case KeyEvent.KEYCODE_VOLUME_DOWN:
		  case KeyEvent.KEYCODE_VOLUME_MUTE:
		  case KeyEvent.KEYCODE_VOICE_ASSIST:
			  // Returning true marks these keys as handled, so they go neither to the game nor to
			  // the superclass.
			  return result;

		  case KeyEvent.KEYCODE_MENU:
		  // Menu shares index 6 with button X but is forwarded with its own key code.
		  case KeyEvent.KEYCODE_BUTTON_X:  

			  						 androidKeyState[6] = 1;	
			  						 androidKeyStateBefore[6] = 1;
			  						  System.out.println("#### onKeyDown androidKeyState[6]");
			  						mRenderer.nativeKeyPressed(keycode);
			  return result;
			  
		  case KeyEvent.KEYCODE_BUTTON_Y:  

			  						 androidKeyState[7] = 1;	
			  						 androidKeyStateBefore[7] = 1;
			  						  System.out.println("#### onKeyDown androidKeyState[7]");
			  						 mRenderer.nativeKeyPressed(keycode);
			  return result;
			  
		  case KeyEvent.KEYCODE_BUTTON_L1:  

			  						 androidKeyState[8] = 1;	
			  						 androidKeyStateBefore[8] = 1;
			  						  System.out.println("#### onKeyDown androidKeyState[8]");
			  						 mRenderer.nativeKeyPressed(keycode);
			  return result;
			  
		  case KeyEvent.KEYCODE_BUTTON_R1:  

			  						 androidKeyState[9] = 1;	
			  						 androidKeyStateBefore[9] = 1;
			  						  System.out.println("#### onKeyDown androidKeyState[9]");
	
			  						 mRenderer.nativeKeyPressed(keycode);
			  return result;
			  
		  case KeyEvent.KEYCODE_BUTTON_START:  

			  						 androidKeyState[10] = 1;	
			  						 androidKeyStateBefore[10] = 1;
			  						  System.out.println("#### onKeyDown androidKeyState[10]");
		
			  						 mRenderer.nativeKeyPressed(keycode);
			  return result;
			  
		  case KeyEvent.KEYCODE_BUTTON_SELECT:  

			  						 androidKeyState[11] = 1;	
			  						 androidKeyStateBefore[11] = 1;
			  						  System.out.println("#### onKeyDown androidKeyState[11]");
			  						 mRenderer.nativeKeyPressed(keycode);
			  return result;
			  
		  default:
			  break;
		}
		}
	
		// Clearing here means the controller override lasts until a key reaches this point. A
		// mapped key that returned early leaves it set.
		mIsControllerNext = false;
		result = super.onKeyDown(keycode, event);
		
	    return result;
	}
	
	/**
	 * Releases only clear held state. Latched presses stay pending, except for back, which clears
	 * both so the next back press can fire again. Only unmapped keys are forwarded to
	 * nativeKeyReleased and the superclass.
	 */
	public boolean onKeyUp(int keycode, KeyEvent event) 
	{
		boolean result = true;
		
		switch (keycode) 
		{
		  case KeyEvent.KEYCODE_BACK: 

			  								 androidKeyState[0] = 0;	
			  								 androidKeyStateBefore[0] = 0;
			  						 break;

		  case KeyEvent.KEYCODE_DPAD_UP: 

			  							 androidKeyState[2] = 0;	
		  								 break;		

		  case KeyEvent.KEYCODE_DPAD_DOWN:

			  							 androidKeyState[3] = 0;	
			  break;	

		  case KeyEvent.KEYCODE_DPAD_LEFT:

			  							androidKeyState[4] = 0;	
			  break;	

		  case KeyEvent.KEYCODE_DPAD_RIGHT: 

			  							 androidKeyState[5] = 0;	
			  break;	

		  case KeyEvent.KEYCODE_DPAD_CENTER: 
			  
			  						 androidKeyState[1] = 0;	
			  						 break;

		  case KeyEvent.KEYCODE_VOLUME_UP:
		  case KeyEvent.KEYCODE_VOLUME_DOWN:
		  case KeyEvent.KEYCODE_VOLUME_MUTE:
		  case KeyEvent.KEYCODE_VOICE_ASSIST:
			  break;

		  case KeyEvent.KEYCODE_MENU:
		  case KeyEvent.KEYCODE_BUTTON_X:  
			  						 androidKeyState[6] = 0;	
			  break;	
			  
		  case KeyEvent.KEYCODE_BUTTON_Y:  
			  						 androidKeyState[7] = 0;	
			  break;		
			  
		  case KeyEvent.KEYCODE_BUTTON_L1:  
			  						 androidKeyState[8] = 0;	
			  break;
			  
		  case KeyEvent.KEYCODE_BUTTON_R1:  
			  						 androidKeyState[9] = 0;	
			  break;
			  
		  case KeyEvent.KEYCODE_BUTTON_START:  
			  						 androidKeyState[10] = 0;	
			  break;
			  
		  case KeyEvent.KEYCODE_BUTTON_SELECT:  
			  						 androidKeyState[11] = 0;	
			  break;
		  	   
		  default: mRenderer.nativeKeyReleased(keycode);
			    result = super.onKeyUp(keycode, event);
			    break;
		}
	
	    return result;
	}

	/**
	 * Stores the flag first, because enableSensors does nothing while it is false.
	 */
	public void setAccelerometerEnabled(boolean enabled) {
		Log.i("CTC", "accelerometer enabled: " + enabled);
		accelerometerEnabled = enabled;
		if (accelerometerEnabled)
			enableSensors();
		else
			disableSensors();
	}

    public void enableSensors() {
    	// Running twice is harmless: the guard skips registration while a listener is already
    	// active.
    	if (!sensorsEnabled && accelerometerEnabled) {
            
     	   mgr = (SensorManager)getContext().getSystemService(Context.SENSOR_SERVICE); 
    	    // fall back to the accelerometer when there is no orientation sensor
    	    if (mgr.getDefaultSensor(Sensor.TYPE_ORIENTATION) == null)
    	    {
    	    	// With no orientation sensor the listener switches to the accelerometer branch,
    	    	// which derives tilt from the gravity vector.
    	    	sensorType = accelerometerSensorType;
    	    }
    	    else 
    	    {
    	    	sensorType = orientationSensorType;
    	    }
        	Log.i("CTC", "=======   sensorType = " + sensorType + "================================");
     	   List<Sensor> sensors = mgr.getSensorList(sensorType);
  	        if(sensors.size()>0) {
  	            Sensor sensor = sensors.get(0);
  	            // SENSOR_DELAY_GAME asks for frequent updates. If no sensor of the chosen type
  	            // exists, nothing is registered, but the enabled flag is still set below.
  	            mgr.registerListener(accListener, sensor, SensorManager.SENSOR_DELAY_GAME);
  	        }  	    	  	    	
        	
        	
        	sensorsEnabled=true;
    		Log.i("CTC", "sensors enabled");
    	}
    }

    public void disableSensors() {
    	// mgr is set whenever this flag is true, because enableSensors assigns it before setting
    	// the flag.
    	if (sensorsEnabled) {
            mgr.unregisterListener(accListener); 
        	sensorsEnabled=false;
    		Log.i("CTC", "sensors disabled");
    	}
    }
    
    public CTCRenderer GetRenderer()
    {
    	return mRenderer;
    }

    private SensorManager mgr = null;
    /**
     * Turns each reading into a steering value in control. It is 0 inside a dead zone; otherwise
     * it is signed, with a magnitude of at least 21 and at most 45 in the orientation branch or 44
     * in the accelerometer branch.
     */
    private SensorEventListener accListener = new SensorEventListener() 
    { 
        public void onAccuracyChanged(Sensor sensor, int accuracy) { }

        public void onSensorChanged(SensorEvent evt) 
        {
            float x = evt.values[0];
            float y = evt.values[1];
            float z = evt.values[2];
            
            int control = 0;
            
            switch (sensorType)
            {
            
            case Sensor.TYPE_ORIENTATION: 
            {
		    	int maxangle = 80;
            	// Default axis, used only when the shifted rotation matches none of the cases
            	// below. That happens at ROTATION_270 + 1 with the hardware keyboard out.
            	int angle = (mRenderer.diffAccelAxis)? (int)z : (int)y; 
            	
                Display display = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
           	 	int rot = display.getRotation();
           	 	if (CTC.hardKeyBoardHidden==false) // hardware keyboard out: shift rotation by one
           	 	{
           	 		// The hardware keyboard being out moves the mapping one quarter turn, so
           	 		// ROTATION_0 reads as ROTATION_90, and so on.
           	 		rot += 1; 
           	 	}
           	    
           	    if(rot == Surface.ROTATION_0) { angle = (int)z; }
           	    else if(rot ==Surface.ROTATION_90) { angle = (int)y; }
           	    else if(rot == Surface.ROTATION_180) { angle = (int)-z; }
           	    else if(rot == Surface.ROTATION_270) { angle = (int)-y; }
           	    
           	    // Clamping to ±80 keeps control within ±25 before the offset.
           	    if(angle < -maxangle) angle = -maxangle; 	// min
           	    if(angle > maxangle) angle = maxangle;		// max
           	    
       	    	// Integer truncation leaves a dead zone: an angle of 3 gives 75 / 80 = 0.94, which
       	    	// becomes 0. An angle of 40 gives 12.5, which becomes 12 and then 32 after the
       	    	// offset; 80 gives 25 and then 45.
       	    	control = (int)((25.0f * angle) / maxangle);
	    	
	    	// Any nonzero control is pushed 20 further from zero, so the native side never sees a
	    	// value from 1 to 20 in magnitude.
	    	if (control > 0) control += 20;
	    	if (control < 0) control -= 20;
            }
            	break;

            	
            case Sensor.TYPE_ACCELEROMETER: 
	    {
	    	Vector3D xUnitVec = new Vector3D(1,0,0);     //  A unit vector in the x direction, in the same coordinates as the accelerometer
	        Vector3D yUnitVec = new Vector3D(0,1,0);     //  A unit vector in the y direction, in the same coordinates as the accelerometer
	        Vector3D zUnitVec = new Vector3D(0,0,1);     //  A unit vector in the z direction, in the same coordinates as the accelerometer
	        
	        Vector3D measuredVec = new Vector3D(x,y,z);
	        
	        // calculate the angles by getting the dot product of the vector
	        measuredVec.normalize();
	        // acos of the dot product with a unit axis gives the angle between the normalized
	        // gravity vector and that axis, from 0 to 180 degrees. For example, (0.5, 0, 0.866)
	        // gives angleX = 60.
	        float angleX = (float)Math.acos(Vector3D.dotProduct(xUnitVec, measuredVec))*180.0f/(float)Math.PI;
	        float angleY = (float)Math.acos(Vector3D.dotProduct(yUnitVec, measuredVec))*180.0f/(float)Math.PI;
	        float angleZ = (float)Math.acos(Vector3D.dotProduct(zUnitVec, measuredVec))*180.0f/(float)Math.PI;
	        
	        // subtracting 90 degrees from the angle gives the rotation around that axis
	        
	    	float diff = 0;
	    	float mdiff;
	    	
	    	{
	    		
	            Display display = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
	               int rot = display.getRotation();
	               	 	if (CTC.hardKeyBoardHidden==false) // hardware keyboard out: shift rotation by one
	               	 	{
	               	 		rot += 1; 
	               	 	}
	      	    	// For example, at ROTATION_0 with angleX 60, diff is -(60 - 90) = 30. When the
	      	    	// shifted rotation matches no case, diff stays 0 and there is no steering.
	      	    	if(rot ==Surface.ROTATION_0) { diff = -(angleX-90); }
	    	    	else if(rot ==Surface.ROTATION_90) { diff = (angleY-90);  }
	    	    	else if(rot ==Surface.ROTATION_180) { diff = (angleX-90); }
	    	    	else if(rot ==Surface.ROTATION_270) { diff = -(angleY-90);  }
	    	}
	    	mdiff = Math.abs(diff);
	    	
	    	float startdiff = 2.5f;
	    	float enddiff = 90.0f;
	    	
	    	int maxangle = 90;
	    	
	    	// Tilts of 2.5 degrees or less count as the dead zone. Exactly 90 is also excluded, so
	    	// control stays 0 there.
	    	if(mdiff > startdiff && mdiff<enddiff)
	    	  {
	    	 	  // tilts between 2.5 and 90 degrees are used for steering

	               	    	control = ( int ) (25.0f * mdiff / maxangle);
	               		    	if (diff < 0) control = -control;
	    	  } 
	    	
	    	if (control > 0) control += 20;
	    	if (control < 0) control -= 20;
        	}
        	break;
        	        	
            }
            
            // Sent on every reading, including readings with a control of 0, and the raw sensor
            // values go along with it.
            nativeAccelerometerEvent(x, y, z, control);        	
        }
    };
}
