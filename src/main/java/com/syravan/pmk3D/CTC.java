/*
 * Runs the game inside one full-screen activity. onCreate builds a RelativeLayout that holds a
 * CTCGLSurfaceView and a hidden text field, creates the controller manager, records memory info,
 * probes for MotionEvent.getSource, and starts a background thread that prepares the AllJoyn
 * daemon. Focus changes, onPause and onResume pass pause and resume on to the GL view, its
 * renderer and the controller manager, and reapply the immersive flags on API 19 and later.
 * onStart keeps a launch counter in shared preferences and fills analytics maps with device,
 * launch-range and package details. Static fields such as IS_PAUSED, selfreference and mHandler
 * expose activity state to other code.
 */
package com.syravan.pmk3D;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.XmlResourceParser;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norvitra.full.pacmankart.R;
import com.example.hellojni.HelloJni;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.zip.CRC32;

import org.alljoyn.bus.alljoyn.DaemonInit;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CTC extends Activity {

    /**
     * Created in onCreate and then driven through onPause, onResume and onDestroy, so it follows
     * the activity lifecycle.
     */
    private NwControllerManager                     mControllerManager;
	private boolean                                 m_bControllerConnected = false;

	public enum DeviceModelId
	{
		DEV_UNKNOWN,
		DEV_XPERIA_R800,
		DEV_NEXUS_ONE
	};

	public static class DeviceType
	{
		DeviceType(String iDeviceModel, DeviceModelId iDeviceModelId)
		{
			deviceModel    = iDeviceModel;
			deviceModelId  = iDeviceModelId;
		}
		public String         deviceModel;
		public DeviceModelId  deviceModelId;
	};

	/**
	 * Index 0 is the fallback entry: getDeviceType starts its search at index 1 and returns index
	 * 0 only when no other entry matches.
	 */
	public final static DeviceType deviceModels[] = new DeviceType[] {
	    new DeviceType("unknown", DeviceModelId.DEV_UNKNOWN),
		new DeviceType("r800", DeviceModelId.DEV_XPERIA_R800),
		new DeviceType("nexus one", DeviceModelId.DEV_NEXUS_ONE)
	};

	private static final String AD_MANAGER_GAME_ID = "YOUR_AD_MANAGER_GAME_ID";
	/**
	 * Set true on onPause or when window focus is lost, and false in onCreate or when focus
	 * returns, so it tracks whether the game is in the foreground.
	 */
	public static boolean      IS_PAUSED = false;	
	private CTCGLSurfaceView   mGLView;
	
    public static boolean 	START_LAUNCHED = false;
    
    public static boolean   s_bCanLaunchGameResume = true;
    
    /**
     * Set once in onCreate by calling getSource on a test event, so other code can check it before
     * calling that method.
     */
    public static boolean   mMotionEventHasGetSource = false;

    /**
     * Starts as true and is recomputed in onCreate and onConfigurationChanged from
     * Configuration.hardKeyboardHidden.
     */
    public static boolean   hardKeyBoardHidden = true;
    
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	protected void onCreate(Bundle savedInstanceState) {
    	Log.i("CTC", "onCreate()");
	        super.onCreate(savedInstanceState);
	        IS_PAUSED = false;
	        
	        // Static handle to the most recently created instance, for code that has no Activity
	        // reference of its own.
	        selfreference = this;
	        
	        Intent i = new Intent();
	        i.setClassName( "com.norvitra.full.pacmankart", "org.alljoyn.bus.alljoyn.BundleDaemonService" );
	        i.putExtra("ConnectSpec", "unix:abstract=alljoyn");
	        
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	    
		    // requestWindowFeature must run before setContentView further down, or Android throws;
		    // the fullscreen flag is set at the same point.
		    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);   //go fullscreen

	        // The screen is kept on only when GetNookType returns 0, meaning Build.MODEL matched
	        // none of its listed models.
	        if(GetNookType() == 0)
				this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //keep screen on
	        
        this.getWindow().setBackgroundDrawable(null);	                   

        mApplicationEditText = new EditText(this); 
        mApplicationEditText.setWidth(0);
        mApplicationEditText.setHeight(0);  
		// The field is 0 by 0 and hidden, but it still exists as a view.
		mApplicationEditText.setVisibility(View.INVISIBLE);

		mApplicationEditLayout = new LinearLayout(this);
		mApplicationEditLayout.addView(mApplicationEditText);
        
        m_crtInputText = new EditText(this); 
        // Gone, this field takes no space in the layout until it is made visible. It starts with
        // the text "Player".
        m_crtInputText.setVisibility(View.GONE);
        m_crtInputText.requestLayout();
        m_crtInputText.setText("Player");
        
        
        rl = new RelativeLayout(this);

        mGLView = new CTCGLSurfaceView(this, this);

        mGLView.setFocusable(true);
        mGLView.setFocusableInTouchMode(true);
        // The GL view is added before the input field, so the field is drawn on top of the game
        // once it is made visible.
        rl.addView(mGLView);
        rl.addView(m_crtInputText);
        
        mApplicationInputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);			

        this.mControllerManager = new NwControllerManager();
        mControllerManager.onCreate( this );
	        
	        CTC.activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
	        CTC.memoryInfo      = new ActivityManager.MemoryInfo();
	        // memoryInfo is filled only here, so the static values are a snapshot taken when the
	        // activity is created, not live figures.
	        CTC.activityManager.getMemoryInfo(CTC.memoryInfo);
	        Log.i("CTC", " memoryInfo.availMem "+memoryInfo.availMem);
	        Log.i("CTC", " memoryInfo.lowMemory "+memoryInfo.lowMemory);
	        Log.i("CTC", " memoryInfo.threshold "+memoryInfo.threshold);

  		  setContentView(rl);
  		  
  		  // Reads the build settings XML resource after the content view has been set.
  		  LoadBuildSettings(R.xml.build_settings);  	  		  
  	      
  	      setVolumeControlStream(AudioManager.STREAM_MUSIC);
  	      
  	    // getSource was added in API 9. On older platforms the call throws NoSuchMethodError,
  	    // which is a LinkageError, so the catch below leaves the flag false.
  	    try{//here check to see if the system has getSource and call it
  	    	MotionEvent testMEV = MotionEvent.obtain(1, 1, MotionEvent.ACTION_DOWN, 0, 0, 0);
  	    	testMEV.getSource();
  	    	mMotionEventHasGetSource = true;
  	    	
  	    } catch (LinkageError e1) {
  	    	mMotionEventHasGetSource = false;
  	    }

  	  // The flag is cleared while a hardware keyboard is exposed.
  	  if(this.getResources().getConfiguration().hardKeyboardHidden==Configuration.HARDKEYBOARDHIDDEN_NO)
		  hardKeyBoardHidden = false;
		else
		  hardKeyBoardHidden = true;
		  
  	    // The daemon is prepared off the UI thread after a 50 ms sleep. Any exception is printed
  	    // and ends the thread, and onCreate never waits for it.
  	    Thread daemonThread = new Thread(new Runnable ()
        {
            @Override
            public void run()
            {
                try
                {
                    Thread.sleep(50);
                    DaemonInit.PrepareDaemon(getApplicationContext());
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }               
            }
            });
        daemonThread.start();
  	    
  	  // Created on the main thread, so anything posted to mHandler runs on the UI thread.
  	  mHandler = new Handler();
  	    
  	  // The immersive flags in HIDER_FLAGS need KitKat (API 19), so older versions keep only the
  	  // fullscreen window flag.
  	  if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
		{
			hideSystemUi();

			mGLView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener()
			{
				@Override
				public void onSystemUiVisibilityChange(int visibility)
				{
					// Re-apply immersive mode as soon as the system bars become visible again.
					if ((HIDER_FLAGS&visibility) == 0)
					{
						// Removing pending callbacks first means repeated visibility changes leave
						// at most one queued hide request.
						hideSystemUiHandler.removeCallbacks(hideSystemUiCallback);
						hideSystemUiHandler.postDelayed(hideSystemUiCallback, 0);
					}

				}
			});
		}
	        
    }
    

    /**
     * Pulls parser events until END_DOCUMENT. On each start tag whose name equals BUILD_TAG,
     * ignoring case, it visits every attribute index. A parse or IO error ends the loop quietly,
     * and the parser is closed afterwards in either case.
     */
    private void LoadBuildSettings(int xml_settingsID)
    {            
    	String store_attribute_name = "";    	
    	XmlResourceParser buildSettingsXML = getResources().getXml(xml_settingsID);
		  
    	try {
           int eventType = buildSettingsXML.next();
           while (eventType != XmlPullParser.END_DOCUMENT)
           {
               if(eventType == XmlPullParser.START_TAG)	
               {    
            	   if(buildSettingsXML.getName().equalsIgnoreCase(BUILD_TAG))
            	   {
            		   for(int i = 0; i < buildSettingsXML.getAttributeCount(); i++)
            		   {
            			   store_attribute_name = buildSettingsXML.getAttributeName(i);
            			   buildSettingsXML.getAttributeValue(i);
            		   }               		              		   
            	   }	    
               }
               eventType = buildSettingsXML.next();
           }
		} catch (XmlPullParserException e) {
		} catch (IOException e) {
		}
    	buildSettingsXML.close();
    }
    
    /**
     * Focus also drives the GL view, separately from onPause. For example, a system dialog that
     * covers the window pauses rendering and sets IS_PAUSED without the activity stopping.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
    	Log.i("CTC", "onWindowFocusChanged");
    	if (hasFocus) {
    		Log.i("CTC", "gained focus");
            IS_PAUSED = false;

    		super.onWindowFocusChanged(hasFocus);
    		mGLView.onResume();
    		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
    		{
    			hideSystemUi();
    		}

    	} else {
    		Log.i("CTC", "lost focus");
            IS_PAUSED = true;

    		super.onWindowFocusChanged(hasFocus);
    		mGLView.onPause();
    	}
    }


	/**
	 * Posted by the visibility listener in onCreate. It repeats the API check before calling
	 * hideSystemUi.
	 */
	private final Runnable hideSystemUiCallback = new Runnable()
	{
		@Override public void run()
		{
			Log.i("main", "hideSystemUi Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
				hideSystemUi();

		}
	};


	/**
	 * Applies HIDER_FLAGS to the decor view. It is called on create, on focus gain, on resume and
	 * from the callback, because the system can show the bars again at any time.
	 */
	private void hideSystemUi()
	{
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
		{
			this.getWindow().getDecorView().setSystemUiVisibility(HIDER_FLAGS);
		}
	}

    @Override
    protected void onPause() {
    	Log.i("CTC", "onPause()");
        IS_PAUSED = true;
        
        super.onPause();
        mGLView.onPause();
        // The renderer's game pause runs after the GL view itself has been paused.
        mGLView.mRenderer.PauseGame();
        
        this.mControllerManager.onPause();
    }
    
    /**
     * Compares Build.MODEL with exact, case-sensitive strings and returns 1 to 7 for the listed
     * models. Any other model, including a case variant, returns 0.
     */
    public static int GetNookType()
    {
      int Type = 0;
     
      if(Build.MODEL.equals("NOOKcolor"))
    	  Type = 1;
      else if(Build.MODEL.equals("BNTV250"))
    	  Type = 2;
      else if(Build.MODEL.equals("BNTV250A"))
    	  Type = 3;
      else if(Build.MODEL.equals("BNRV200"))
    	  Type = 4;
      else if(Build.MODEL.equals("BNTV200"))
    	  Type = 5;
      else if(Build.MODEL.equals("BNTV400"))
    	  Type = 6;
      else if(Build.MODEL.equals("BNTV600"))
    	  Type = 7;
    	  
     return Type;
    }
    
    protected void onResume() {
        super.onResume();
        Log.i("CTC", "onResume()");
        // When finishActivityOnResume is set, the renderer is torn down and the controller manager
        // is not resumed. The immersive flags are still reapplied afterwards.
        if( finishActivityOnResume)
        {
            mGLView.mRenderer.appDestroy();
        }
        else    	
        	this.mControllerManager.onResume();
        
    	if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
    	{
    		hideSystemUi();
    	}
    }
    
    /**
     * Lowercases and trims Build.MODEL, then returns the first entry from index 1 whose model
     * string appears as a substring. For example, "R800i" becomes "r800i", which contains "r800",
     * so it returns index 1. A model matching no entry returns the "unknown" entry.
     */
    public static DeviceType getDeviceType()
	{
        String model = Build.MODEL.toLowerCase().trim();
        
        // search for a known model
        int k = 1;
        while (k < deviceModels.length)
        {
            if (model.indexOf(deviceModels[k].deviceModel) >= 0)
            {
                // found
                break;
            }
            k++;
        }
        
        return (k < deviceModels.length) ? deviceModels[k] : deviceModels[0];		
	}


    public boolean isControllerConnected() {
        return m_bControllerConnected;
    }
    
    public void setControllerConnected( boolean inbConnected ) {
        this.m_bControllerConnected = inbConnected;
    }
	
	
	@Override
	protected void onStart() {
		super.onStart();

        Log.i("CTC", "### onStart()");

        // The counter defaults to 0 when no value is stored, so the first launch stores 1. commit
        // writes synchronously before onStart continues.
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        timesAppLaunched   = settings.getInt("appLaunch", 0);

        timesAppLaunched++;

        // Increment launch counter
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("appLaunch", timesAppLaunched);
        editor.commit();
        
        flurry_device_map_device = new HashMap<String, String>();
        flurry_device_map_device.put(CTC.device_type, Build.DEVICE);
        
        flurry_device_map_model = new HashMap<String, String>();
        flurry_device_map_model.put(CTC.device_model, Build.MODEL);
        
        flurry_device_map_os = new HashMap<String, String>();
        flurry_device_map_os.put(CTC.device_os_version, Build.VERSION.RELEASE);

        flurry_device_map_deviceid = new HashMap<String, String>();
        // Only whether ANDROID_ID is null is recorded, as "valid" or "null", never the ID itself.
        if (Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID) != null)
        {
        	flurry_device_map_deviceid.put(CTC.device_id, "valid");
        }
        else
        {
        	flurry_device_map_deviceid.put(CTC.device_id, "null");
        }
        
        flurry_device_map_applaunch = new HashMap<String, String>();

        // First launch on a device where the native helper library is loaded
        if(timesAppLaunched == 1 && HelloJni.libraryIsLoaded())
        {
	        Log.i("CTC", "### FIRST TIME PLAY ON EXPERIA ");
	        alljoyn_xperia_users_number = new HashMap<String, String>();
	        
	        alljoyn_xperia_users_number.put(CTC.xperia_player_number, CTC.diff_xperia_users);
        }

        // Buckets the launch count. For example, 150 fails the <=10 and <=100 tests and lands in
        // ">100 <=500". Every count above 1000 reaches the last branch.
        if(timesAppLaunched <= 10)
            flurry_device_map_applaunch.put(CTC.app_times_launched, "<=10");
        else if(timesAppLaunched <= 100)
            flurry_device_map_applaunch.put(CTC.app_times_launched, ">10 and <=100");
        else if(timesAppLaunched <= 500)
            flurry_device_map_applaunch.put(CTC.app_times_launched, ">100 <=500");
        else if(timesAppLaunched <= 1000)
            flurry_device_map_applaunch.put(CTC.app_times_launched, ">500 <=1000"); 
        else if(timesAppLaunched > 1000)
            flurry_device_map_applaunch.put(CTC.app_times_launched, ">1000");

        // Check whether the game package is installed in app-private storage
        flurry_device_drm_check = new HashMap<String, String>();
        // Scans every installed application for a sourceDir that contains the game's package name,
        // and records whether that path also contains "app-private".
        List<ApplicationInfo> apps = getApplicationContext().getPackageManager().getInstalledApplications(0);
        for(ApplicationInfo app_info : apps)
        {
            if (app_info.sourceDir.contains("com.norvitra.full.pacmankart"))
            {
                if (app_info.sourceDir.contains("app-private"))
                    flurry_device_drm_check.put("DRM_CHECK", "Valid DRM");
                else
                    flurry_device_drm_check.put("DRM_CHECK", "Invalid DRM");
            }
        }
	    Log.i("CTC", "isdebug "+CTC.isDebugMode(this));
        try
        {
            PackageInfo pInfo = getApplicationContext().getPackageManager()
                    .getPackageInfo("com.norvitra.full.pacmankart", PackageManager.GET_SIGNATURES);
            Signature[] sig = pInfo.signatures;
            // For each signing certificate, computes a CRC32 over the bytes of its character
            // string and stores the value as decimal text under "class_hash".
            for (int i = 0; i < sig.length; i++)
            {
                CRC32 signature_hash = new CRC32();
                signature_hash.update(sig[i].toCharsString().getBytes());
 
                flurry_signature_drm_check = new HashMap<String, String>();
                flurry_signature_drm_check.put("class_hash", Long.toString(signature_hash.getValue()));
            }
         
        } catch (PackageManager.NameNotFoundException e) { }
	}

	
	@Override
    protected void onStop() {
    	Log.i("CTC", "### onStop()");
        super.onStop();
    }
    
    /**
     * The controller manager is shut down before the framework's onDestroy runs.
     */
    protected void onDestroy() {
    	this.mControllerManager.onDestroy();
    	Log.i("CTC", "onDestroy()");
        super.onDestroy();
    }
    
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
	   
    	// Keeps hardKeyBoardHidden current when a hardware keyboard is exposed or hidden without
    	// the activity being recreated.
    	if(newConfig.hardKeyboardHidden==Configuration.HARDKEYBOARDHIDDEN_NO)
    		hardKeyBoardHidden = false;
    	else
    		hardKeyBoardHidden = true;
	}
    
    /**
     * Reads the game package's ApplicationInfo flags and tests FLAG_DEBUGGABLE. If the package is
     * not found, it logs the exception and returns false.
     */
    public static boolean isDebugMode(Activity context) {
        PackageInfo packageInfo;
        boolean isdebug = false;
         
        try {
            packageInfo = context.getPackageManager().getPackageInfo("com.norvitra.full.pacmankart",  PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e1) {
            packageInfo = null;
            e1.printStackTrace();
        }
         
        if (packageInfo != null) {
        	int flags = packageInfo.applicationInfo.flags;
            isdebug = (0 != (flags & ApplicationInfo.FLAG_DEBUGGABLE));
        }
         
        return isdebug;
    }
    
	public static void launchInterstitial(int i) 
	{
	}

	

    /**
     * Implemented in the native libraries loaded by the static block at the end of the class.
     */
    public native void nativeOnCreate();    
    public native void nativeOnDestroy();
    public native void nativeBuyProduct(String productName);
    public native void nativeRestorePurchases();
    public native boolean nativeIsFullVersion();
    public native void nativeFlushPurchaseStatistics();
    public native void nativeReportPurchaseStatistics();

    /**
     * Passes the parent of the decor root view and the flag to HelloJni.stringFromJNI, with 0 as
     * the pointer argument. The call is made only when both views exist and the library reports
     * that it is loaded. Any exception is swallowed, so a failure leaves the current touchpad mode
     * unchanged.
     */
    public void setProcessToucpadAsPointer( boolean inbUseAsPointer )
    {
    	try
    	{
    		View decorView = this.getWindow().getDecorView().getRootView();
    		if ( decorView != null )
    		{
	    		ViewParent viewRoot = decorView.getParent();
	    		if ( viewRoot != null )
	    		{
		    		int nativePointer = 0;
		    		if ( HelloJni.libraryIsLoaded() )
		    		{
			    		HelloJni.stringFromJNI( nativePointer, viewRoot, inbUseAsPointer );
		    		}
	    		}
    		}
    	} 
    	catch(Exception e)
    	{
    	}
    }

    // Constants For XML Parse
    private static final String 	BUILD_TAG     			 = "store";    
    private static final String 	BUILD_TAG_TYPE_ATT       = "type";

	//Final String for Flurry Analytics
    public static final boolean FLURRY_ENABLED	 = true;
    public static final String FLURRY_KEY = "YOUR_FLURRY_API_KEY";    
	public static final String game_stats = "game_stats";
	public static final String device_stats = "device_stats";
	public static final String device_type = "device_type: ";
	public static final String device_model = "device_model: ";
	public static final String device_os_version = "device_os_version: ";
	public static final String device_id = "device_id: ";
	public static final String app_times_launched = "app_launched: ";
	public static final String xperia_player_number = "first_time_launched: ";
	public static final String diff_xperia_users = "Number of different users";

	// Flurry
    // Device Info Maps
    private HashMap<String, String> flurry_device_map_device;
    private HashMap<String, String> flurry_device_map_model;
    private HashMap<String, String> flurry_device_map_os;
    private HashMap<String, String> flurry_device_map_deviceid;
    private HashMap<String, String> flurry_device_map_applaunch;
    private HashMap<String, String> flurry_device_drm_check;
    private HashMap<String, String> flurry_signature_drm_check;
    private HashMap<String, String> alljoyn_xperia_users_number;

    public static ActivityManager 	     activityManager;
    public static ActivityManager.MemoryInfo  memoryInfo;
	
	// launch counter preferences
	public static final String PREFS_NAME = "NamcoPrefsFile";
	/**
	 * Static and rewritten on every onStart, so it holds the count that includes the current
	 * launch.
	 */
	public static int timesAppLaunched;
	
	public        InputMethodManager mApplicationInputManager;
	public        EditText           mApplicationEditText;
	public        EditText           m_crtInputText;
	public        EditText           m_crtInputTextAux;
	public        LinearLayout       mApplicationEditLayout;

	public int mScreenHeight;
	public int mScreenWidth;
	
	/**
	 * IMMERSIVE_STICKY lets the bars reappear briefly on a swipe. The LAYOUT flags keep the GL
	 * view laid out at full size whether or not the bars are shown.
	 */
	private int HIDER_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
			| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;


	public static CTC selfreference = null;

	public static Handler mHandler;
	public RelativeLayout rl = null;
	
	private boolean firstResume = true;

	/**
	 * Checked in onResume to choose between tearing down the renderer and resuming the controller
	 * manager.
	 */
	public boolean finishActivityOnResume = false;
	
	/**
	 * Created when the activity is constructed on the main thread, so hideSystemUiCallback runs on
	 * the UI thread.
	 */
	Handler hideSystemUiHandler = new Handler();
	
	
	protected BluetoothAdapter mBluetoothAdapter = null;
	

	public CTCGLSurfaceView GetView()
	{
		return mGLView;
	}

	/**
	 * Runs when the class is first loaded, before any native method can be called. If either
	 * library is missing, UnsatisfiedLinkError is thrown and the class cannot be used.
	 */
	static 
	{
		System.loadLibrary("alljoyn_java");
        System.loadLibrary("pmk3D");
	}
}
