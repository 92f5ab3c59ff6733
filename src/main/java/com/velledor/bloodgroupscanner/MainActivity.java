/*
 * Scan screen: holding a finger on the thumb image starts a looping sound, a pulsing image, a
 * sweeping line and a heart trace redrawn by PathView. Releasing after at least five seconds moves
 * on to HeartCalculateDisplay, by way of the interstitial if it has loaded; releasing earlier
 * resets everything and shows a toast. The group is picked at random from Utils.groups in onCreate
 * and passed along in the intent. Release handling uses handler, delayhandler and the runnables
 * created on ACTION_DOWN, so it relies on a down event having come first.
 */
package com.velledor.bloodgroupscanner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.velledor.bloodgroupscanner.utilis.Utils;

import java.util.Random;

@SuppressLint("ClickableViewAccessibility")
public class MainActivity extends Activity implements View.OnTouchListener,View.OnClickListener {
	
	MediaPlayer mp;
	ImageView ivscan;
	ImageView ivline;
	AlphaAnimation animation;
	PathView path_view;
	LinearLayout llTop;
	RelativeLayout rlAnimation;
	Handler  delayhandler ;
	Handler handler;
	MediaPlayer mpend;
	Animation mAnimation;
	Button btnhowtouse;
	Animation animationup;
	Runnable mUpdateTimeTask,scanEndTask;
	
	
	
	double diagnostic,systolic;
	String group;
	 long firstTime=0;
	    long SecondTime=0;
	    long firstAnimationTime=0;
	   
