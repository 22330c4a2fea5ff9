package com.jalbeza.app.fireworks;

import android.app.Application;
import android.content.Context;
import android.os.StrictMode;

import androidx.multidex.MultiDex;

/**
 * Application-wide state: spacing defaults to 75 and premium defaults to true until setPremium
 * changes it.
 */
public class WallpainterApplication extends Application {

	private Integer spacing = 75;
	private boolean premium = true;

	/**
	 * Method attachBaseContext.
	 * @param base Context
	 * @see android.app.Application#attachBaseContext(Context)
	 */
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs after super, so the Application already has its base context when it is passed on.
		MultiDex.install(this);
	}
	

	/**
	 * Getter for spacing
	 * @return spacing
	 */
	public Integer getSpacing() {
		return spacing;
	}


	/**
	 * Getter for premium
	 * @return premium
	 */
	public boolean isPremium() {
		return premium;
	}
	
	/**
	 * Method onCreate.
	 * @see android.app.Application#onCreate()
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		
		// A builder with nothing enabled detects nothing, so this replaces any earlier VM policy
		// with one that never reports or penalises.
		StrictMode.VmPolicy policy = new StrictMode.VmPolicy.Builder().build();
		StrictMode.setVmPolicy(policy);
	}
	
	/**
	 * Setter for premium
	 * @param premium : premium
	 */
	public void setPremium(boolean premium) {
		this.premium = premium;
	}


	/**
	 * Setter for spacing
	 * @param spacing : spacing
	 */
	public void setSpacing(Integer spacing) {
		this.spacing = spacing;
	}
	

}
