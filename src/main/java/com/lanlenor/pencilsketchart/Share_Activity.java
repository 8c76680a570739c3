/*
 * Shows one picture and lets the user share it. onCreate decodes the file named by the "path"
 * extra when there is one, and otherwise reads the intent's data URI through the ContentResolver.
 * The share button then sends that same data URI to a chooser. imageUri is kept in a field because
 * the click listener runs later and needs it.
 */
package com.lanlenor.pencilsketchart;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.io.FileNotFoundException;

public class Share_Activity extends AppCompatActivity {
    ImageView sketchImage;
    Button shareButton;
    private Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_);

        sketchImage = (ImageView) findViewById(R.id.share_image);
        shareButton = (Button) findViewById(R.id.share_button);

        // The data URI is what gets shared; the "path" extra, when given, is the same file on disk.
        imageUri = getIntent().getData();
        String path = getIntent().getStringExtra("path");

        Bitmap bitmap = null;
        // The file path wins whenever both are given; decodeFile gives null for a file it cannot
        // read.
        if (path != null) {
            bitmap = BitmapFactory.decodeFile(path);
        } else {
            try {
                bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // A null bitmap, from a failed decode, clears the view instead of stopping the activity.
        sketchImage.setImageBitmap(bitmap);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // The type and the stream must match what the chooser offers to apps; the URI
                // itself is not checked here.
                shareIntent.setType("image/jpeg");
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                // Lets the chosen app read the fileprovider URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
            }
        });
    }
}
