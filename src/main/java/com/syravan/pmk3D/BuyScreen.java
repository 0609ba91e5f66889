package com.syravan.pmk3D;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.Timer;
import java.util.TimerTask;

public class BuyScreen extends Activity{
	
	static final String BUY_URL="market://search?q=pname:com.syravan.ctc";
	
	private TimerTask mTask;
	private Timer mTimer;
	public Bundle mGameBundle;
	public static boolean finishOnResume = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(StartupActivity.getIdentifier("buyscreen", "layout"));
		
		mTask=
			
			new TimerTask() {

				@Override
				public void run() {
					// Runs on the Timer thread, not the UI thread.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(BUY_URL)));
					finish();
				}

		};//end of timertask	
		//open the store page after a delay
		mTimer = new Timer();
		try { mTimer.schedule(mTask,5000);} catch (Exception e){}
	}//end oncreate
	@Override
	public void onResume(){
		super.onResume();
				//stop any pending timer before we create a new one
				if(mTimer!=null)
					mTimer.cancel();
				
				// onResume always follows onCreate, so the onCreate task is replaced here; the
				// store opens once, five seconds after the latest resume.
				mTask=
					
					new TimerTask() {
		
						@Override
						public void run() {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(BUY_URL)));
						finish();
						}
		
				};//end of timertask	
				//open the store page after a delay
				mTimer = new Timer();
				try { mTimer.schedule(mTask,5000);} catch (Exception e){}
	}//end onresume
	
	@Override
	public void onPause(){
		super.onPause();
		//stop the pending timer
		if(mTimer!=null)
			mTimer.cancel();
		// Opening the store pauses this screen, which then finishes rather than returning here.
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		switch (keyCode) {
		case (KeyEvent.KEYCODE_BACK):
			//leave this screen
			finish();
				
			break;
		}

		// Every key is consumed, so only back has any effect.
		return true;
	}

	@Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
	}	
}
