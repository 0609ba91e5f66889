/*
 * Bridges an Android game activity to a native engine: GL surface callbacks set up, resize and
 * drive native rendering, while the native side calls back into the public methods here for sound,
 * vibration, text entry, network checks and window settings. Sound effects and music share one
 * index space split at SOUNDS_NB; lower indexes go to a static SoundPool and the rest go to a
 * single MediaPlayer. The constructor must run before anything else, because it sizes the sound
 * arrays and loads effects. Many UI changes are posted to the activity's UI thread, since GL and
 * native callbacks arrive on other threads.
 */
package com.syravan.pmk3D;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.CursorAnchorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSession;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hellojni.HelloJni;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class CTCRenderer implements GLSurfaceView.Renderer, InputMethodSession {
	
	/**
	 * Rebuilt on each counted multiplayer launch, so it only ever holds the bucket for the latest
	 * count.
	 */
	private HashMap<String, String> alljoyn_multiplayer_games_number;
	
	public static boolean isWiFiCalledDiff = false;
	public static boolean diffAccelAxis = false;
	public static boolean multiTouchHasIssues = false;
	public static boolean multiplayerGameEntered = false;
	private static boolean m_bNativeInit = false;
	/**
	 * Counts multiplayer launches for this process; it is static, so it is not reset when a new
	 * renderer is built.
	 */
	public static int timesMultiplayerLaunched = 0;
	public static final String diff_xperia_users = "Number of different users";
	public static final String multiplayer_games_entered = "Multiplayer games played";
	public static final String multiplayer_game_number = "multiplayer_times_launched: ";
		
	/**
	 * Pixel size of the name-entry text box that showInputBox places and sizes on screen.
	 */
	int ENTER_NAME_BOX_WIDTH = 500;
    int ENTER_NAME_BOX_HEIGHT = 150;
    
    Context context;
    CTCGLSurfaceView mView;
    CTC activity;
    
    /**
     * Shared by every instance and released in appDestroy; stopSound, pauseSound and resumeSound
     * check it for null before use.
     */
    public static SoundPool soundPool = new SoundPool( 12, AudioManager.STREAM_MUSIC, 0 );
    /**
     * Holds the stream ID returned by the latest play of each effect index, which stopSound,
     * pauseSound and resumeSound act on.
     */
    public static int playedSounds[];
    /**
     * Holds the SoundPool sound ID for each effect index, filled by loadSounds.
     */
    public static int loadedSounds[];
    public static int SOUNDS_NB = 0;
    /**
     * Index of the music track now owned by musicPlayer, or -1 when no track is held.
     */
    public static int lastPlayedMusic = -1;
    public static MediaPlayer musicPlayer;
    public static int accSndId;
    
    public static int cbMarketPtr = 0;
    public static String billingProductId = null;
    public static String billingDevPayload = null;
    
    /////////////////////////////////////
    public native void nativeInit(String apkFilePath, String filesPath, String deviceModel, String deviceManufacturer, int deviceTypeId);
    public native void nativeBack();
	public native void nativeResize(int w, int h);
	public native boolean nativeRender();
	public native void nativeDone();
	public native void nativeKeyPressed(int keyCode);
	public native void nativeKeyReleased(int keyCode);
	public native void nativeSendMessage(int msg);
	public native void nativePause();
	public native void nativeResume();
	/////////////////////////////////////

    public CTCRenderer(Context context,CTC activity,CTCGLSurfaceView view)
    {
    	this.context=context;
		this.activity=activity;
		mView=view;
		
		// Passes the fixed package names and market flag to native code before nativeInit runs in
		// onSurfaceCreated.
		setParams("com.norvitra.full.pacmankart", "com.namcobandaigames.pacmankart.buyfullgame", 0);
		
    	// Assigned before the resource-ID lookups below.
    	StartupActivity.appContext=activity.getApplicationContext();
		accSndId = StartupActivity.getIdentifier("fx_accelerate", "raw");
		int last_resource_id = StartupActivity.getIdentifier("fx_throwitem", "raw");
		// Assumes the raw effect resources have consecutive IDs from fx_accelerate to
		// fx_throwitem; for example, IDs 100 to 119 give 20 effects, indexes 0 to 19.
		SOUNDS_NB = last_resource_id - accSndId + 1;
		loadedSounds = new int[SOUNDS_NB];
		playedSounds = new int[SOUNDS_NB];

		CTC.selfreference.mApplicationInputManager = (InputMethodManager)CTC.selfreference.getSystemService( Context.INPUT_METHOD_SERVICE );

		// Must follow the array allocation above, because loadSounds iterates over
		// loadedSounds.length.
		loadSounds(context);
		
	}
    
    public static native void setParams(String package_name_free, String package_name_full, int cb_market_ovi);
    public static native boolean nativeSetControllerConnected(boolean isControllerConnected);

    /**
     * The InputMethodSession callbacks below are all no-ops, so IME events routed to this object
     * are dropped.
     */
    @Override
	public void dispatchKeyEvent(int seq, KeyEvent event,
			EventCallback callback) {
		
	}


	@Override
	public void dispatchTrackballEvent(int seq, MotionEvent event,
			EventCallback callback) {
		
	}


	@Override
	public void dispatchGenericMotionEvent(int seq, MotionEvent event,
			EventCallback callback) {
		
	}


	@Override
	public void appPrivateCommand(String action, Bundle data) {
		
	}


	@Override
	public void displayCompletions(CompletionInfo[] completions) {
		
	}


	@Override
	public void updateCursor(Rect newCursor) {
		
	}


	@Override
	public void updateExtractedText(int token, ExtractedText text) {
		
	}


	@Override
	public void finishInput() {
	}


	@Override
	public void updateSelection(int oldSelStart, int oldSelEnd,
			int newSelStart, int newSelEnd, int candidatesStart,
			int candidatesEnd) {
		
	}


	@Override
	public void viewClicked(boolean focusChanged) {
		
	}


	@Override
	public void updateCursorAnchorInfo(CursorAnchorInfo cursorAnchorInfo) {
		
	}


	@Override
	public void removeImeSurface() {
		
	}


	public void toggleSoftInput(int showFlags, int hideFlags) {
		// A zero showFlags does nothing, even if hideFlags is nonzero.
		if(showFlags != 0) CTC.selfreference.mApplicationInputManager.toggleSoftInput(showFlags, hideFlags);
	}
    
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
    	Log.i("CTC","onSurfaceCreated()");
    	
    	// Called on the GL thread each time the surface is created, so native init receives fresh
    	// paths and device data.
    	activity.setProcessToucpadAsPointer(true);
    	
    	PackageManager manager = context.getPackageManager();
    	
        ApplicationInfo ai=null;
		try {
			// The APK path comes from the installed package with this fixed name; if it is not
			// installed, the app aborts with a RuntimeException, as native code needs the APK to
			// load assets.
			ai = manager.getApplicationInfo("com.norvitra.full.pacmankart", 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			throw new RuntimeException("Unable to locate assets, aborting...");
		}
        String apkFilePath = ai.sourceDir;
        String filesPath = context.getFilesDir().getAbsolutePath();
        String deviceModel = Build.MODEL;
        String deviceManufacturer = Build.MANUFACTURER;
        // Native code receives the ordinal of the device-type enum, so reordering that enum
        // changes the IDs native code sees.
        int deviceModelID = CTC.getDeviceType().deviceModelId.ordinal();
        Log.i("CTC","deviceTypeId "+deviceModelID + " " + deviceModel);
        nativeInit(apkFilePath, filesPath, deviceModel, deviceManufacturer, deviceModelID);
    }
	    
    public void appDestroy()
    {
    	if(soundPool!=null)
    	{
    		soundPool.release();
    		soundPool = null;
    	}
    	
    	if(musicPlayer!=null)
    	{
    		musicPlayer.release();
    		musicPlayer = null;
    	}
    	
    	// Clears the paused flag before finishing, and System.exit then ends the process so native
    	// state does not outlive the activity.
    	CTC.IS_PAUSED = false;
    	((Activity)context).finish();
	    System.exit(0);
    }
    	
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		Log.i("CTC","onSurfaceChanged()");
		Display display = ((WindowManager)mView.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int realWidth = 0;
		int realHeight  = 0;	
		// Below KitKat the size comes from getMetrics; from KitKat on, getRealMetrics reports the
		// full panel including system bars.
		if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
			DisplayMetrics metrics = new DisplayMetrics();
		    display.getMetrics(metrics);
		    realWidth = metrics.widthPixels;
		    realHeight = metrics.heightPixels;
		}
		else if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
		    DisplayMetrics realMetrics = new DisplayMetrics();
		    display.getRealMetrics(realMetrics);
		    realWidth = realMetrics.widthPixels;
		    realHeight = realMetrics.heightPixels;
		}
		// This should be close, as lower API devices should not have window navigation bars
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			try	{
				Method mGetRawH = Display.class.getMethod("getRawHeight");
				Method mGetRawW = Display.class.getMethod("getRawWidth");
				realWidth = (Integer) mGetRawW.invoke(display);
				realHeight = (Integer) mGetRawH.invoke(display);
			} catch (Exception e) {
				DisplayMetrics metrics = new DisplayMetrics();
				display.getMetrics(metrics);
				realWidth = metrics.widthPixels;
				realHeight = metrics.heightPixels;
				Log.e("Display Info", "Couldn't use reflection to get the real display metrics.");
			}
		}

		else{
			DisplayMetrics metrics = new DisplayMetrics();
			display.getMetrics(metrics);
			realWidth = metrics.widthPixels;
			realHeight = metrics.heightPixels;
		}
							
		// The game always runs in landscape, so the longer side is the width
		if(realWidth<realHeight){
			Log.i("CTC", "Width < Height!!");
			this.nativeResize(realHeight,realWidth);
			CTC.selfreference.mScreenWidth= realHeight;
			CTC.selfreference.mScreenHeight= realWidth;
		}else{
			this.nativeResize(realWidth,realHeight);
			CTC.selfreference.mScreenWidth= realWidth;
			CTC.selfreference.mScreenHeight= realHeight;
		}

	}

	@Override
	public boolean onDrawFrame(GL10 gl) {
		boolean hasToSwapBuffers = false;
		try
		{
			// Joystick press state expires 150 ms after the last press timestamp, so a held press
			// that sends no new events is released.
			if (System.currentTimeMillis() - mView.pressJoystickTime >  150)
			{
				mView.resetIsPressedJoystick();
			}
			// Any exception leaves hasToSwapBuffers false, so that frame is reported as not
			// needing a buffer swap.
			hasToSwapBuffers = nativeRender();
		}
		catch (Exception e){e.printStackTrace();}
		return hasToSwapBuffers;
	}
	
	public void onPause() {
		// Sounds are paused before native pause; onResume resumes native code only, and sounds
		// restart only if native code calls resumeAllSounds.
		pauseAllSounds();
		nativePause();
	}

	public void onResume() {
		nativeResume();
	}
	
	public void PauseGame() {
		pauseAllSounds();
		nativePause();
	}

	public void ResumeGame() {
		nativeResume();
	}
	
	//////////////////////////////////////////////////////
    ////// LOAD, PLAY AND STOP SOUNDS FUNCTIONS //////////
    //////////////////////////////////////////////////////
		   
	public void loadSounds(Context context)
	{
		for (int i = 0; i < loadedSounds.length; ++i)
		{
			// Resource IDs are derived by offset from accSndId, relying on the same consecutive-ID
			// layout as SOUNDS_NB.
			int resource_id = accSndId + i;
			Log.i("CTC","loadSounds("+i+") = "+resource_id);
			loadedSounds[i] = soundPool.load(context, resource_id, 1);
		}
	}
	
	public void playSound(int soundIndex, int loops)
	{
		// Indexes below SOUNDS_NB are effects; any larger index is treated as a music track with
		// resource ID accSndId + soundIndex.
		if (soundIndex < SOUNDS_NB)
		{
			// Stops the previous stream of the same effect, so one effect never overlaps itself.
			stopSound(soundIndex);
			int soundId = loadedSounds[soundIndex];
			// A loops value of 1 maps to SoundPool loop 0 (play once); other values pass through,
			// so -1 loops forever and 3 plays four times.
			int streamID = soundPool.play(soundId, 1, 1, 1, loops == 1 ? 0 : loops, 1.0f);
			playedSounds[soundIndex] = streamID;
		}
		else
		{
			try
			{
				// Starts a track only when no player exists, a different track is asked for, or
				// the current one has stopped; asking for the playing track again does nothing.
				if(musicPlayer==null || lastPlayedMusic!=soundIndex || !musicPlayer.isPlaying())
				{
					if(lastPlayedMusic>=0)
						stopSound(lastPlayedMusic);
						
					musicPlayer = MediaPlayer.create(context,accSndId+soundIndex);
					// Music loops only for loops == -1; any other value plays the track once.
					musicPlayer.setLooping(loops==-1);
					musicPlayer.start();
					
					lastPlayedMusic = soundIndex;
				}
			}
			catch(Exception e)
			{
				// On failure no track is marked as held, so the next request for the same index
				// tries again.
				lastPlayedMusic = -1;
				e.printStackTrace();
			}
		}
	}

	public void stopSound(int soundIndex)
	{
		if( soundIndex < SOUNDS_NB)
		{
			if (soundPool != null)
			{
				// Stops only the latest stream recorded for this index; earlier streams of that
				// sound are not tracked.
				try { soundPool.stop(playedSounds[soundIndex]); } 
				catch (Exception e) { e.printStackTrace(); }
			}
		}
		else
		{
			if(musicPlayer!=null)
			{
				try
				{
					// Stopping music releases the player entirely, so resumeSound cannot restart
					// it and playSound creates a new one.
					musicPlayer.release();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				finally
				{
					musicPlayer = null;
					lastPlayedMusic = -1;
				}
			}
		}
	}
	
	public void pauseSound(int soundIndex)
	{
		if( soundIndex < SOUNDS_NB)
		{
			if (soundPool != null)
			{
				try { soundPool.pause(playedSounds[soundIndex]);} 
				catch (Exception e){e.printStackTrace();}
			}
		}
		else
		{
			if(musicPlayer!=null)
			{
				try
				{
					// Only pauses a playing track; failures mark no track as held, so a later
					// playSound rebuilds the player.
					if(musicPlayer.isPlaying())
						musicPlayer.pause();
				}
				catch(Exception e)
				{
					lastPlayedMusic = -1;
					e.printStackTrace();
				}
			}
		}
	}
	
	public void resumeSound(int soundIndex)
	{
		if( soundIndex < SOUNDS_NB)
		{
			if (soundPool != null){soundPool.resume(playedSounds[soundIndex]);}
		}
		else
		{
			if(musicPlayer!=null)
			{
				try
				{
					// Restarts the paused player in place, without checking which track it holds.
					musicPlayer.start();
				}
				catch(Exception e)
				{
					lastPlayedMusic = -1;
					e.printStackTrace();
				}
			}
		}
	}
	
	public void pauseAllSounds()
	{
		for(int i=0; i<loadedSounds.length; ++i)
		{
			pauseSound(i);
		}
		// SOUNDS_NB is the first index of the music range, so this pauses whichever track
		// musicPlayer holds.
		pauseSound(SOUNDS_NB);
	}
	
	public void stopAllSounds()
	{
		for(int i=0; i<loadedSounds.length; ++i)
		{
			stopSound(i);
		}
		// Stopping at index SOUNDS_NB releases the current music player, whatever track it holds.
		stopSound(SOUNDS_NB);
	}
	
	public void resumeAllSounds()
	{
		for(int i=0; i<loadedSounds.length; ++i)
		{
			resumeSound(i);
		}
		// Resumes the music player, which also starts a track that was never paused, as long as
		// the player still exists.
		resumeSound(SOUNDS_NB);
	}
	
	//////////////////////////////////////////////////////
    ////////////// VIBRATION FUNCTIONS ///////////////////
    //////////////////////////////////////////////////////
	
	public boolean isVibrationCapable()
	{
		// Looks up hasVibrator by reflection; only an explicit false result returns false, so a
		// missing method or any caught failure counts as capable.
		Vibrator mVibrator = (Vibrator)context.getSystemService( Context.VIBRATOR_SERVICE );
		Method method;
		try {
			method = mVibrator.getClass().getMethod("hasVibrator");
			Object result = method.invoke(mVibrator);
			if (result.equals(Boolean.FALSE)) {
				return false;
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
		}
		catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		
		return true;
	}
	
	public void startVibrate(int durationMs)
	{
		Vibrator vib =  (Vibrator)context.getSystemService( Context.VIBRATOR_SERVICE );
		// Duration is in milliseconds and uses the single-argument vibrate call.
		vib.vibrate(durationMs);
	}
	
	public void stopVibrate()
	{
		Vibrator vib =  (Vibrator)context.getSystemService( Context.VIBRATOR_SERVICE );
		vib.cancel();
	}
				
	public void allowTouchMove(boolean bAllow)
	{
		Log.i("CTC","allowTouchMove("+bAllow+")");
		// Sets a static flag on the view class, so it applies to every view instance.
		CTCGLSurfaceView.allowTouchMove=bAllow;
	}
	
	public void openURLInBrowser( String url )
	{
		Log.i("CTC","openURLInBrowser("+url+")");
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		try 
		{
			// Only a SecurityException is caught; other failures to start the activity propagate
			// to the caller.
			context.startActivity(browserIntent);
		} 
		catch (SecurityException se)
		{
			Log.d("CTC","not allowed to openURLInBrowser");
		}
	}
		
	public void showInputBox(final int min, final int max, final String sz_default_text, final String skip)
	{
		// If the text box already has focus, this only moves the cursor to the end and leaves
		// filters, text and layout as they are.
		if (CTC.selfreference.m_crtInputText != null && CTC.selfreference.m_crtInputText.hasFocus())
		{
			CTC.selfreference.m_crtInputText.requestFocus();
			CTC.selfreference.m_crtInputText.setSelection(CTC.selfreference.m_crtInputText.length());
		}
		else
		{
			 // Every view change is posted to the UI thread, since this method is called from
			 // outside it.
			 Runnable r = new Runnable()
	        {
	            public void run()
	            {
	            	
	            	InputFilter filterInput = new InputFilter() {
	            	    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
	            	        // Rejects the whole inserted chunk when any character is in skip or is
	            	        // not an ASCII letter; pasting "ab1" inserts nothing, while returning
	            	        // null accepts the chunk unchanged.
	            	        for (int i = start; i < end; i++) {
	            	        	
	            	        	for (int j = 0; j < skip.length(); j++)
	            	        		if (source.charAt(i) == skip.charAt(j))
	            	        			return "";
	            	        	
	            	            if ((source.charAt(i) >= 'a' && source.charAt(i) <= 'z') || (source.charAt(i) >= 'A' && source.charAt(i) <= 'Z')) {
	            	                // Do nothing - a through z is valid
	            	            }
	            	            else
	            	                return "";
	            	        }
	            	        return null;
	            	    }
	            	};
	            	
	            	// The length filter runs first and cuts input to at most max characters before
	            	// the character check runs.
	            	InputFilter maxLengthFilter = new InputFilter.LengthFilter(max);
	            	
	            	CTC.selfreference.m_crtInputTextAux = CTC.selfreference.m_crtInputText;
	            	CTC.selfreference.m_crtInputText.setFilters(new InputFilter[]{maxLengthFilter,filterInput});
	            	
	            	CTC.selfreference.m_crtInputText.setSingleLine();
            	    // An empty or null default shows "Player" instead.
            	    if(sz_default_text == null ||sz_default_text == "" || sz_default_text.length() <= 0)
	            		CTC.selfreference.m_crtInputText.setText("Player");
		            else
		            	CTC.selfreference.m_crtInputText.setText(sz_default_text);
		            
	            	// Centres the box horizontally and puts it a quarter down the screen plus one
	            	// box height; on 1920x1080 that gives x = (1920 - 500) / 2 = 710 and y = 1080
	            	// / 4 + 150 = 420.
	            	int box_x = ( CTC.selfreference.mScreenWidth - ENTER_NAME_BOX_WIDTH ) / 2 ;
	            	int box_y =( CTC.selfreference.mScreenHeight/4 )+ ENTER_NAME_BOX_HEIGHT;
		            
		            ((RelativeLayout.LayoutParams) CTC.selfreference.m_crtInputText.getLayoutParams()).leftMargin = box_x;
		            ((RelativeLayout.LayoutParams) CTC.selfreference.m_crtInputText.getLayoutParams()).topMargin = box_y;
		            ((RelativeLayout.LayoutParams) CTC.selfreference.m_crtInputText.getLayoutParams()).width = ENTER_NAME_BOX_WIDTH;
		            ((RelativeLayout.LayoutParams) CTC.selfreference.m_crtInputText.getLayoutParams()).height = ENTER_NAME_BOX_HEIGHT;
		            Log.i("CTC","enter name box x " + box_x + " box y " + box_y + " box width " + ENTER_NAME_BOX_WIDTH + " box heoght " + ENTER_NAME_BOX_HEIGHT);
		            CTC.selfreference.m_crtInputText.setBackgroundColor(Color.WHITE);		            
		            CTC.selfreference.m_crtInputText.setTextColor(Color.BLACK);
		            CTC.selfreference.m_crtInputText.setTextSize(16);
		            
		            // Layout is requested after editing the margins in place, since changing the
		            // params fields alone does not trigger a relayout.
		            CTC.selfreference.rl.requestLayout();
		            CTC.selfreference.m_crtInputText.requestLayout();
		            
		            CTC.selfreference.m_crtInputText.setVisibility(View.VISIBLE);
		            CTC.selfreference.m_crtInputText.requestFocus();
		            CTC.selfreference.m_crtInputText.setSelection( CTC.selfreference.m_crtInputText.length()); 
		            CTC.selfreference.m_crtInputText.setOnEditorActionListener(new TextView.OnEditorActionListener()
		            {    
		                @Override
		                public boolean onEditorAction(TextView v, int actionId,KeyEvent event)
		                {
		                    InputMethodManager imm = (InputMethodManager) CTC.selfreference.getSystemService(Context.INPUT_METHOD_SERVICE);
		                    imm.hideSoftInputFromWindow(CTC.selfreference.m_crtInputText.getApplicationWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		                    // Returning false lets the default editor action run after the
		                    // keyboard is hidden.
		                    return false;
		                }
		            });
		            CTC.selfreference.m_crtInputText.setOnKeyListener(new View.OnKeyListener() {
		                public boolean onKey(View v, int keyCode, KeyEvent event) {
		                	// Gamepad B or Back hands focus back to the game view; returning false
		                	// still lets other handlers see the key.
		                	if (keyCode == KeyEvent.KEYCODE_BUTTON_B || keyCode == KeyEvent.KEYCODE_BACK) {
		                		CTC.selfreference.GetView().requestFocus();
		                	}
		                    return false;
		                  }
		            });
	            }
	        };
	        
	        CTC.selfreference.runOnUiThread(r);
		} 
	}
	
	public String getCrtInputText()
	{
		// Reads the widget directly, so it returns whatever text is in the box at call time.
		return CTC.selfreference.m_crtInputText.getText().toString();
	}
	
	public void isWiFiCalledDifferent(int isWiFiCalledDifferent)
	{
		// Native code passes booleans as ints; any nonzero value means true, and the flag picks
		// the intent startWifiSettings uses.
		isWiFiCalledDiff = isWiFiCalledDifferent != 0;
	}
	
	public void multiplayerGameNumer(int multiplayerGameEntered_val)
	{
		multiplayerGameEntered = multiplayerGameEntered_val != 0;
		// Counting only happens when a multiplayer game is entered and HelloJni reports its
		// library loaded.
		if(multiplayerGameEntered && HelloJni.libraryIsLoaded()) {
			alljoyn_multiplayer_games_number = new HashMap<String, String>();
			++timesMultiplayerLaunched;
			System.out.println("CTC ####### multiplayerGameEntered()" + timesMultiplayerLaunched);
			// Buckets the launch count; the 4th launch records ">2 and <=5", and the 11th records
			// ">10".
			if(timesMultiplayerLaunched<=2) {
				alljoyn_multiplayer_games_number.put(multiplayer_game_number, "<=2");
			}
			else if(timesMultiplayerLaunched>2 && timesMultiplayerLaunched<=5) {
				alljoyn_multiplayer_games_number.put(multiplayer_game_number, ">2 and <=5");
			}
			else if(timesMultiplayerLaunched>5 && timesMultiplayerLaunched<=10) {
				alljoyn_multiplayer_games_number.put(multiplayer_game_number, ">5 <=10");
			}
			else if(timesMultiplayerLaunched>10) {
				alljoyn_multiplayer_games_number.put(multiplayer_game_number, ">10");
			}
		}
	}
	
	public void useDiffAccelAxis(int diffAccelerometer)
	{
		diffAccelAxis = diffAccelerometer != 0;
	}
	
	public void multiTouchForTablets(int hasIssue)
	{	
		System.out.println("$$$ multiTouchHasIssues");
		multiTouchHasIssues = hasIssue != 0;
	}
	
	public void startWifiSettings()
	{
		System.out.println("CTC startWifiSettings()");
		// The flag chooses between the generic Wi-Fi settings action and an explicit settings
		// component started in a new task.
		if(isWiFiCalledDiff) {
			context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
		} else {
		   Intent intent = new Intent(Intent.ACTION_MAIN, null);
		   intent.addCategory(Intent.CATEGORY_LAUNCHER);
		   final ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.wifi.WifiSettings");
		   intent.setComponent(cn);
		   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		   context.startActivity(intent);
		}
	}
	
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Wi-Fi counts when it is connected or still connecting.
		NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		boolean isWIFIAvailable = (info != null && info.isConnectedOrConnecting());
		
		// Nothing ever sets this, so Bluetooth never makes the result true.
		boolean isBTAvailable = false;
		
		// A device acting as a Wi-Fi hotspot also counts as having a network
		boolean isAPAvailable = false;
		final WifiManager wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
		// Searches only methods declared on the manager's runtime class for isWifiApEnabled; if
		// none is found, hotspot state stays false.
		final Method[] methods = wifiManager.getClass().getDeclaredMethods();
		for (final Method method : methods) {
			if (method.getName().equals("isWifiApEnabled")) {
				try {
					isAPAvailable = (Boolean) method.invoke(wifiManager);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
				Log.i("CTC", "calling " + method.getName() + ". access point enabled: " + isAPAvailable);
			}
		}
		
		return isWIFIAvailable || isBTAvailable || isAPAvailable;		
	}
	
	public boolean androidIsKeyUp(int keyCode)
	{
		// Defined as the inverse of androidIsKeyDown, so both read the same key state in the view.
		return !androidIsKeyDown(keyCode);
	}
	
	public void resetWasPressed()
	{
		mView.resetWasPressed();
	}
	
	public void resetIsPressed()
	{
		mView.resetIsPressed();
	}
	
	public boolean androidIsKeyDown(int keyCode)
	{
		return mView.androidIsKeyDown(keyCode);
	}
	
	public boolean androidWasKeyDown(int keyCode)
	{
		return mView.androidWasKeyDown(keyCode);
	}
	
	public String getBTDeviceName()
	{
		// Returns null when the activity has no Bluetooth adapter.
		if(((CTC)context).mBluetoothAdapter != null)
			return ((CTC)context).mBluetoothAdapter.getName();
		else
			return null;
	}
	
	public void toggleSoftKeyboard(boolean showHide)
	{
		Log.i("CTC","toggleSoftKeyboard"+showHide);
		// Only hiding is handled here
		if(!showHide)
		{
			// Hides the text box only if it is shown, but always asks the IME to hide, using that
			// box's window token.
			Runnable r=new Runnable() {				
				@Override
				public void run() {
					if(CTC.selfreference.m_crtInputText.isShown())
			    	 {
						CTC.selfreference.m_crtInputText.setVisibility(View.GONE);
			    	 }
					InputMethodManager in = (InputMethodManager)CTC.selfreference.getSystemService(Context.INPUT_METHOD_SERVICE);
					in.hideSoftInputFromWindow(CTC.selfreference.m_crtInputText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			};
			try
			{
				// A context that is not an Activity fails the cast, and that is caught and
				// printed, so nothing is hidden.
				Activity act = (Activity) context;
				act.runOnUiThread(r);
			}
			catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
	
	public void setSleepMode(boolean sleepEnabled){
		System.out.println("java: SetSleepMode: sleepEnabled = " + sleepEnabled);
		try
	    {
			if(sleepEnabled)
			{
				
				activity.runOnUiThread(new Runnable() {
	                public void run()
	                {
	                	// Enabling sleep clears keep-screen-on only when GetNookType returns 0;
	                	// otherwise the screen stays on.
	                	if ( CTC.GetNookType() == 0 )
	                	{
		                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	                	}
	                }
	            });
			}
			else
			{
				activity.runOnUiThread(new Runnable() {
	                public void run() 
	                {	                	
		                // Disabling sleep always keeps the screen on, whatever GetNookType
		                // returns.
		                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	                }
	            });
			}
	    }
		catch(Throwable t)
		{
			t.printStackTrace();
		}
		
	}
	
	public void setAccelerometerEnabled(boolean enabled)
	{
		// Forwarded to the view, which controls accelerometer input.
		mView.setAccelerometerEnabled(enabled);
	}
    
    /**
     * Set by startAcceptingTouchEvents from native code; it starts false.
     */
    public boolean acceptTouchEvents = false;
    
    public void startAcceptingTouchEvents(boolean acceptTouch)
	{
    	acceptTouchEvents = acceptTouch;
    }
    
    public boolean isControllerConnected() {
    	return activity.isControllerConnected();
    }
    public void setControllerConnected(boolean b) {
    	// The activity's controller state only changes when the native side returns true for the
    	// new state.
    	if(nativeSetControllerConnected(b)) {
    		activity.setControllerConnected(b);
    	}
    }
}
