/*
 * Lists YouTube search results for one artist in a two-column grid, with ad-gated playback.
 * onCreate starts loading a full-screen interstitial whose load or error callback calls
 * InterFirst, which shows the ad if it is ready and starts FetchData once it is dismissed, or
 * starts FetchData at once if it is not. FetchData fills vidList, the same list object the adapter
 * reads, on the UI thread. Tapping a tile stores its URL in vidUrl and calls action, which counts
 * taps in a static counter and, from the adShow-th tap on, routes through DisplayVideoInterstitial
 * before YTPlayer opens. interstitialFb is replaced by each load method, so every check and show
 * acts on the newest ad object.
 */
package com.pridarix.tupacshakursong;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a two-column grid of YouTube search results for the artist. The list is fetched only after
 * the first interstitial is dismissed, or right away when it fails to load.
 */
public class VideoActivity extends AppCompatActivity{
    private static final int INTERSTITIAL_SHOW_PERCENT=50;
    private InterstitialAd interstitialAd;
    private com.facebook.ads.InterstitialAd interstitialFb;
    private AdView adView;
    /**
     * Static, so the tap count carries over between instances of this activity in the same
     * process; it returns to 0 only after an interstitial is dismissed.
     */
    static int adShowing;
    /**
     * Tap threshold: with 3, taps 1 and 2 open the player directly and tap 3 tries an ad; if no ad
     * is loaded the counter is not reset, so tap 4 tries again.
     */
    static int adShow = 3;
    String artist;
    String key;
    RelativeLayout Banner;
    /**
     * The adapter keeps this exact list, so it must be filled in place with addAll and notify,
     * never reassigned.
     */
    List<Object> vidList = new ArrayList<>();
    RecyclerView recView;
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutManager;
    TextView textView;
    String vidUrl;
    /**
     * Created in FetchData.onPreExecute and dismissed in onPostExecute.
     */
    ProgressDialog dialog;
    int randomNum = new Random().nextInt(50);
    private com.facebook.ads.AdView fbView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        // The same key is used for the search request and by YTPlayer to start the player.
        key=SplashActivity.yt_key;
        artist=getResources().getString(R.string.artis);
        // The video list is filled only from InterFirst, which runs from this ad's onAdLoaded or
        // onError callback.
        LoadInterFirst();

        //Facebook banner
        Banner=(RelativeLayout)findViewById(R.id.bannerContainer);
        fbView = new com.facebook.ads.AdView(this, SplashActivity.vid_banner, com.facebook.ads.AdSize.BANNER_HEIGHT_90);
        AdSettings.addTestDevice("fcbb2ce5-e9c1-4d63-9598-82be272e1d67");
        Banner.addView(fbView);
        fbView.loadAd();
        recView=(RecyclerView)findViewById(R.id.recViewVid);
        recView.setHasFixedSize(true);
        recView.setLayoutManager(new GridLayoutManager(getApplicationContext(),2));

