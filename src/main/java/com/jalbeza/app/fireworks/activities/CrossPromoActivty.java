/*
 * Shows a full-screen list of promoted apps from the offerwall ad location, with a button that
 * closes the screen. Views are bound after the layout is set, then the close listener is attached
 * and the list is handed to the promo loader.
 */
package com.jalbeza.app.fireworks.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellato.android.crosspromo.AdLocations;
import com.tellato.android.crosspromo.DownloadAdsRx;
import com.jalbeza.app.fireworks.R;

public class CrossPromoActivty extends BaseActivity {

	@BindView(R.id.listViewFreeApps)
	ListView listViewFreeApps;

	@BindView(R.id.buttonCloseAds)
	Button buttonCloseAds;

	/**
	 * Method onBackPressed.
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Method onCreate.
	 * @param savedInstanceState Bundle
	 * @see com.jalbeza.app.fireworks.activities.BaseActivity#onCreate(Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_crosspromo);
		// Binding has to come after setContentView, because the bound views only exist once the
		// layout is inflated.
		ButterKnife.bind(this);

		buttonCloseAds.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishes only this screen, returning to whichever activity opened it, as the
				// launcher does.
				CrossPromoActivty.this.finish();
			}
		});

        // The offerwall location separates this list from the launcher's embedded list.
        new DownloadAdsRx(listViewFreeApps, this, AdLocations.offerwall);

	}	

}
