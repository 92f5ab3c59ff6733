/*
 * Entry screen with three buttons: start a scan in MainActivity, search the publisher's apps in
 * the store, or open this app's store page. Each press stores the button id and shows the
 * interstitial if it has loaded, otherwise it acts at once. When the ad closes, the listener
 * switches on the stored id to carry out the same action. This screen is not finished when a scan
 * starts, so it stays beneath MainActivity.
 */
package com.velledor.bloodgroupscanner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.velledor.bloodgroupscanner.utilis.Utils;

public class GetStarted extends Activity implements View.OnClickListener{
	
	 private InterstitialAd interstitial;
	 /**
	  * Id of the last pressed button, read by onAdClosed; it stays 0 until a press, and the
	  * default case then does nothing.
	  */
	 private int id;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getstarted);
		addListener();
		loadAd();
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
  	    // Set after loadAd has started, so the listener is attached before any ad can be shown by
  	    // a button press.
  	    interstitial.setAdListener(new AdListener() {
  	      @SuppressWarnings("static-access")
  		@Override
  	      public void onAdClosed() {
  	        switch (id) {
  	    	case R.id.iv_start:
  	    		loadMainActivity();
		        break;

       	    case R.id.iv_more:
       	    	loadGetMore();
       	        break;
       	        
       	    case R.id.iv_rate:
    	    	loadRateUs();
    	        break;
  	    	
  	    	default:
  	    	    break;

  	    	}
  	      }
  	    });
    	
	}

	private void addListener() {
		findViewById(R.id.iv_start).setOnClickListener(this);
		findViewById(R.id.iv_more).setOnClickListener(this);
		findViewById(R.id.iv_rate).setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_start:
			id = R.id.iv_start;
			// Show the ad if it's ready, otherwise continue directly.
		    if (interstitial != null && interstitial.isLoaded()) {
		      interstitial.show();
		    } else {
		      loadMainActivity();
		    }
	        break;

	    case R.id.iv_more:
	    	id = R.id.iv_more;
	    	// Show the ad if it's ready, otherwise continue directly.
		    if (interstitial != null && interstitial.isLoaded()) {
		      interstitial.show();
		    } else {
		      loadGetMore();
		    }
	        break;
	        
	    case R.id.iv_rate:
	    	id = R.id.iv_rate;
	    	// Show the ad if it's ready, otherwise continue directly.
		    if (interstitial != null && interstitial.isLoaded()) {
		      interstitial.show();
		    } else {
		      loadRateUs();
		    }
	        break;
	    }
	}
	 @SuppressWarnings("static-access")
	private void loadRateUs()
	    {
	    	Intent intent = new Intent(Intent.ACTION_VIEW);
			// getPackageName builds the store link for this app's own package, so the link keeps
			// working if the package is renamed.
			intent.setData(Uri.parse("market://details?id=" +getPackageName()));
			startActivity(intent);
	    }
	
	private void loadGetMore() {
		Intent intentG = new Intent(Intent.ACTION_VIEW,
			    Uri.parse("market://search?q=pub:" + Utils.DEV_ACC_NAME));
			startActivity(intentG);
	}
	
	
	
	private void loadMainActivity()
    {
    	// No finish here, unlike the other screens, so Back from MainActivity returns to this
    	// screen.
    	Intent i=new Intent(getApplicationContext(),MainActivity.class);
    	startActivity(i);
    }
}
