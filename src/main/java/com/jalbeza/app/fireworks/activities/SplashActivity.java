/*
 * Shows a logo, then after a three-second delay hides it and asks the ad manager for an
 * interstitial. When the ad manager's callback runs, it opens LauncherActivity and finishes. The
 * handler field marks a scheduled wait: onResume schedules a wait only when handler is null, while
 * home presses and destruction cancel the wait and null the field, so a later resume schedules a
 * fresh one. onCreate starts the home-button watcher, records the user as non-premium and sets up
 * event tracking.
 */
package com.jalbeza.app.fireworks.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellato.android.ads.ActionAdListener;
import com.tellato.android.ads.AdsManager;
import com.tellato.android.ads.homewatcher.HomeWatcher;
import com.tellato.android.ads.homewatcher.OnHomePressedListener;
import com.tellato.android.common.tools.CMTools;
import com.tellato.android.event_grabber.EventGrabber;
import com.jalbeza.app.fireworks.BuildConfig;
import com.jalbeza.app.fireworks.Const;
import com.jalbeza.app.fireworks.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class SplashActivity extends androidx.appcompat.app.AppCompatActivity implements Const, OnHomePressedListener
{
    @BindView(R.id.imageViewCMLogo) ImageView imageViewCMLogo;

    private FirebaseRemoteConfig firebaseRemoteConfig;
    private AdsManager adsManager;

    boolean isInterstitialDialogReady = false;
    private Handler handler;
    private HomeWatcher homeWatcher;

    /**
     * Finishing after starting the launcher keeps the splash out of the back stack.
     */
    private void launchMenu()
    {
        Intent intent = new Intent(this, LauncherActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * A null token matches every pending callback and message. Clearing the field lets
     * startFirstInterstitial schedule again.
     */
    private void removeHandler()
    {
        if (handler != null)
        {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
    }

    /**
     * The null check means repeated onResume calls while a wait is pending never stack a second
     * one.
     */
    private void startFirstInterstitial()
    {
        if ( handler == null )
        {
            handler = new Handler();
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    imageViewCMLogo.setVisibility(View.GONE);
                    adsManager.showInterstitial(SplashActivity.this, new ActionAdListener()
                    {
                        @Override
                        public void startAction()
                        {
                            launchMenu();
                        }
                    });
                }
            }, 3000);
        }
    }

    @Override
    public void onBackPressed()
    {
        // Cancels the pending wait, so no ad or launcher appears after the user backs out.
        if ( handler != null )
            handler.removeCallbacksAndMessages(null);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ButterKnife.bind(this);

        homeWatcher = new HomeWatcher(this);
        homeWatcher.setOnHomePressedListener(this);
        homeWatcher.startWatch();

        adsManager = new AdsManager(this);
        // Every launch records the user as non-premium, both with the ads manager and with
        // EventGrabber.
        adsManager.savePremium( this, false );
        EventGrabber.getInstance().init( this, BuildConfig.VERSION_NAME, CMTools.isCMTestDevice( this ) );
        EventGrabber.getInstance().setPremiumUser( false );
    }

    @Override
    public void onDestroy()
    {
        // Stops the watcher started in onCreate and drops a pending wait, so a destroyed splash
        // neither shows the ad nor opens the launcher.
        homeWatcher.stopWatch();
        removeHandler();
        super.onDestroy();
    }

    /**
     * Leaving with the home button cancels the wait; coming back runs onResume, which starts a
     * full three-second wait again.
     */
    @Override
    public void onHomeLongPressed()
    {
        removeHandler();
    }

    @Override
    public void onHomePressed()
    {
        removeHandler();
    }

    /**
     * Runs on the first show and on each return. It resumes event tracking, then starts the delay
     * if none is pending.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        EventGrabber.getInstance().resume( this );
        startFirstInterstitial();
    }
}
