/*
 * Displays the app name and current version, the version history text and, outside production, an
 * environment tag, then loads a banner ad.
 */
package com.fendelor.metrotrains.dubaimetroguide;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.fendelor.metrotrains.dubaimetroguide.Utils.AdMobUtils;
import com.fendelor.metrotrains.dubaimetroguide.Utils.AppConstants;

public class VersionHistory extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_version_history);

        setTitle(R.string.title_version);

        tv_currentAppVersion = findViewById(R.id.current_version);
        // Name and version are joined with a "v", for example "App" and "1.2" read "App v1.2".
        tv_currentAppVersion.setText((String.format("%1$s v%2$s",AppConstants.APP_NAME,AppConstants.APP_CURRENT_VERSION) ));

        tv_versionHistory = findViewById(R.id.version_history);
        tv_versionHistory.setText(AppConstants.VERSION_HISTORY);

        tv_Env = findViewById(R.id.environment);

        // This branch runs only when the flag is false, so the text is always "Env : DEV"; in
        // production the view is hidden instead.
        if (AdMobUtils.READY_TO_PRODUCTION == false) {
            tv_Env.setText(String.format("Env : %1$s",AdMobUtils.READY_TO_PRODUCTION ? "PRD" : "DEV"));
        }
        else {
            tv_Env.setVisibility(TextView.INVISIBLE);
        }

        InitAd();
    }

    private void InitAd() {
        mAdView = findViewById(R.id.adView);

        // Mobile Ads is initialised with the app id before the ad request is built and loaded.
        MobileAds.initialize(this, AdMobUtils.ADMOB_APP_ID, null);

        AdRequest adRequest = AdMobUtils.GetAdRequestInstance();

        mAdView.loadAd(adRequest);
    }

    public AdView mAdView;
    public TextView tv_currentAppVersion;
    public TextView tv_versionHistory;
    public TextView tv_Env;
}
