/*
 * Settings screen that shows a banner ad and restores four saved preferences into two switches and
 * two sets of radio buttons. It then writes each user change straight back to shared preferences.
 * Each listener is attached only after the saved state has been applied, so restoring the state
 * stores nothing. Each listener persists a code: "1"/"0" for switches, "D"/"S"/"R" for the map
 * view, and the Hindi code or "A" for the sub-language. When the screen is created, it also sets
 * the shared AppConstants.APP_LANGUAGE from the saved sub-language.
 */
package com.fendelor.metrotrains.dubaimetroguide;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.fendelor.metrotrains.dubaimetroguide.Utils.AdMobUtils;
import com.fendelor.metrotrains.dubaimetroguide.Utils.AppConstants;
import com.fendelor.metrotrains.dubaimetroguide.Utils.UtilSharedPreferences;

public class AppSettings extends AppCompatActivity {

    private AdView mAdView;
    private TextView tvNearbySwitchStatus;
    private TextView tvAutoSwitchStatus;
    /**
     * Texts shown in the status labels beside the two switches.
     */
    private String switchOn="ON";
    private String switchOff="OFF";

    private RadioButton cb_default;
    private RadioButton cb_silver;
    private RadioButton cb_retro;
    private RadioButton cb_hindi;
    private RadioButton cb_arabic;

    private Switch switch_nearest;
    private Switch switch_auto_search;

    private void InitAd(){
        // Init Ad
        mAdView = findViewById(R.id.adView);
        // Initializes Mobile Ads with the app ID before the first request is loaded into the
        // banner.
        MobileAds.initialize(this, AdMobUtils.ADMOB_APP_ID, null);
        AdRequest request = AdMobUtils.GetAdRequestInstance();
        mAdView.loadAd(request);
    }

    private String GetValue(String key){
        // Returns the stored value trimmed, or null unchanged. onCreate calls isEmpty and
        // toUpperCase on the results directly, so it expects a non-null value for every key it
        // reads.
        String value = UtilSharedPreferences.getPreferenceValue(this, key);
        if (value != null)
            value = value.trim();

        return value;
    }


    private void SetValue(String key,String value){
        // Each call writes one key immediately. There is no save step, so every toggle persists as
        // it happens.
        UtilSharedPreferences.writeToPreference(this,key,value);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_settings);
        setTitle(R.string.settings);

        // Init ad
        InitAd();

        // Init Settings
        tvNearbySwitchStatus = findViewById(R.id.textView);
        tvAutoSwitchStatus = findViewById(R.id.txt_fast_switch);
        switch_nearest = findViewById(R.id.switch_nearest);
        switch_auto_search = findViewById(R.id.switch_fast_searching);

        cb_default = findViewById(R.id.cb_default);
        cb_retro= findViewById(R.id.cb_retro);
        cb_silver= findViewById(R.id.cb_silver);
        cb_arabic= findViewById(R.id.cb_arabic_default);
        cb_hindi= findViewById(R.id.cb_hindi);

        // Read the saved settings
        String nearSettings= GetValue(AppConstants.KEY_NEAR_STATION);
        // These four values decide only the starting state of the controls. Later changes bypass
        // them and go through the listeners.
        String autoSearchSettings= GetValue(AppConstants.KEY_AUTO_SEARCH);
        String mapView= GetValue(AppConstants.KEY_MAP_VIEW);
        String subLanguage= GetValue(AppConstants.KEY_SUB_LANGUAGE);

        // Empty or "0" means off. Any other stored text, such as "1", turns the switch on.
        if(nearSettings.isEmpty() || nearSettings.equals("0")){
            switch_nearest.setChecked(false);
        }

        else{
            switch_nearest.setChecked(true);
        }

