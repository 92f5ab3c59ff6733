/*
 * Shows the group text passed in the "group" intent extra with zoom animations, slides in three
 * action rows, and lets the user start over, open a store search or share a picture of the result
 * panel. Start-over and store search go through an interstitial ad when one has loaded: onClick
 * stores the pressed button id in id, and the ad's close listener switches on that id to continue
 * the same action. Sharing renders llSub to a bitmap, writes it as a JPEG under the external
 * storage "images" directory and sends the file Uri through a chooser. bindview must run before
 * addlistener and listAnim, because both use the views it looks up.
 */
package com.velledor.bloodgroupscanner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.velledor.bloodgroupscanner.utilis.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class DisplayScanResult extends Activity implements  View.OnClickListener {
	double systolic;
	double diagnostic;
	String result_systolic;
	String result_diagnostic;
	TextView tvresult;
	TextView tvcalculate;
	
	
	RelativeLayout llSub;
	Bitmap bitmap;
	Animation animation;
	String group;
	int next;
	TextView tvgroup;
	LinearLayout layout_heart;
	Animation slide=null;
	Uri bmpuri=null;
	
	private LinearLayout llshare,lltext;
	private LinearLayout llagain,lllike;
	
	private Animation fadin_translate_bottom_1,fadin_translate_bottom_2,fadin_translate_bottom_3;

	private InterstitialAd interstitial;
	/**
	 * Button id of the last again or more press, set before the interstitial is shown so
	 * onAdClosed can resume that action; it is 0 until a press, which matches no case.
	 */
	private int id;
	long firstTime=0;
	long firsttime=0,secoundtime=0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan_result);
		bindview();
		addlistener();
		listAnim();
		loadAd();
		group=getIntent().getStringExtra("group");
		   this.firstTime = System.currentTimeMillis();
		   
		   	tvgroup.setText(group);
				// Measuring with UNSPECIFIED specs and laying llSub out at its natural size gives
				// the panel dimensions, so the drawing cache built on share is not empty.
				llSub.setDrawingCacheEnabled(true);
			   llSub.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			   llSub.layout(0, 0, llSub.getMeasuredWidth(), llSub.getMeasuredHeight());
			   	this.firsttime = System.currentTimeMillis();
			this.secoundtime = System.currentTimeMillis();
			animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scalezoom);
			animation.setDuration(200);
			tvgroup.startAnimation(animation);
			// The animation field is reused, so after this line it refers to the newzoom animation
			// and no longer to the scalezoom one on tvgroup.
			animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.newzoom);
			animation.setDuration(800);
			lltext.startAnimation(animation);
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
  	    		// Only the two ad-gated buttons appear here; share never shows the interstitial,
  	    		// so its id is never stored.
  	    		switch (id) {
  	    		case R.id.iv_more:
  	    			loadGetMore();
  	    	        break;

  	    	
  	    	    case R.id.iv_again:
  	    	    	loadGetStartedActivity();
  	    	        break;

  	    		}
  	      }
  	    });
    	
	}

	private void listAnim()
	{
		fadin_translate_bottom_1 		= 	AnimationUtils.loadAnimation(this, R.anim.fadin_translate_bottom_1);
		fadin_translate_bottom_2 		= 	AnimationUtils.loadAnimation(this, R.anim.fadin_translate_bottom_2);
		fadin_translate_bottom_3 		= 	AnimationUtils.loadAnimation(this, R.anim.fadin_translate_bottom_3);
		

		// Each row is made visible before its animation starts, and the three animation resources
		// give the rows their separate slide-in timing.
		llagain.setVisibility(LinearLayout.VISIBLE);
		llagain.startAnimation(fadin_translate_bottom_1);

		llshare.setVisibility(LinearLayout.VISIBLE);
		llshare.startAnimation(fadin_translate_bottom_2);

		lllike.setVisibility(LinearLayout.VISIBLE);
		lllike.startAnimation(fadin_translate_bottom_3);
	}
	private void addlistener() {
		findViewById(R.id.iv_again).setOnClickListener(this);
		findViewById(R.id.iv_share).setOnClickListener(this);
		findViewById(R.id.iv_more).setOnClickListener(this);
	}
	
	private void bindview() {
		llSub=(RelativeLayout) findViewById(R.id.llSub);
			tvgroup=(TextView) findViewById(R.id.tvgroup);
				llagain=(LinearLayout) findViewById(R.id.llagain);
				llshare=(LinearLayout) findViewById(R.id.llShare);
				lllike=(LinearLayout) findViewById(R.id.llLike);
				lltext=(LinearLayout) findViewById(R.id.lltext);		
				
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

	    case R.id.iv_more:
	    	id = R.id.iv_more;
	    	// Show the ad if it's ready, otherwise continue directly.
		    if (interstitial != null && interstitial.isLoaded()) {
		      interstitial.show();
		    } else {
		      loadGetMore();
		    }
	        break;

	
	    case R.id.iv_again:
	    	id = R.id.iv_again;
	    	// Show the ad if it's ready, otherwise continue directly.
		    if (interstitial != null && interstitial.isLoaded()) {
		      interstitial.show();
		    } else {
		      loadGetStartedActivity();
		    }
	        break;
		case R.id.iv_share:
				// createBitmap copies the cached drawing, so the bitmap keeps its content even if
				// the view's cache is rebuilt later.
				llSub.buildDrawingCache(true);
	            bitmap = Bitmap.createBitmap(llSub.getDrawingCache());
	            llSub.setDrawingCacheEnabled(true);	 
				
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				// Quality 100 is the highest JPEG setting, and the whole image is held in memory
				// before anything is written.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
				// The name comes from the current time in milliseconds, so each share writes a new
				// file rather than overwriting an earlier one.
				File f = new File(Environment.getExternalStorageDirectory().
						getPath() + "/images",String.valueOf(System.currentTimeMillis())+".jpg");
				// bmpuri is set before the write and cleared if the write fails.
				bmpuri=Uri.fromFile(f);
				try {

		            // Write the image to a new file
		            f.getParentFile().mkdirs();
		            // The results of mkdirs and createNewFile are ignored; a directory or write
		            // failure shows up as an exception from the stream and lands in the catch
		            // block.
		            f.createNewFile();
		            FileOutputStream fo = new FileOutputStream(f);
		            fo.write(bytes.toByteArray());
		            fo.close();
		         
				} catch (Exception e) {
					bmpuri=null;
					Toast.makeText(getApplicationContext(), "Image could not be saved", Toast.LENGTH_SHORT).show();
				}
				// Nothing is shared when the image could not be written.
				if(bmpuri!=null){
					Intent shareIntent = new Intent();
					   shareIntent.setAction(Intent.ACTION_SEND);
					   shareIntent.putExtra(Intent.EXTRA_STREAM, bmpuri);
					   shareIntent.setType("image/*");
					   startActivity(Intent.createChooser(shareIntent, "Share Image"));	 
				}
			
			break;

		
		}
	}
	
	/**
	 * Opens the store app's search for the publisher named in Utils.DEV_ACC_NAME; startActivity
	 * throws if no app handles the market scheme.
	 */
	private void loadGetMore() {
		Intent intentG = new Intent(Intent.ACTION_VIEW,
			    Uri.parse("market://search?q=pub:" + Utils.DEV_ACC_NAME));
			startActivity(intentG);
	}
	
	 /**
	  * finish removes the result screen, so Back from the new GetStarted does not return to an old
	  * result.
	  */
	 private void loadGetStartedActivity() {
	    	Intent i = new Intent(getApplicationContext(),GetStarted.class);
	    	startActivity(i);
	    	finish();
	    }

}