        // 10 dp becomes 20 px on a 2.0 density screen, and is used as both the outer margin and
        // the gap between tiles.
        int spacingInPixels = dpToPx(10);
        recView.addItemDecoration(new GridSpacingItemDecoration(2, spacingInPixels, true));
        recView.setItemAnimator(new DefaultItemAnimator());
        adapter=new VideoAdapter(getApplicationContext(),vidList);
        recView.setAdapter(adapter);
        // The listener passes the adapter position, which indexes vidList directly because the
        // adapter reads that same list.
        recView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Video vid=(Video)vidList.get(position);
                vidUrl=vid.getVideo_url();
                action();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

    }


    @Override
    protected void onDestroy() {
        // interstitialFb is whichever ad object was created last, by LoadInterFirst or
        // LoadNewInterstitial.
        fbView.destroy();
        interstitialFb.destroy();
        super.onDestroy();
    }

    /**
     * applyDimension multiplies dp by the display density, and Math.round turns the float into
     * whole pixels, for example 10 dp at density 1.5 is 15.0, which gives 15.
     */
    private int dpToPx(int dp) {
       Resources r = getResources();
       return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    public void action(){
        // The count goes up before the comparison, so with adShow at 3 the third tap is the first
        // to reach the ad branch.
        adShowing++;
        if(adShowing>=adShow){
            DisplayVideoInterstitial();
        }else {
            Intent i = new Intent(getApplicationContext(), YTPlayer.class);
            i.putExtra("url", vidUrl);
            startActivity(i);
        }
    }

    /**
     * Splits spacing among columns so every tile gets the same width. With spanCount 2, spacing 20
     * and includeEdge set, column 0 gets left 20 and right 10, column 1 gets left 10 and right 20:
     * outer edges of 20 and a 10 plus 10 gap between them.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Position modulo span gives the column, for example position 5 in two columns is
            // column 1.
            int column = position % spanCount;

            if (includeEdge) {
                // The product is taken before the integer division, so only one rounding happens
                // per side.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                // Only the first row gets a top inset; later rows are spaced by the bottom inset
                // of the row above.
                if (position < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            } else {
                // Without edges the outer sides get 0: column 0 gets left 0, right 10; column 1
                // gets left 10, right 0, for spacing 20.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing;
                }
            }
        }
    }

    /**
     * Downloads up to 25 search results in the background. onPostExecute adds them to the grid and
     * closes the dialog on the UI thread.
     */
    private class FetchData extends AsyncTask<Void,Void,Void> {
        /**
         * Holds the raw response body. It stays empty if the request fails before any line is
         * read, which onPostExecute uses to show an error.
         */
        String data="";
        /**
         * Filled on the background thread and handed to vidList only in onPostExecute, so the
         * adapter's list is never changed off the UI thread.
         */
        List<Object> found=new ArrayList<>();
        String title,videoId,thumbnail;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stored in the activity field so onPostExecute can close the same dialog.
            dialog=new ProgressDialog(VideoActivity.this);
            dialog.setIndeterminate(false);
            dialog.setMessage("Loading video ...");
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // The base address can be overridden with the system property youtube.api; spaces
                // in the artist name become plus signs, and the request asks for 25 results.
                URL url = new URL(System.getProperty("youtube.api", "https://www.googleapis.com/youtube/v3/")+"search?part=snippet&type=video&q="+artist.replaceAll(" ","+")+"&key="+key+"&maxResults=25");
                HttpURLConnection httpURLConnection=(HttpURLConnection)url.openConnection();
                InputStream inputStream=httpURLConnection.getInputStream();
                BufferedReader reader=new BufferedReader(new InputStreamReader(inputStream));
                String line="";
                // readLine drops line terminators, so the body is joined into one string with no
                // separators.
                while (line!=null){
                    line=reader.readLine();
                    data=data+line;
                }
                reader.close();
                httpURLConnection.disconnect();
                // Each item needs snippet.title, snippet.thumbnails.medium.url and id.videoId. A
                // missing key stops parsing at that item, and items already found are kept.
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONArray items=jsonObject.getJSONArray("items");
                    for (int i=0;i<items.length();i++){
                        JSONObject item=items.getJSONObject(i);
                        JSONObject snippet=item.getJSONObject("snippet");
                        title=snippet.getString("title");
                        JSONObject thumbnails=snippet.getJSONObject("thumbnails");
                        JSONObject medium=thumbnails.getJSONObject("medium");
                        thumbnail=medium.getString("url");
                        JSONObject id=item.getJSONObject("id");
                        videoId=id.getString("videoId");
                        found.add(new Video(title,videoId,thumbnail));
                        Log.d("Video Title",title);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if(data.isEmpty()){
                Toast.makeText(VideoActivity.this, "Could not load videos", Toast.LENGTH_LONG).show();
            }
            // Items are appended, so running this task again would add to the list rather than
            // replace it.
            vidList.addAll(found);
            adapter.notifyDataSetChanged();
            dialog.dismiss();
        }

    }

    /**
     * Prepares the next interstitial after one is dismissed; DisplayVideoInterstitial later checks
     * isAdLoaded on this object.
     */
    public void LoadNewInterstitial(){
        interstitialFb=new com.facebook.ads.InterstitialAd(this, SplashActivity.vid_inter);
        interstitialFb.loadAd();
        interstitialFb.setAdListener(new AbstractAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                super.onAdLoaded(ad);
                interstitialFb.isAdLoaded();

            }
        });
    }

    /**
     * Both the success and the error callback lead to InterFirst, so the list is fetched whether
     * or not the first ad loads.
     */
    public void LoadInterFirst(){
        interstitialFb=new com.facebook.ads.InterstitialAd(this, SplashActivity.vid_inter);
        AdSettings.addTestDevice("fcbb2ce5-e9c1-4d63-9598-82be272e1d67");
        interstitialFb.loadAd();
        interstitialFb.setAdListener(new AbstractAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                super.onAdLoaded(ad);
                interstitialFb.isAdLoaded();
                InterFirst();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                super.onError(ad, adError);
                InterFirst();
            }
        });
    }
    /**
     * When an ad is ready, the listener is swapped after show, so dismissing it starts the fetch,
     * loads a fresh interstitial and resets the tap counter.
     */
    public void InterFirst(){
        if(interstitialFb.isAdLoaded()){
            interstitialFb.show();
            interstitialFb.setAdListener(new AbstractAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    super.onInterstitialDismissed(ad);
                    new FetchData().execute();
                    LoadNewInterstitial();
                    adShowing=0;
                }
            });
        }else{
            Toast.makeText(this, "Inter is not loaded", Toast.LENGTH_LONG).show();
            new FetchData().execute();
        }
    }
    /**
     * vidUrl is read when the ad is dismissed, so it holds the URL from the tap that triggered the
     * ad.
     */
    public void DisplayVideoInterstitial(){
        if(interstitialFb.isAdLoaded()){
            interstitialFb.show();
            interstitialFb.setAdListener(new AbstractAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    super.onInterstitialDismissed(ad);
                    Intent i = new Intent(getApplicationContext(), YTPlayer.class);
                    i.putExtra("url", vidUrl);
                    startActivity(i);
                    LoadNewInterstitial();
                    adShowing=0;
                }
            });
        }else {
            // No ad ready: play the video directly
            Intent i = new Intent(getApplicationContext(), YTPlayer.class);
            i.putExtra("url", vidUrl);
            startActivity(i);
        }
    }
}