        // Attached after the initial setChecked, so restoring the saved state does not write to
        // preferences. Each user toggle updates the status label and stores "1" or "0".
        switch_nearest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                if(isChecked) {
                    tvNearbySwitchStatus.setText(switchOn);
                    SetValue(AppConstants.KEY_NEAR_STATION,"1");
                }
                else {
                    tvNearbySwitchStatus.setText(switchOff);
                    SetValue(AppConstants.KEY_NEAR_STATION,"0");
                }
            }
        });

        // The listener was not yet attached when the switch was restored, so the label is synced
        // here by hand.
        if(switch_nearest.isChecked())
            tvNearbySwitchStatus.setText(switchOn);
        else
            tvNearbySwitchStatus.setText(switchOff);

        // Same rule as the nearest-station switch: empty or "0" is off, anything else is on.
        if(autoSearchSettings.isEmpty() || autoSearchSettings.equals("0")){
            switch_auto_search.setChecked(false);
        }

        else{
            switch_auto_search.setChecked(true);
        }

        // Stores "1" or "0" under the auto-search key. The Fare screen reads that key to decide
        // whether to open the arrival picker automatically.
        switch_auto_search.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                if(isChecked) {
                    tvAutoSwitchStatus.setText(switchOn);
                    SetValue(AppConstants.KEY_AUTO_SEARCH,"1");
                }
                else {
                    tvAutoSwitchStatus.setText(switchOff);
                    SetValue(AppConstants.KEY_AUTO_SEARCH,"0");
                }
            }
        });

        // Syncs the auto-search label with the restored state, for the same reason as above.
        if(switch_auto_search.isChecked())
            tvAutoSwitchStatus.setText(switchOn);
        else
            tvAutoSwitchStatus.setText(switchOff);

        // Init Radio
        // Comparison is case-insensitive. "D" shares its branch with default, so an empty or
        // unknown value selects the default map.
        switch (mapView.toUpperCase()) {
            case "D":
            default:
                cb_default.setChecked(true);
                break;
            case "S":
                cb_silver.setChecked(true);
                break;
            case "R":
                cb_retro.setChecked(true);
                break;
        }


        // The saved value is upper-cased and compared with the Hindi code. Anything else,
        // including empty, selects Arabic and sets APP_LANGUAGE to "A". The radio listeners below
        // only write the preference, so APP_LANGUAGE changes only when this screen is created.
        if(!subLanguage.toUpperCase().equals(AppConstants.APP_LANGUAGE_HINDI)) {
            AppConstants.APP_LANGUAGE="A";
            cb_arabic.setChecked(true);
        }

        else {
            cb_hindi.setChecked(true);
            AppConstants.APP_LANGUAGE=AppConstants.APP_LANGUAGE_HINDI;
        }

        // Init Event
        cb_default.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Only a true callback stores anything, so the map view is saved as "D" when this
                // button becomes checked. An unchecking callback is ignored.
                if(isChecked) {
                    cb_default.setChecked(true);
                    SetValue(AppConstants.KEY_MAP_VIEW,"D");
                }

            }

        });

        // Same pattern: checking this button saves map view "S".
        cb_silver.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked) {
                    cb_silver.setChecked(true);
                    SetValue(AppConstants.KEY_MAP_VIEW,"S");
                }



            }
        });

        // Same pattern: checking this button saves map view "R".
        cb_retro.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked) {
                    cb_retro.setChecked(true);
                    SetValue(AppConstants.KEY_MAP_VIEW,"R");
                }


            }
        });

        // Checking this button saves the Hindi code as the sub-language. APP_LANGUAGE itself is
        // not changed here.
        cb_hindi.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked) {
                    cb_hindi.setChecked(true);
                    SetValue(AppConstants.KEY_SUB_LANGUAGE,AppConstants.APP_LANGUAGE_HINDI);
                }



            }
        });

        // Checking this button saves "A" as the sub-language. APP_LANGUAGE is not touched until
        // the screen is recreated.
        cb_arabic.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked) {
                    cb_arabic.setChecked(true);
                    SetValue(AppConstants.KEY_SUB_LANGUAGE,"A");
                }


            }
        });
    }

}
