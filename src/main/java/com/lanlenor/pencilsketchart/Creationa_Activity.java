/*
 * Lists the .jpg and .jpeg files in the Sketch_Photo_Maker folder on external storage as a
 * two-column grid and opens Share_Activity for a tapped one. onCreate and onRestart each run
 * refreshEmptyState on the main thread to toggle the empty card, then start LoadPhotosTask. That
 * task lists the folder again in the background and, when done, swaps in imagePaths with a new
 * adapter. Item clicks index into imagePaths, so they follow whichever list the last finished task
 * installed. The banner ad is shown only when a network was active or connecting at creation time.
 */
package com.lanlenor.pencilsketchart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

public class Creationa_Activity extends AppCompatActivity {


    /**
     * Public and static, so it holds the pixel width from whichever instance ran onCreate last.
     */
    public static int screenWidth;
    TextView titleText;
    TextView creationText;
    RecyclerView recyclerView;
    CardView emptyCard;


    /**
     * Empty until the first LoadPhotosTask finishes, then replaced as a whole in onPostExecute
     * rather than modified.
     */
    ArrayList<String> imagePaths = new ArrayList<String>();
    private AdView adView;
    /**
     * Captured once in onCreate; onRestart reuses this snapshot instead of querying connectivity
     * again.
     */
    private NetworkInfo networkInfo;

    /**
     * Shows the empty card and a toast when the folder cannot be listed or holds no .jpg or .jpeg
     * files, and hides the card when it holds some.
     */
    private void refreshEmptyState() {
        String root = Environment.getExternalStorageDirectory()
                .toString();
        // Same folder and filter as loadImagePaths; the two must agree, or the empty card and the
        // grid would contradict each other.
        File myDir = new File(root + "/Sketch_Photo_Maker");
        myDir.mkdirs();

        if (myDir.isDirectory())

        {
            File[] myFiles = myDir.listFiles(new FileFilter() {
                public boolean accept(File file) {
                    // The suffix test is case sensitive: a.jpg and b.jpeg pass, but c.JPG and
                    // d.png are skipped.
                    return file.getPath().endsWith(".jpg") || file.getPath().endsWith(".jpeg");
                }
            });

            // listFiles returns null when the directory cannot be read; that case is shown the
            // same way as an empty folder.
            if(myFiles==null) {

                emptyCard.setVisibility(View.VISIBLE);

                Toast.makeText(getApplicationContext(), "no saved images", Toast.LENGTH_SHORT).show();
                System.out.println("false.......");
            }
            if (myFiles!=null) {
                if (myFiles.length == 0) {
                    emptyCard.setVisibility(View.VISIBLE);



                    Toast.makeText(getApplicationContext(), "no saved images", Toast.LENGTH_SHORT).show();
                } else {
                    emptyCard.setVisibility(View.GONE);
                }

                System.out.println("true......." + myFiles.length);
            }
        }


    }

    /**
     * Runs on the background thread of LoadPhotosTask. A new list is filled here, and it replaces
     * imagePaths and gets its adapter only in onPostExecute, once it is complete.
     */
    private ArrayList<String> loadImagePaths() {


        ArrayList<String> paths = new ArrayList<String>();
        String root = Environment.getExternalStorageDirectory()
                .toString();
        File myDir = new File(root + "/Sketch_Photo_Maker");
        myDir.mkdirs();

        if (myDir.isDirectory())

        {
            File[] myFiles = myDir.listFiles(new FileFilter() {
                public boolean accept(File file) {
                    return file.getPath().endsWith(".jpg") || file.getPath().endsWith(".jpeg");
                }
            });

            if (myFiles != null) {

                // Paths keep listFiles order, which File does not promise to be sorted.
                for (int i = 0; i < myFiles.length; i++) {


                    File file = myFiles[i];
                    paths.add(file.getAbsolutePath());
                }


            }
        }
        return paths;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition(R.anim.fadein, R.anim.fadeout);


    }

    /**
     * doInBackground fills a new list off the main thread; onPostExecute makes it imagePaths and
     * attaches a fresh adapter on the main thread.
     */
    private class LoadPhotosTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected Object doInBackground(Object[] objects) {


            return loadImagePaths();
        }


        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // The cast matches the ArrayList<String> that doInBackground returns.
            imagePaths = (ArrayList<String>) o;

            // A fresh adapter for each load binds the grid to the new list.
            ImageAdapter imageAdapter = new ImageAdapter(Creationa_Activity.this, imagePaths);

            recyclerView.setAdapter(imageAdapter);


        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creationa_);
        titleText = (TextView) findViewById(R.id.creations_title);

        creationText = (TextView) findViewById(R.id.text_creation);

        emptyCard=(CardView)findViewById(R.id.show);
        Typeface face = Typeface.createFromAsset(getAssets(), "PassiontoAction.otf");


        titleText.setTypeface(face);
        creationText.setTypeface(face);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        recyclerView.setHasFixedSize(true);
        // Two columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);


        recyclerView.setLayoutManager(layoutManager);


        // The empty-state check lists the folder synchronously, while the grid fills later from
        // the task's own listing.
        refreshEmptyState();
        LoadPhotosTask imageAsync = new LoadPhotosTask();
        imageAsync.execute();

        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        System.out.println("device...."+android_id);

        adView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice(android_id)
                .build();




        adView.loadAd(adRequest);

        InterstitialAdDialog interstitialAdDialog=new InterstitialAdDialog(Creationa_Activity.this);

        ConnectivityManager connectivityManager
                = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which hides the banner just
        // as a disconnected network does.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
          adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);

        }


        Display display = getWindowManager().getDefaultDisplay();

        // Display width in pixels, stored in the static field.
        screenWidth = display.getWidth();

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                /** image touch*/


                Uri photoURI = null;

                // position indexes imagePaths, the list the current adapter was built from;
                // tapping the third cell opens imagePaths.get(2).
                File outputfile = new File(imagePaths.get(position));
                // From API 23 the file is shared through the package's .fileprovider FileProvider;
                // older versions use a plain file Uri.
                if (Build.VERSION.SDK_INT >= 23)


                {

                    photoURI = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", outputfile);
                } else

                {
                    photoURI = Uri.fromFile(outputfile);
                }


                RewardedAdDialog  rewardedAdDialog=new RewardedAdDialog(Creationa_Activity.this);

                Intent intent = new Intent(getApplicationContext(), Share_Activity.class);
                // Share_Activity gets the absolute path as a String extra and the shareable Uri as
                // the intent data.
                intent.putExtra("path", imagePaths.get(position));

                intent.setData(photoURI);

                startActivity(intent);

                // Zoom transitions are used for opening, while onBackPressed uses the fade pair.
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);


            }

            @Override
            public void onItemLongClick(View view, int position) {


            }


        }));


    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Listing again on restart picks up images added or removed while the screen was stopped.
        refreshEmptyState();
        LoadPhotosTask imageAsync = new LoadPhotosTask();
        imageAsync.execute();


        // Uses the networkInfo captured in onCreate, so a connection change since then does not
        // change the banner.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);

        }

    }
}
