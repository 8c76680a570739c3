package com.lanlenor.pencilsketchart;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.lanlenor.pencilsketchart.imagefilters.FilterHelper;
import com.lanlenor.pencilsketchart.sketch.SketchEightFilter;
import com.lanlenor.pencilsketchart.sketch.SketchFilterA;
import com.lanlenor.pencilsketchart.sketch.SketchFilterB;
import com.lanlenor.pencilsketchart.sketch.SketchFilterC;
import com.lanlenor.pencilsketchart.sketch.SketchFilterD;
import com.lanlenor.pencilsketchart.sketch.SketchFilterE;
import com.lanlenor.pencilsketchart.sketch.SketchFiveFilter;
import com.lanlenor.pencilsketchart.sketch.SketchFourFilter;
import com.lanlenor.pencilsketchart.sketch.SketchOneFilter;
import com.lanlenor.pencilsketchart.sketch.SketchSevenFilter;
import com.lanlenor.pencilsketchart.sketch.SketchSixFilter;
import com.lanlenor.pencilsketchart.sketch.SketchThreeFilter;
import com.lanlenor.pencilsketchart.sketch.SketchTwoFilter;
import com.lanlenor.pencilsketchart.sketch.base.EffectBase;
import com.lanlenor.pencilsketchart.sketch.filter.BitmapBlender;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Edits the picture given as the intent's data URI: the spinner picks a style, a tap on a colour
 * tints the style's result, and Save writes whatever the preview shows.
 */
public class Apply_Sketch_Activity extends AppCompatActivity {

    ImageView sketchImage;
    Spinner styleSpinner;
    RecyclerView colorRecyclerView;
    Button saveButton;
    ColorAdapter colorAdapter;

    /**
     * Pixel width of the default display; opened pictures wider than this are scaled down to it,
     * and narrower ones are kept as they are.
     */
    int screenWidth;

    /**
     * The spinner entries from R.array.sketch_styles in the same order: these 13 effects, then
     * the FilterHelper ids 1 to 4.
     */
    EffectBase[] effects;

    /**
     * The picture as opened; every style starts from it.
     */
    Bitmap openedBitmap;

    /**
     * The last style's result, the base that colour taps blend a copy of.
     */
    Bitmap styleBitmap;

    /**
     * Opens the intent's picture through the ContentResolver (content: and file: URIs alike) and
     * scales it down to the screen width, keeping its aspect ratio.
     */
    private class OpenImageTask extends AsyncTask<Uri, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(Uri... uris) {
            Bitmap bitmap = null;
            try {
                InputStream inputStream = getContentResolver().openInputStream(uris[0]);
                bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (bitmap != null && bitmap.getWidth() > screenWidth) {
                // Multiplying before dividing keeps the aspect ratio in integers: a 2160x1440
                // picture on a 1080-wide screen becomes 1080x720.
                int height = bitmap.getHeight() * screenWidth / bitmap.getWidth();
                bitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, height, true);
            }
            // Set here rather than in onPostExecute: AsyncTasks run one after another, so a
            // style chosen while the picture is still opening finds it already in place.
            openedBitmap = bitmap;
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            // Colour taps blend copies of this bitmap, so it stays the opened picture until a
            // style result replaces it.
            styleBitmap = bitmap;
            sketchImage.setImageBitmap(bitmap);
        }
    }

    /**
     * Applies the style at the given spinner position to the opened picture; a null result
     * leaves the preview as it was.
     */
    private class ApplyStyleTask extends AsyncTask<Integer, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(Integer... positions) {
            int position = positions[0];
            // Example: with 13 effects, position 14 runs FilterHelper id 2.
            if (position < effects.length) {
                return effects[position].applyEffect(openedBitmap);
            }
            // Positions after the effects are FilterHelper ids 1, 2, 3 and 4; 4 gets no data, so
            // its light is centred.
            return FilterHelper.applyFilter(openedBitmap, position - effects.length + 1);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            // A failed style keeps the previous styleBitmap, so colour taps still tint what is
            // shown.
            if (bitmap != null) {
                styleBitmap = bitmap;
                sketchImage.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply__sketch);

        sketchImage = (ImageView) findViewById(R.id.sketch_image);
        styleSpinner = (Spinner) findViewById(R.id.style_spinner);
        colorRecyclerView = (RecyclerView) findViewById(R.id.color_recyclerview);
        saveButton = (Button) findViewById(R.id.save_button);

        // Typeface.createFromAsset throws when the font asset is missing, so the activity cannot
        // start without it.
        Typeface face = Typeface.createFromAsset(getAssets(), "PassiontoAction.otf");

        saveButton.setTypeface(face);

        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();

        // Built before the open task is queued, because ApplyStyleTask indexes this array and
        // reads its length.
        effects = new EffectBase[]{
                new SketchOneFilter(this),
                new SketchTwoFilter(this),
                new SketchThreeFilter(this),
                new SketchFourFilter(this),
                new SketchFiveFilter(this),
                new SketchSixFilter(this),
                new SketchSevenFilter(this),
                new SketchEightFilter(this),
                new SketchFilterA(this),
                new SketchFilterB(this),
                new SketchFilterC(this),
                new SketchFilterD(this),
                new SketchFilterE(this)
        };

        // Queued before the spinner can report a selection, so every ApplyStyleTask on the serial
        // executor runs after it.
        new OpenImageTask().execute(getIntent().getData());

        ArrayAdapter<CharSequence> styleAdapter = ArrayAdapter.createFromResource(this,
                R.array.sketch_styles, android.R.layout.simple_spinner_item);
        styleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        styleSpinner.setAdapter(styleAdapter);

        // The spinner also reports its first entry on its first layout, so that style is applied
        // once the picture is open.
        styleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                new ApplyStyleTask().execute(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        colorRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Positions in this row index colorAdapter.drawableIds in the tap handler below.
        colorAdapter = new ColorAdapter(this);
        colorRecyclerView.setAdapter(colorAdapter);

        colorRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, colorRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A copy of the style's result takes the colour, so taps do not pile up. SCREEN
                // turns dark lines into the swatch's colour and leaves white paper white.
                Bitmap copy = styleBitmap.copy(Bitmap.Config.ARGB_8888, true);
                BitmapBlender.blendResource(Apply_Sketch_Activity.this, copy,
                        colorAdapter.drawableIds[position], PorterDuff.Mode.SCREEN);
                // styleBitmap itself is never changed, so the next tap starts again from the
                // untinted style.
                sketchImage.setImageBitmap(copy);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is whatever was shown last: the opened picture, a style result or a tinted
                // copy.
                Bitmap shown = ((BitmapDrawable) sketchImage.getDrawable()).getBitmap();

                // The folder and extension that Creationa_Activity lists.
                File myDir = new File(Environment.getExternalStorageDirectory() + "/Sketch_Photo_Maker");
                // The result is ignored; mkdirs also returns false when the folder already exists.
                myDir.mkdirs();
                // Named by the current time in milliseconds, so successive saves make new files.
                File file = new File(myDir, System.currentTimeMillis() + ".jpg");
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    // JPEG stores no alpha; quality 100 is the least lossy setting.
                    shown.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                    // Shown only after the stream closes without an exception; a failed save shows
                    // nothing.
                    Toast.makeText(getApplicationContext(), "Saved to Sketch_Photo_Maker", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
