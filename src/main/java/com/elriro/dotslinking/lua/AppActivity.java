/*
 * Cocos2d-x game activity that builds the screen with a bottom banner ad, keeps an interstitial ad
 * loaded, and offers static entry points for showing ads, rating the game and reading the Wi-Fi IP
 * address. The static methods reach the activity through s_instance and post their work to the UI
 * thread with runOnUiThread. s_instance is assigned in onCreate, so those methods can only be
 * called after it. The lifecycle overrides forward events to PluginWrapper and pause or resume the
 * banner.
 */
package com.elriro.dotslinking.lua;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anysdk.framework.PluginWrapper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.elriro.dotslinking.R;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxRenderer;

public class AppActivity extends Cocos2dxActivity{
	private InterstitialAd interad;
	private AdView adView;
	/**
	 * Counts interstitial load failures caused by network errors since the last successful load;
	 * the listener compares it with Game.MaxAdRe to decide whether to retry.
	 */
	private int neterrorcount;
	/**
	 * Null until initData runs, so any static entry point called before onCreate fails when it
	 * dereferences this.
	 */
	static AppActivity s_instance;
	/**
	 * Stays at this initial value until initData stores the address read from the Wi-Fi
	 * connection.
	 */
	static String hostIPAdress = "0.0.0.0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        // Runs before setUpad so that s_instance and the counter are set before any ad callback
        // calls loadInterAd, which relies on s_instance.
        initData();
    	setUpad();
    	// DO OTHER INITALIZATION BELOW
    	PluginWrapper.init(this);
    }
    
	/**
	 * A FrameLayout draws its children in the order they are added, so the banner, added last,
	 * sits on top of the GL game view.
	 */
	@Override
	public void init() 
	{
		
		// FrameLayout
		ViewGroup.LayoutParams framelayout_params =
			new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		mFrameLayout = new FrameLayout(this);
		mFrameLayout.setLayoutParams(framelayout_params);
	
		// Cocos2dxEditText layout
		ViewGroup.LayoutParams edittext_layout_params =
			new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		Cocos2dxEditText edittext = new Cocos2dxEditText(this);
		edittext.setLayoutParams(edittext_layout_params);

		// ...add to FrameLayout
		mFrameLayout.addView(edittext);
	
		// Cocos2dxGLSurfaceView
		mGLSurfaceView = onCreateView();

		// ...add to FrameLayout
		mFrameLayout.addView(mGLSurfaceView);

		mGLSurfaceView.setCocos2dxRenderer(new Cocos2dxRenderer());
		mGLSurfaceView.setCocos2dxEditText(edittext);
	   
				// banner ad at the bottom center
				adView = new AdView(this);
				adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
				adView.setAdSize(AdSize.BANNER);
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);

				// Wrap-content size with bottom and horizontal-center gravity pins the banner to
				// the bottom center of the screen.
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT,
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
				mFrameLayout.addView(adView, params);

		setContentView(mFrameLayout);
	}
	
	private void setUpad(){
		interad = new InterstitialAd(this);
		interad.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		AdRequest interre = new AdRequest.Builder().build();
		interad.loadAd(interre);
		interad.setAdListener(new AdListener(){

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				// A closed interstitial has been used up, so a new one is requested for the next
				// showInterAd call.
				loadInterAd();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
	            // Only network errors raise the count; other error codes leave it unchanged. With
	            // MaxAdRe at 3, the first three network failures retry, and the fourth (count 4)
	            // stops retrying.
	            if(errorCode==AdRequest.ERROR_CODE_NETWORK_ERROR)
	            {
	            	neterrorcount +=1;
	            }
	            if(neterrorcount<=Game.MaxAdRe)
	            {
	            	loadInterAd();
	            }
	        }

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// Resetting here gives a later network outage the full retry budget again.
				neterrorcount = 0;
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}
		});
	}
	
	private void initData()
	{
		neterrorcount = 0;
		s_instance = this;
		hostIPAdress = getHostIpAddress();
	}
	
	/**
	 * Requests a new interstitial on the UI thread, but only when none is already loaded, so a
	 * ready ad is not replaced.
	 */
	private void loadInterAd()
	{
		s_instance.runOnUiThread(new Runnable()
		{
			public void run()
			{
				if(!interad.isLoaded())
				{
					AdRequest interres =
						new AdRequest.Builder().build();
					interad.loadAd(interres);
				}
			}
		});
	}
    
	/**
	 * When no ad is ready, this call shows nothing and only starts a load for a later call.
	 */
	private void showMyInterAd(){
		if(interad.isLoaded())
		{
			interad.show();
		}
        else
        {
        	loadInterAd();
        }
	}
	
	public static void showInterAd(){
		s_instance.runOnUiThread(new Runnable()
		{
			public void run()
			{
				s_instance.showMyInterAd();
			}
		});
	}
	
	public static void hideViewAd(){
		s_instance.runOnUiThread(new Runnable()
		{
			public void run()
			{
				s_instance.viewAdShow(false);
			}
		});
	}
	
	public static void showViewAd(){
		s_instance.runOnUiThread(new Runnable()
		{
			public void run()
			{
				s_instance.viewAdShow(true);
			}
		});
	}
	
	private void viewAdShow(boolean ishow)
	{
		if(ishow)
		{
			adView.setVisibility(View.VISIBLE);
		}
		else
		{
			// INVISIBLE hides the banner but keeps its space in the layout.
			adView.setVisibility(View.INVISIBLE);
		}
	}
	
	public static void rateGame(){
		s_instance.runOnUiThread(new Runnable(){
			public void run()
			{
				Dialog rating_dialog;
				rating_dialog = new AlertDialog.Builder(s_instance)
				.setTitle(s_instance.getResources().getText(R.string.rate_title))  
				.setMessage(s_instance.getResources().getText(R.string.rate_message))  
				.setPositiveButton(s_instance.getResources().getText(R.string.rate_positive), new DialogInterface.OnClickListener() {  
					public void onClick(DialogInterface dialog, int which) {  

						Intent it;
						if(Game.martkettag == 1)
						{
							it = new Intent();
							it.setData(Uri.parse(Game.rating_url_samsung));
							it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						}
						else if(Game.martkettag == 2)
						{
							it = new Intent(Intent.ACTION_VIEW, Uri.parse(Game.rating_url_ymx));
						}
						else
						{
							it = new Intent(Intent.ACTION_VIEW, Uri.parse(Game.rating_url));
						}
						s_instance.startActivity(it);
					}   
				})  
				.setNegativeButton(s_instance.getResources().getText(R.string.rate_negative), new DialogInterface.OnClickListener() {  
					public void onClick(DialogInterface dialog, int which) {  
						dialog.dismiss();
					}
				}).create();
				rating_dialog.show();
			}
		});
	}
	
	
	
	/**
	 * Returns true only when the active network is Wi-Fi or Ethernet, so mobile data yields false.
	 * The Ethernet constant is read by reflection; if the field is absent, only Wi-Fi counts.
	 */
	private boolean isNetworkConnected() {
		boolean result = false;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if(cm != null) {
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			ArrayList<Integer> networkTypes = new ArrayList<Integer>();
			networkTypes.add(ConnectivityManager.TYPE_WIFI);
			try {
				int TYPE_ETHERNET = ConnectivityManager.class.getDeclaredField("TYPE_ETHERNET").getInt(null);
				networkTypes.add(TYPE_ETHERNET);
			} catch (NoSuchFieldException nsfe) {			
			} catch (IllegalAccessException iae) {
				throw new RuntimeException(iae);
			}
			if(networkInfo != null && networkTypes.contains(networkInfo.getType())) {
				result = true;
			} else {
				result = false;
			}
		}
		return result;
	}
	
	// get ip address
	public String getHostIpAddress() {
		WifiManager wifiMgr = (WifiManager) getSystemService(AppActivity.this.WIFI_SERVICE); 
		WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
		int ip = wifiInfo.getIpAddress();
		String ipString = String.valueOf(ip & 0xff) + "."
                + ((ip >>>= 8) & 0xff) + "." + ((ip >>>= 8) & 0xff) + "."
                + ((ip >>>= 8) & 0xff);
		return ipString;
	}
	
	/**
	 * Returns the address cached during onCreate; it is not re-read if the network changes later.
	 */
	public static String getLocalIpAddress() {
		return hostIPAdress;
	}

    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PluginWrapper.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onResume () {		
		super.onResume();
		PluginWrapper.onResume();
		adView.resume();
	}
	
	@Override
    public void onPause() { 
		// Plugins and the banner are paused before super.onPause, the reverse of onResume, which
		// calls super first.
		PluginWrapper.onPause();
		adView.pause();
		super.onPause();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		PluginWrapper.onNewIntent(intent);
		super.onNewIntent(intent);
	}
	
    private static native boolean nativeIsDebug();
    private static native boolean nativeIsLandScape();
}
