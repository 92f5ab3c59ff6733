/*
 * Interim screen between the scan and the result: it zooms the heart layout, waits five seconds,
 * then passes the "group" extra on to DisplayScanResult. The hand-off is either direct or after an
 * interstitial closes, and both paths go through loadDisplayScanResult, which also finishes this
 * screen.
 */
package com.velledor.bloodgroupscanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class HeartCalculateDisplay extends Activity {
	
	double systolic;
	double diagnostic;
	String result_systolic;
	String result_diagnostic;
	
	
	String group;
	int next;
	LinearLayout layout_heart;
	Animation animation;
	long firstTime=0;
	private InterstitialAd interstitial;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.display_heart);
		bindview();
		loadAd();
		group=getIntent().getStringExtra("group");
		   this.firstTime = System.currentTimeMillis();
		   animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scalezoom);
			animation.setDuration(200);
			layout_heart.startAnimation(animation);
			// The Handler is created on the UI thread in onCreate, so the delayed task runs on
			// that thread after 5000 ms, even if the ad finished loading sooner.
			new Handler().postDelayed(new Runnable() {

	            @Override
	            public void run() {
	            	 // Back during the wait has closed this screen.
	            	 if (isFinishing()) {
	            		 return;
	            	 }
	            	 // If the ad is shown, moving on is left to onAdClosed below; if it is not
	            	 // loaded yet, the result screen opens at once.
	            	 if (interstitial != null && interstitial.isLoaded()){
	            		 interstitial.show();
	  		    	    }
	            	 else{
	            		 loadDisplayScanResult();
	            	 }
	            }
	        }, 5000);
		
	}
	/**
	 * Passes group through unchanged; finish keeps this screen off the back stack, so Back from
	 * the result does not replay the wait.
	 */
	private void loadDisplayScanResult() {
		Intent i=new Intent(getApplicationContext(),DisplayScanResult.class);
		i.putExtra("group", group);
		startActivity(i);
		finish();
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
  	    		loadDisplayScanResult();
  	      }
  	    });
    	
	}
	
	
	private void bindview() {
		layout_heart=(LinearLayout) findViewById(R.id.layout_heart);
	}


}