	int next,next1,counter=0;
	private InterstitialAd interstitial;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		bindview();
		addListener();
		loadAd();
		mp= MediaPlayer.create(this, R.raw.bpscaning);
		mpend= MediaPlayer.create(this, R.raw.bpend);
		// nextInt(length) returns an index from 0 to length - 1, so any entry can be picked; an
		// empty array would make nextInt throw.
		group = Utils.groups[ new Random().nextInt(Utils.groups.length)];
		// A single PathView is reused; it is added to llTop on each press and removed on a short
		// press.
		path_view = new PathView(MainActivity.this);
	}
	
	private void loadAd() {
    	// Look up the AdView as a resource and load a request.
        AdView ad=(AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
    	ad.loadAd(adRequest);
    	
    	// Create the interstitial.
    	interstitial = new InterstitialAd(this);
    	 interstitial.setAdUnitId(getString(R.string.admob_inter));
    	 
    	 // Create ad request.
  	    AdRequest adRequest2 = new AdRequest.Builder().build();
  	    
  	    // Begin loading your interstitial.
  	    interstitial.loadAd(adRequest2);
  	    interstitial.setAdListener(new AdListener() {
  	    	@Override
  	    	public void onAdClosed() {
  	    		loadHeartCalculateDisplay();
  	      }
  	    });
    	
	}
	
	
	private void addListener() {
		ivscan.setOnTouchListener(this);
	}

	private void bindview() {
		ivscan = (ImageView) findViewById(R.id.imgYourThumb);
		ivline = (ImageView) findViewById(R.id.ivLine);
		rlAnimation = (RelativeLayout) findViewById(R.id.rlAnimation);
		llTop=(LinearLayout) findViewById(R.id.llTop);
	}
	
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			// UPDATE_INTERVAL is the delay before scanEndTask first runs, i.e. the end of the
			// scan.
			UPDATE_INTERVAL=5000;
			
				mp.setLooping(true);
				mp.start();
				// A view with a parent cannot be added again, so each press relies on the
				// short-press path having removed it; after a long press the image is disabled and
				// no further touches arrive.
				llTop.addView(path_view);
				path_view.init();
				delayhandler = new Handler();
				mUpdateTimeTask = new Runnable() {
					@Override
					public void run() {
						// Reposting before redrawing keeps a 2-second cycle going until
						// removeCallbacks on release; each init rebuilds the path and restarts the
						// 2-second draw, so the trace replays in a loop.
						delayhandler.postDelayed(this, 2000);
						path_view.init();
					}
				};
				delayhandler.postDelayed(mUpdateTimeTask, 2000);
				// Alpha from 0 to 1 over 1 s, repeated in reverse without end, gives a 2-second
				// fade in and out until clearAnimation.
				animation= new AlphaAnimation(0.0f, 1.0f);
				animation.setDuration(1000);
				animation.setRepeatCount(Animation.INFINITE);
	            animation.setRepeatMode(Animation.REVERSE);
	            ivscan.startAnimation(animation);
	            this.SecondTime = System.currentTimeMillis();
	            this.firstTime=System.currentTimeMillis();
	            Log.i("firstTime",""+firstTime);
	            Log.i("secoundtime", ""+SecondTime);
				ivline.setVisibility(View.VISIBLE);
				// The line moves only vertically, from the top of its parent (0.0) to the bottom
				// (1.0), taking 2 s each way in reverse repeats.
				mAnimation = new TranslateAnimation(Animation.ABSOLUTE,
						0.0f,Animation.ABSOLUTE,0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT,1.0f);
				mAnimation.setDuration(2000);
				mAnimation.setRepeatCount(Animation.INFINITE);
				mAnimation.setRepeatMode(Animation.REVERSE);
				ivline.startAnimation(mAnimation);
				ivscan.setImageResource(R.drawable.finger_selector);
				ivscan.setScaleType(ImageView.ScaleType.FIT_XY);
				
				  // A fresh handler is created on each press, so the removeCallbacks on release
				  // acts on the one that posted this press's scanEndTask.
				  this.handler = new Handler();
				 scanEndTask=new Runnable() {
					public void run() {
						// Reposts itself every 5 s while the finger stays down, so the end sound
						// replays until release removes the task.
						handler.postDelayed(this,5000);
						// Pausing leaves the player valid for the pause on release and the next start.
						mp.pause();
						mpend.start();
						mAnimation.cancel();
						ivline.clearAnimation();
						ivscan.clearAnimation();
						ivline.setVisibility(View.GONE);
					}
				};
				this.handler.postDelayed(scanEndTask, UPDATE_INTERVAL);
				} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
					// Removes scanEndTask from its first run, or from its 5-second repeats if the
					// finger stayed down.
					this.handler.removeCallbacks(scanEndTask);
					UPDATE_INTERVAL=0;
					mp.pause();
					delayhandler.removeCallbacks(mUpdateTimeTask);
					this.SecondTime = System.currentTimeMillis();
					// Example: down at 1000 ms and up at 6200 ms gives 5200 ≥ 5000, so the scan
					// counts as done; up at 4000 ms gives 3000, which takes the reset branch.
					if ((SecondTime-firstTime) >= 5000) {
					    	   
								  ivscan.clearAnimation();
								  ivline.clearAnimation();
					              ivline.setVisibility(View.GONE);
								  ivscan.setImageResource(R.drawable.finger);
								  ivscan.setScaleType(ImageView.ScaleType.FIT_XY);
					        	    
								   // The 700 ms pause lets the image reset show before the
								   // interstitial or the next screen appears.
								   new Handler().postDelayed(new Runnable() {

							            @Override
							            public void run() {
							            	 // Back during the wait has closed this screen.
							            	 if (isFinishing()) {
							            		 return;
							            	 }
							            	 if (interstitial != null && interstitial.isLoaded()){
							            		 interstitial.show();
							  		    	    }
							            	 else{
							            		 loadHeartCalculateDisplay();
							            	 }
							            }
							        }, 700);

					        	// A disabled view no longer passes touches to its OnTouchListener,
					        	// so the scan cannot start again while the hand-off is pending.
					        	ivscan.setEnabled(false);
					  }
					 else
							       {
						            this.handler.removeCallbacks(scanEndTask);
						            UPDATE_INTERVAL=0;
									mp.pause();
									mAnimation.cancel();
									ivscan.setImageResource(R.drawable.finger);
									ivscan.setScaleType(ImageView.ScaleType.FIT_XY);
									ivscan.clearAnimation();
									ivline.clearAnimation();
									ivline.setVisibility(View.GONE);
									// The toast is cancelled after 900 ms, sooner than
									// LENGTH_SHORT would hide it, so a quick retry is not covered
									// by an old message.
									final Toast toast = Toast.makeText(getApplicationContext(), "Scan Required upto 5 seconds", Toast.LENGTH_SHORT);
									
									toast.show();
									Handler handler = new Handler(); 
									       
									    handler.postDelayed(new Runnable() { 
									       public void run() { 
									    	   toast.cancel(); 
									       }
									}, 900);
						           	 
								    // Removing by token 0 does not match the Runnable posted
								    // earlier; the removeCallbacks before the time check is the
								    // one that removes it.
								    delayhandler.removeCallbacks(mUpdateTimeTask,0);
								      // Removing the trace frees path_view, so the next press can
								      // add it to llTop again.
								      llTop.removeView(path_view);
							   
						}
				}
			return true;
		}
	
	/**
	 * finish drops the scan screen, so Back from the next screen does not return to a used scan.
	 */
	private void loadHeartCalculateDisplay() {
		Intent i=new Intent(getApplicationContext(),HeartCalculateDisplay.class);
		i.putExtra("group", group);
		startActivity(i);
		finish();
	}

	private int UPDATE_INTERVAL;
	/**
	 * The switch has no cases and addListener registers only the touch listener, so clicks do
	 * nothing here.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		}
	
	}
}
