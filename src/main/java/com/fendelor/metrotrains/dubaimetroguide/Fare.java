/*
 * Fare lookup screen. Tapping the departure or arrival field starts PopupStationList for a result,
 * and the result carries a station name, zone and code back. The name becomes the field's text,
 * the zone is stored as its Integer tag, and the code goes into srcCode or desCode. Once both
 * names pass validation, CalculateFareZoneWise asks DBHelper for the fare and reveals the result.
 * When the auto-search preference is "1", picking a departure opens the arrival picker after 200
 * ms. The swap button exchanges text, tags and codes together.
 */
package com.fendelor.metrotrains.dubaimetroguide;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.fendelor.metrotrains.dubaimetroguide.Helpers.DBHelper;
import com.fendelor.metrotrains.dubaimetroguide.Utils.AdMobUtils;
import com.fendelor.metrotrains.dubaimetroguide.Utils.AppConstants;
import com.fendelor.metrotrains.dubaimetroguide.Utils.UtilSharedPreferences;

public class Fare extends AppCompatActivity{

    private TextView tvNormalFareValue;
    private TextView tvNormalFareLabel;
    private TextView tvNormalFareRupeesLabel;

    private TextView tvConcessionalFareLabel;
    private TextView tvConcessionalFareValue;
    private TextView tvConcessionalFareRupeesLabel;

    private TextView tvNote;
    private AdView mAdView;

    private void InitAd(){
        // Init Ad
        mAdView = findViewById(R.id.adView);
        // Initializes Mobile Ads with the app ID, then loads a request into the banner.
        MobileAds.initialize(this, AdMobUtils.ADMOB_APP_ID, null);
        AdRequest request = AdMobUtils.GetAdRequestInstance();
        mAdView.loadAd(request);
    }

    private boolean IsDataValidForSearch(String source,String destination){
        // Both names must be non-null, non-empty, not the literal text "null", and at least 3
        // characters long. For example, "Al" fails and "Abc" passes.
        return source != null && !source.isEmpty() &&
                !source.equals("null") && source.length() >= 3 &&
                destination != null && !destination.isEmpty() &&
                !destination.equals("null") && destination.length() >= 3;
    }

    private String GetSettingValue(String key){
        // Returns the trimmed value or null. onCreate calls equals on the result without a null
        // check.
        String value = UtilSharedPreferences.getPreferenceValue(this, key);
        if (value != null)
            value = value.trim();

        return value;
    }

    private void HideAndShowLabels(boolean hide){
        // hide=true makes every fare view and the note invisible. hide=false shows the normal fare
        // value, its labels and the note, but keeps the concessional value and label hidden. The
        // concessional currency label is hidden in both cases.
        if(hide){
            tvNormalFareValue.setVisibility(View.INVISIBLE);
            tvConcessionalFareValue.setVisibility(View.INVISIBLE);

            tvNote.setVisibility(View.INVISIBLE);
            tvNormalFareLabel.setVisibility(View.INVISIBLE);

            tvConcessionalFareLabel.setVisibility(View.INVISIBLE);
            tvNormalFareRupeesLabel.setVisibility(View.INVISIBLE);
        }

        else{
            tvNormalFareValue.setVisibility(View.VISIBLE);


            tvNote.setVisibility(View.VISIBLE);
            tvNormalFareLabel.setVisibility(View.VISIBLE);
            tvNormalFareRupeesLabel.setVisibility(View.VISIBLE);

            tvConcessionalFareValue.setVisibility(View.INVISIBLE);
            tvConcessionalFareLabel.setVisibility(View.INVISIBLE);
        }

        tvConcessionalFareRupeesLabel.setVisibility(View.INVISIBLE);


    }

    /**
     * Each field's text is the station name, and its tag is the zone as an Integer. The matching
     * codes live in srcCode and desCode.
     */
    private TextView tvSource;
    private TextView tvDestination;
    private ImageView ivSwapBtn;

