/*
 * Shows the app's privacy policy text with a banner ad below it.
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

public class PrivacyPolicy extends AppCompatActivity {
    public TextView tv;
    public AdView mAdView;


    private void InitAd() {
        mAdView = this.findViewById(R.id.adView);
        MobileAds.initialize(this, AdMobUtils.ADMOB_APP_ID, null);
        AdRequest mAdRequest = AdMobUtils.GetAdRequestInstance();
        mAdView.loadAd(mAdRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        setTitle(R.string.privacy_policy);

        tv= findViewById(R.id.article);

        // The format placeholders in the policy template are filled with the app name and the
        // contact email, in that order.
        String post = String.format(AppConstants.APP_PRIVACY_POLICY,AppConstants.APP_NAME,AppConstants.EMAIL);

        tv.setText(post);

        // The ad is set up after setContentView, because that is when the adView from the layout
        // can be found.
        InitAd();
    }
}
