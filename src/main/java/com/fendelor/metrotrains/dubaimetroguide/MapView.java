/*
 * Shows the metro map, read from the database as base64 JPEG data, inside a generated HTML page in
 * a zoomable WebView. A progress dialog opens before loading and reopens whenever a page starts.
 * When a page finishes, a background thread waits 500 ms and then dismisses the dialog on the UI
 * thread, and onDestroy dismisses it as well.
 */
package com.fendelor.metrotrains.dubaimetroguide;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.fendelor.metrotrains.dubaimetroguide.Helpers.DBHelper;
import com.fendelor.metrotrains.dubaimetroguide.Utils.AdMobUtils;

/**
 * Class for Metro Map
 */
public class MapView extends AppCompatActivity {

    public AdView mAdView;
    /**
     * Shared by onCreate, the WebViewClient callbacks and onDestroy.
     */
    public ProgressDialog progressDialog;

    private void InitAd() {
        // Load ADs
        mAdView = findViewById(R.id.adView);

        MobileAds.initialize(this, AdMobUtils.ADMOB_APP_ID, null);
        AdRequest adRequest = AdMobUtils.GetAdRequestInstance();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_view);
        setTitle(R.string.metro_map);

        InitAd();

        // The indeterminate dialog is shown at once, before the HTML is built and loaded.
        progressDialog = ProgressDialog.show(this, getString(R.string.metro_map), getString(R.string.prgbar_metro_map_loading_msg), true);

        WebView webViewMapDiagram = findViewById(R.id.webview_map);
        final WebSettings webSetting = webViewMapDiagram.getSettings();
        webSetting.setBuiltInZoomControls(true);
        // The wide viewport plus an initial scale of 45 percent starts the map zoomed out, and the
        // built-in zoom controls let the user enlarge it.
        webSetting.setUseWideViewPort(true);
        webViewMapDiagram.setBackgroundColor(Color.parseColor("#D8DDBF"));
        webViewMapDiagram.setInitialScale(45);

        webViewMapDiagram.setVerticalScrollBarEnabled(false);
        webViewMapDiagram.setHorizontalScrollBarEnabled(false);

        // Caps the image at the page width and lets its height follow, so the map keeps its aspect
        // ratio.
        String css_tag = "<style>img{display: inline;height: auto;max-width: 100%;}</style>";
        // The map is embedded as a data URI, so the page fetches nothing. getDiagram must return
        // bare base64 text, because the data:image/jpeg prefix is added here.
        String img_tag = String.format("<html> <div align=\"center\">  <img src=\"%1$s\" /> </div> </html>", "data:image/jpeg;base64," + DBHelper.getInstance().getDiagram());
        String html = css_tag + img_tag;

        webViewMapDiagram.loadDataWithBaseURL("fake://fake.com", html, "text/html", "utf-8", "");

        webViewMapDiagram.setWebViewClient(new WebViewClient() {
            // Load errors are ignored, so the dialog closes only through onPageFinished or
            // onDestroy.
            @Override
            public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                new Thread() {
                    public void run() {
                        try {
                            // The 500 ms pause keeps the dialog up briefly after loading. An
                            // interruption still dismisses it, because the dismiss is posted from
                            // finally.
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();

                        } finally {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }

                                }
                            });
                        }
                    }

                }.start();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Shows the dialog again for each page load that starts, including the first one.
                progressDialog.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The dialog goes with the screen; the delayed dismiss then finds it already dismissed.
        progressDialog.dismiss();
        super.onDestroy();
    }
}