    private void OpenArrivalPreferencesList(){
        // The Handler binds to the current thread's looper. After 200 ms it performs a click on
        // the arrival field, which opens the arrival picker as if the user had tapped it.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run(){
                tvDestination.callOnClick();
            }
        },200L);
    }

    private boolean IsMonoRailStation(String stationCode){
        // True when the code is a key in the monorail fare map held by AppConstants.DB.
        return AppConstants.DB.getMonoRailFares().containsKey(stationCode);
    }

    /**
     * Set once in onCreate from the auto-search preference. When true, a departure pick chains
     * straight into the arrival picker.
     */
    private boolean isAutoSearch=false;

    private String srcCode, desCode;

    /**
     * On failure, the method shows an error in the note and returns without querying. On success,
     * it shows the fare and reveals the labels.
     */
    private void CalculateFareZoneWise(String srcCode, String desCode, String source, String destination, int srcZone, int desZone) {

        // Same length rules as IsDataValidForSearch, applied to source and destination.
        if (source == null || source.isEmpty() ||
                source.equals("null") || source.length() < 3 ||

                destination == null || destination.isEmpty() ||
                destination.equals("null") || destination.length() < 3) {

            HideAndShowLabels(true);
            tvNote.setVisibility(View.VISIBLE);
            tvNote.setText(AppConstants.APP_MSG_SOURCE_DESTINATION_CAN_NOT_EMPTY);
            return;

        } else if (source.equals(destination) || srcZone < 0 || desZone < 0) {

            HideAndShowLabels(true);
            tvNote.setVisibility(View.VISIBLE);
            tvNote.setText(AppConstants.APP_MSG_SOURCE_DESTINATION_CAN_NOT_SAME);
            return;

        }

        // Get Value from DB
        String fare = DBHelper.getInstance().getFare(srcZone,desZone,srcCode,desCode);

        // Replaces any earlier error text in the note with the standard fare note.
        String strMsg=getResources().getString(R.string.lbl_fare_note);
        tvNote.setText(strMsg);

        // The normal value shows the fare string as returned. The concessional text appends ".00",
        // so "4" becomes "4.00", but HideAndShowLabels(false) keeps that view hidden.
        tvNormalFareValue.setText(String.format("%s", fare));
        tvConcessionalFareValue.setText(String.format("%s.00", fare));
        HideAndShowLabels(false);

    }

    private String GetMonoRailFare(String source, String destination){

        String strResult="".trim();

        return strResult;
    }

    private String GetTramFare(String source, String destination){
        // Returns an empty string for any input; the arguments are not read.
        String strResult="".trim();

        return strResult;
    }


    /**
     * Sent as senderKey when a picker starts and compared with the senderKey it returns, so the
     * result is routed to departure or arrival.
     */
    private final String DEPARTURE = "Departure";

    private final String ARRIVAL = "Arrival";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both pickers use request code 1, and senderKey tells them apart. On RESULT_OK, data and
        // senderKey are read without null checks.
        if (requestCode == 1) {

            if (resultCode == RESULT_OK) {
                final String sender = data.getStringExtra("senderKey");
                final String result = data.getStringExtra("resultKey");

                if (sender.equals(DEPARTURE)) {
                    // Defaults to -1 when no zone extra is present. CalculateFareZoneWise treats a
                    // negative zone as invalid.
                    final int resultZone = data.getIntExtra("resultKeyZone",-1);
                    srcCode = data.getStringExtra("resultKeyCode");
                    tvSource.setText(result);
                    tvSource.setTag(resultZone);

                    if (isAutoSearch) {
                        OpenArrivalPreferencesList();
                    }
                } else if (sender.equals(ARRIVAL)) {
                    final int resultZone = data.getIntExtra("resultKeyZone",-1);
                    desCode = data.getStringExtra("resultKeyCode");
                    tvDestination.setText(result);
                    tvDestination.setTag(resultZone);
                }

                // Both fields are read after either side updates, so the fare is recomputed
                // whenever a pick leaves both names valid.
                String source = tvSource.getText().toString();
                String destination = tvDestination.getText().toString();

                if (IsDataValidForSearch(source, destination)) {
                    // The casts expect an Integer tag on both views. Each picker result stores
                    // that tag alongside the station text.
                    int srcZone = (int) tvSource.getTag();
                    int desZone = (int) tvDestination.getTag();

                    CalculateFareZoneWise(srcCode,desCode,source,destination,srcZone,desZone);

                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fare);
        setTitle(R.string.fare);

        // Init Ad
        InitAd();

        String strValue= GetSettingValue(AppConstants.KEY_AUTO_SEARCH);

        // Auto-search is on only for exactly "1". An empty value leaves it off.
        if (strValue.equals("1"))
            isAutoSearch = true;

        else
            isAutoSearch = false;

        tvNormalFareValue = findViewById(R.id.lblNormalFareValue);
        tvConcessionalFareValue = findViewById(R.id.lblConcessionalFareValue);
        tvNote = findViewById(R.id.lblFareNote);
        tvNormalFareLabel = findViewById(R.id.lblNormalFare);
        tvConcessionalFareLabel = findViewById(R.id.lblConcessionalFare);
        tvNormalFareRupeesLabel = findViewById(R.id.lblNormalFareRupees);
        tvConcessionalFareRupeesLabel = findViewById(R.id.lblConcessionalFareRupees);

        // Fare output stays hidden until a valid pair has been chosen.
        HideAndShowLabels(true);


        tvSource = findViewById(R.id.journeyDeparture);

        tvSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the station picker for departure. The choice comes back through
                // onActivityResult.
                Intent i = new Intent(Fare.this, PopupStationList.class);
                i.putExtra("senderKey", DEPARTURE);
                startActivityForResult(i, 1);
            }
        });

        tvDestination = findViewById(R.id.journeyArrival);

        tvDestination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the station picker for arrival. OpenArrivalPreferencesList triggers this
                // same click programmatically.
                Intent i = new Intent(Fare.this, PopupStationList.class);
                i.putExtra("senderKey", ARRIVAL);
                startActivityForResult(i, 1);

            }

        });

        ivSwapBtn = findViewById(R.id.journeySwapBtn);

        // Swap the source & destination
        ivSwapBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swapping exchanges texts, zone tags and codes so each name keeps its own zone
                // and code. It does not recompute the fare; the shown value stays until the next
                // pick.
                String tmpSrc= tvSource.getText().toString();
                String tmpDes=tvDestination.getText().toString();

                tvSource.setText(tmpDes);
                tvDestination.setText(tmpSrc);

                // Zones and codes go with their stations.
                Object tmpZone = tvSource.getTag();
                tvSource.setTag(tvDestination.getTag());
                tvDestination.setTag(tmpZone);
                String tmpCode = srcCode;
                srcCode = desCode;
                desCode = tmpCode;
            }
        });

    }

}
