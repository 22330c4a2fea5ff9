/*
 * Entry screen: shows an embedded cross-promo list, a banner ad and buttons. The start button
 * shows an interstitial and opens MenuActivity only from the ad callback, and the other-apps
 * button opens CrossPromoActivty. Views are bound after the layout is set and before the promo and
 * banner loads that use them.
 */
package com.jalbeza.app.fireworks.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellato.android.ads.ActionAdListener;
import com.jalbeza.app.fireworks.R;

public class LauncherActivity extends BaseActivity
{

    @BindView(R.id.buttonGiftForYou)
    Button buttonGiftForYou;

    @BindView(R.id.listViewFreeApps)
    ListView listViewFreeApps;

    @BindView(R.id.buttonOfferWall)
    Button buttonOfferWall;

    @BindView(R.id.layoutBannerContainer)
    RelativeLayout layoutBannerContainer;

    /**
     * Set to this activity in onCreate.
     */
    private Context mContext;

    /**
     * Method buttonViewMyOtherApps.
     */
    @OnClick(R.id.buttonViewMyOtherApps)
    void buttonViewMyOtherApps()
    {

        // Opens the offerwall screen directly, with no ad shown first.
        Intent intent = new Intent(this, CrossPromoActivty.class);

        startActivity(intent);
    }

    /**
     * Method onCreate.
     *
     * @param savedInstanceState Bundle
     * @see BaseActivity#onCreate(Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_launcher);
        ButterKnife.bind(this);

        mContext = this;

        // Exposes the gift button through the field BaseActivity declares.
        buttonMoreFreeApps = buttonGiftForYou;
        loadCrossPromo(listViewFreeApps);

        enableAdmob(layoutBannerContainer);
    }

    /**
     * Method start.
     */
    @OnClick(R.id.buttonStart)
    void start()
    {

        // The menu opens only when the ads manager calls startAction. Unlike loadInterstitial,
        // this call does not check mIsPremium.
        adsManager.showInterstitial(this, new ActionAdListener()
        {

            @Override
            public void startAction()
            {

                Intent intent = new Intent(LauncherActivity.this, MenuActivity.class);
                startActivity(intent);
            }

        });


    }


}
