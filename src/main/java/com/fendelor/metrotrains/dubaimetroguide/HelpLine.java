/*
 * Shows the help line screen with an ad banner, removes underlines from the e-mail text, and turns
 * a tap on a tagged view into a dialer prefilled with the number shown in the matching text view.
 */
package com.fendelor.metrotrains.dubaimetroguide;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.fendelor.metrotrains.dubaimetroguide.Utils.AdMobUtils;
import com.fendelor.metrotrains.dubaimetroguide.Utils.StringUtil;

public class HelpLine extends AppCompatActivity {

    public AdView mAdView;
    public TextView tvCall;

    private void InitAd() {
        // Load ADs
        mAdView = findViewById(R.id.adView);

        MobileAds.initialize(this, AdMobUtils.ADMOB_APP_ID, null);
        AdRequest adRequest = AdMobUtils.GetAdRequestInstance();
        mAdView.loadAd(adRequest);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, and the user still places the
     * call, so no call permission is needed.
     */
    private void MakeCall(String phoneNumber) {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(callIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_line);
        setTitle(R.string.helpline);

        InitAd();

        // Remove the underlines from the e-mail text if present
        TextView txtEmail = findViewById(R.id.txt_email);
        if (txtEmail != null) {
            // The cast assumes the e-mail text is held as a Spannable. The return value of
            // removeUnderlines is not used, so its effect has to land on this span object.
            Spannable spanText  = (Spannable) txtEmail.getText();
            StringUtil.removeUnderlines(spanText);
        }
    }

    public void onClick(View v) {
        int txtViewId;
        // The view's tag picks the number: "toll" reads the toll-free text view, "no_one" reads
        // the first number's text view, and any other tag returns without dialing.
        switch ((String) v.getTag()) {
            case "toll":
                txtViewId = R.id.txt_phone_tollfree;
                break;
            case "no_one":
                txtViewId = R.id.txt_phone_one;
                break;
            default:
                return;
        }
        tvCall = findViewById(txtViewId);
        // The number comes from the text on screen, so whatever the layout displays is what gets
        // dialed.
        MakeCall((String) tvCall.getText());
    }

}
