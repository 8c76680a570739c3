/*
 * Lets the user pick a picture from the gallery or take a new one with the camera, then opens
 * Apply_Sketch_Activity with its Uri. A tap on either card plays the shared bounce animation. When
 * the animation ends, its listener starts the matching activity for result: request code 100 for
 * the gallery pick and 1 for the camera. For the camera, the target file and its Uri are created
 * first and kept in fields, because onActivityResult reads them back instead of the returned
 * intent. The screen also requests a banner ad.
 */
package com.lanlenor.pencilsketchart;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.util.Random;

public class Choose_ImageActivity extends AppCompatActivity {
    CardView cameraCard;
    CardView galleryCard;

    TextView cameraText;
    TextView galleryText;
    TextView shareTitle;
    Animation bounce;
    /**
     * Set by the camera flow just before capture and read back in onActivityResult for request
     * code 1.
     */
    private Uri imageUri;
    File imagefile;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Gallery result: the chosen image's Uri comes from the returned intent's data.
        if (requestCode == 100 && resultCode == android.app.Activity.RESULT_OK) {

            System.out.println("data..........." + data);
            Uri s = data.getData();

            Intent intent = new Intent(getApplicationContext(), Apply_Sketch_Activity.class);


            intent.setData(s);

            startActivity(intent);

        }


        // Camera result: the photo was written to the EXTRA_OUTPUT file, so the stored imageUri
        // and imagefile are forwarded instead of anything in data.
        if (requestCode == 1 && resultCode == RESULT_OK) {

            Intent intent = new Intent(getApplicationContext(), Apply_Sketch_Activity.class);


            intent.setData(imageUri);

            // File is Serializable, so this uses the Serializable overload of putExtra.
            intent.putExtra("path", imagefile);
            startActivity(intent);


        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose__image);

        cameraCard = (CardView) findViewById(R.id.camera_card);
        galleryCard = (CardView) findViewById(R.id.gallery_card);
        galleryText = (TextView) findViewById(R.id.gallery_text);
        cameraText = (TextView) findViewById(R.id.camera_text);
        shareTitle = (TextView) findViewById(R.id.share_title1);
        // One Animation instance serves both cards, and each click replaces its listener, so the
        // action that runs at the end belongs to the card tapped last.
        bounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.new_bounce);

        Typeface face = Typeface.createFromAsset(getAssets(), "PassiontoAction.otf");

        cameraText.setTypeface(face);
        galleryText.setTypeface(face);
        shareTitle.setTypeface(face);


        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        AdView mAdView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice(android_id)
                .build();

        mAdView.loadAd(adRequest);


        // Public Pictures directory plus picFolder, with a trailing slash so the camera flow can
        // append a file name directly; mkdirs creates the folder when missing.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/picFolder/";
        File myDir = new File(path);
        myDir.mkdirs();


        cameraCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the other card's bounce before this one starts.
                galleryCard.clearAnimation();
                cameraCard.startAnimation(bounce);

                bounce.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Random generator = new Random();

                        // The first draw is discarded and n becomes the second, in 0 to 9999; for
                        // example 4821 yields path + "4821.jpg".
                        int n = 10000;
                        generator.nextInt(n);
                        n = generator.nextInt(n);
                        String fname = path + n + ".jpg";


                        imagefile = new File(fname);
                        try {
                            // createNewFile leaves an existing file in place, so a repeated number
                            // points the capture at that earlier file; an IOException is ignored
                            // and the capture still goes ahead.
                            imagefile.createNewFile();
                        } catch (IOException e) {

                        }

                        // From API 23 the file is shared through a FileProvider content Uri whose
                        // authority is the package name plus ".fileprovider"; older versions get a
                        // plain file Uri.
                        if (Build.VERSION.SDK_INT >= 23)


                        {

                            imageUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", imagefile);
                        } else

                        {
                            imageUri = Uri.fromFile(imagefile);
                        }


                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

                        // Request code 1 routes the result to the camera branch of
                        // onActivityResult.
                        startActivityForResult(intent, 1);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });

        galleryCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraCard.clearAnimation();
                galleryCard.startAnimation(bounce);

                bounce.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Accepts any image type; request code 100 routes the result to the
                        // gallery branch.
                        Intent getIntent = new Intent(Intent.ACTION_PICK);
                        getIntent.setType("image/*");

                        startActivityForResult(getIntent, 100);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });
    }


}
