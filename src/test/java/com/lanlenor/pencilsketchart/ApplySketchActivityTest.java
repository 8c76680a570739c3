/*
 * Robolectric tests that drive Apply_Sketch_Activity the way a user would. open writes a known
 * picture to external storage and starts the activity on its URI. waitForPreview polls the main
 * looper while the AsyncTasks run. choose, tap and the save button stand for user actions. The
 * helpers read the activity's package-private fields directly, so they depend on those field
 * names.
 */
package com.lanlenor.pencilsketchart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.*;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ApplySketchActivityTest {

    private Apply_Sketch_Activity activity;

    /** A 640x400 light blue picture with a dark red square, handed in as a file: or content: URI. */
    private void open(boolean contentUri, boolean shownOnScreen) throws Exception {
        // The picture is wider than the test screen, so the activity must scale it. The square
        // spans 200 to 440 across and 100 to 300 down, which contains the centre (320, 200).
        Bitmap picture = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(0xFFA0C8F0);
        Paint paint = new Paint();
        paint.setColor(0xFF400000);
        canvas.drawRect(200, 100, 440, 300, paint);
        File file = new File(Environment.getExternalStorageDirectory(), "in.png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so both exact colours survive for the pixel checks below.
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // FileProvider caches its roots statically, but external storage is new per test.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<String, Object>());
        Uri uri = contentUri ? FileProvider.getUriForFile(RuntimeEnvironment.getApplication(),
                "com.lanlenor.pencilsketchart.fileprovider", file) : Uri.fromFile(file);
        ActivityController<Apply_Sketch_Activity> controller = Robolectric.buildActivity(
                Apply_Sketch_Activity.class, new Intent().setData(uri));
        // setup runs the activity through layout, which makes the spinner report entry 0; create
        // alone stops before that.
        activity = (shownOnScreen ? controller.setup() : controller.create()).get();
    }

    private Bitmap shown() {
        BitmapDrawable drawable = (BitmapDrawable) activity.sketchImage.getDrawable();
        return drawable == null ? null : drawable.getBitmap();
    }

    /** Idles the main looper until the preview shows the opened picture or a new style result. */
    private Bitmap waitForPreview(Bitmap before, boolean style) throws Exception {
        // Up to 1200 rounds of 50 ms, about a minute, because the tasks finish off the main
        // thread. With style false it waits for openedBitmap itself; with style true it waits for
        // any bitmap other than before and openedBitmap.
        for (int i = 0; i < 1200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Bitmap bitmap = shown();
            if (bitmap != null && bitmap != before && (bitmap != activity.openedBitmap) == style) {
                return bitmap;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("preview never changed");
    }

    private Bitmap choose(int position) throws Exception {
        Bitmap before = shown();
        // Robolectric's setSelection(int) also calls the listener itself; this one only lays out.
        activity.styleSpinner.setSelection(position, false);
        return waitForPreview(before, true);
    }

    private void tap(View child) {
        long t = SystemClock.uptimeMillis();
        // Centre of the child in the RecyclerView's coordinates, since getLeft and getTop are
        // relative to the parent.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        // A down and an up 50 ms apart at the same point reach the item touch listener as one tap.
        activity.colorRecyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.colorRecyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private int swatch(int resId) {
        // The drawable's top-left pixel stands for the swatch's colour.
        return BitmapFactory.decodeResource(activity.getResources(), resId).getPixel(0, 0);
    }

    @Test
    public void opensThePictureScaledToTheScreenWidth() throws Exception {
        // Not laid out, so the spinner does not apply its first entry on its own.
        open(true, false);
        Bitmap picture = waitForPreview(null, false);
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        // The picture is scaled only when the screen is narrower than 640. For example, a width of
        // 320 gives a height of 320 * 400 / 640 = 200.
        assertTrue(width < 640);
        assertEquals(width, picture.getWidth());
        assertEquals(width * 400 / 640, picture.getHeight());
        // After scaling, the centre still lies inside the dark red square, and (2, 2) still lies
        // in the blue background.
        assertEquals(0xFF400000, picture.getPixel(width / 2, picture.getHeight() / 2));
        assertEquals(0xFFA0C8F0, picture.getPixel(2, 2));
    }

    @Test
    public void stylesColoursAndSave() throws Exception {
        open(false, true);
        // The spinner's first layout applies entry 0 to the opened picture.
        waitForPreview(null, true);
        Bitmap picture = activity.openedBitmap;
        // Position 8 is the ninth effect in the array, SketchFilterA.
        assertFalse(choose(8).sameAs(picture));
        // Position 14 lies past the 13 effects, so it runs FilterHelper id 14 - 13 + 1 = 2. Its
        // centre is expected to be black.
        Bitmap block = choose(14);
        assertFalse(block.sameAs(picture));
        int x = block.getWidth() / 2, y = block.getHeight() / 2;
        assertEquals(Color.BLACK, block.getPixel(x, y));

        RecyclerView colors = activity.colorRecyclerView;
        assertEquals(22, colors.getAdapter().getItemCount());
        View first = colors.getChildAt(0);
        assertEquals("Color 1", ((TextView) first.findViewById(R.id.textview)).getText().toString());
        ImageView swatchView = (ImageView) first.findViewById(R.id.imageview);
        // The first item is expected to show the color10 drawable.
        assertEquals(swatch(R.drawable.color10), ((BitmapDrawable) swatchView.getDrawable()).getBitmap().getPixel(0, 0));
        tap(first);
        // SCREEN over black gives the source colour, so the black centre takes the swatch's colour
        // exactly.
        assertEquals(swatch(R.drawable.color10), shown().getPixel(x, y));
        tap(colors.getChildAt(1));
        // The second tap blends a fresh copy, so it shows color11 alone, and block, the style
        // result, stays black.
        assertEquals(swatch(R.drawable.color11), shown().getPixel(x, y));
        assertEquals(Color.BLACK, block.getPixel(x, y));

        activity.saveButton.performClick();
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Sketch_Photo_Maker").listFiles();
        // External storage is new for each test, so the one file found is the one just saved.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        // JPEG changes pixel values, so only the size is compared with the preview.
        assertEquals(shown().getWidth(), jpeg.getWidth());
        assertEquals(shown().getHeight(), jpeg.getHeight());
        assertNotNull(ShadowToast.getLatestToast());
    }
}
