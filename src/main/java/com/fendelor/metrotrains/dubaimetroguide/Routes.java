/*
 * Shows the stations of one metro line, picked in a spinner that starts at the index given in the
 * "metro_id" extra. The lines come from DBHelper, and the PLMJ station is removed from the line
 * with id 5 before they are shown. Each spinner change builds a new RouteAdapter for the chosen
 * line and swaps the train image.
 */
package com.fendelor.metrotrains.dubaimetroguide;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.fendelor.metrotrains.dubaimetroguide.Adapters.MetroLineAdapter;
import com.fendelor.metrotrains.dubaimetroguide.Adapters.RouteAdapter;
import com.fendelor.metrotrains.dubaimetroguide.Helpers.DBHelper;
import com.fendelor.metrotrains.dubaimetroguide.Models.LineStation;
import com.fendelor.metrotrains.dubaimetroguide.Models.MetroLine;
import com.fendelor.metrotrains.dubaimetroguide.Utils.AdMobUtils;

import java.util.ArrayList;
import java.util.List;

public class Routes extends AppCompatActivity implements AdapterView.OnItemSelectedListener{
    public AdView mAdView;

    public Spinner spinner;
    public ImageView ivTrainImage;
    public RouteAdapter mRouteAdapter;
    /**
     * Indexed by spinner position; the same index picks the line in onCreate and in
     * onItemSelected.
     */
    public List<MetroLine> mMetroLines = new ArrayList<>();
    public MetroLine mMetroLine = null;
    public RecyclerView rvRouteDisplayList;

    private void InitAd(){
        mAdView = this.findViewById(R.id.adView);
        MobileAds.initialize(this, AdMobUtils.ADMOB_APP_ID, null);
        AdRequest mAdRequest = AdMobUtils.GetAdRequestInstance();
        mAdView.loadAd(mAdRequest);
    }

    /**
     * Changes the line objects in place and returns them in the same order. On the line whose id
     * is 5, a station string such as "A,PLMJ,B" becomes "A,B" and the LineStation named PLMJ is
     * dropped. Other lines pass through unchanged.
     */
    private List<MetroLine> NeedToDisconnectTramToMonorailLine() {
        List<MetroLine> mMetroLinesNew = new ArrayList<>();
        for (MetroLine ml : mMetroLines) {
            if (ml.get_id() == 5) {
                ml.set_metroStations(ml.get_metroStations().replace("PLMJ,", ""));
                List<LineStation> lineStationLst = new ArrayList<>();
                for (LineStation ls : ml.getStations()) {
                    if (!ls.getName().equals("PLMJ"))
                        lineStationLst.add(ls);
                }
                ml.setStations(lineStationLst);
            }
            mMetroLinesNew.add(ml);
        }
        return mMetroLinesNew;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_routes);
        setTitle(R.string.route);

        Integer position;
        Bundle bundle = getIntent().getExtras();
        // Used both as the spinner position and as an index into mMetroLines, so it must be less
        // than the number of lines.
        position = bundle.getInt("metro_id");

        rvRouteDisplayList = findViewById(R.id.recyclerView);
        ivTrainImage = findViewById(R.id.iv_image);
        spinner = findViewById(R.id.sp_metro);
        spinner.setOnItemSelectedListener(this);
        InitAd();
        mMetroLines = DBHelper.getInstance().getMetroLines();
        // Must run after the lines are loaded, because it reads mMetroLines.
        mMetroLines = NeedToDisconnectTramToMonorailLine();
        MetroLineAdapter mMetroLineAdapter = new MetroLineAdapter(Routes.this,mMetroLines);
        spinner.setAdapter(mMetroLineAdapter);
        // The spinner reports this selection through onItemSelected, which is the only place that
        // sets the train image.
        spinner.setSelection(position);

        rvRouteDisplayList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvRouteDisplayList.setHasFixedSize(true);

        // Shows the starting line at once, before the spinner reports its selection.
        mMetroLine = mMetroLines.get(position);
        mRouteAdapter = new RouteAdapter(mMetroLine);
        rvRouteDisplayList.setAdapter(mRouteAdapter);

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // image holds a drawable resource id for the chosen line.
        ivTrainImage.setImageResource(mMetroLines.get(position).image);
        mMetroLine = mMetroLines.get(position);
        // Each selection gets a new adapter, which replaces the old one outright.
        mRouteAdapter = new RouteAdapter(mMetroLine);
        rvRouteDisplayList.setAdapter(mRouteAdapter);
        mRouteAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
