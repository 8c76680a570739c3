/*
 * Each test builds activities under Robolectric and reads what they started from the
 * ShadowActivity queues. launcherOpensBothEntries also checks the font on three labels and the
 * test devices in the banner's ad request. tap() clicks a card, runs two seconds of main looper
 * time and returns the pending start-for-result. The two pick tests then answer that start with
 * receiveResult and check the intent handed to Apply_Sketch_Activity.
 */
package com.lanlenor.pencilsketchart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;

/**
 * The app's start: the launcher entries, and the two ways Choose_ImageActivity hands a picture on.
 * The README's start command runs launcherOpensBothEntries.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensBothEntries() throws Exception {
        // The launcher intent is limited to this package, so only the app's own entry points
        // resolve.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<String> names = new ArrayList<>();
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
            names.add(info.activityInfo.name);
            Intent launch = new Intent(main).setClassName(info.activityInfo.packageName, info.activityInfo.name);
            // Each entry is opened with the intent the launcher would send. Class.forName or
            // asSubclass throws, failing the test, if the name is not an Activity class.
            Activity opened = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch)
                    .setup().get();
            System.out.println("Opened " + info.activityInfo.name + ": " + opened.getTitle());
        }
        assertTrue(names.contains(Choose_ImageActivity.class.getName()));
        assertTrue(names.contains(Creationa_Activity.class.getName()));
        // Exactly two entries are allowed, so any further launcher activity fails here.
        assertEquals(2, names.size());

        Choose_ImageActivity activity = Robolectric.buildActivity(Choose_ImageActivity.class).setup().get();
        Paint font = new Paint();
        // This reference paint uses the asset typeface, and each label is measured against it at
        // the label's own text size.
        font.setTypeface(Typeface.createFromAsset(activity.getAssets(), "PassiontoAction.otf"));
        for (int id : new int[]{R.id.camera_text, R.id.gallery_text, R.id.share_title1}) {
            TextView text = (TextView) activity.findViewById(id);
            font.setTextSize(text.getTextSize());
            // The width of "Sketch" must match the asset font within 0.01 px and must differ under
            // the default typeface, so a match that would hold with any font does not pass.
            assertEquals(font.measureText("Sketch"), text.getPaint().measureText("Sketch"), 0.01f);
            // Copying the label's paint keeps its size and other settings, so only the typeface
            // changes.
            Paint plain = new Paint(text.getPaint());
            plain.setTypeface(Typeface.DEFAULT);
            assertNotEquals(plain.measureText("Sketch"), text.getPaint().measureText("Sketch"), 0.01f);
        }
        // The ANDROID_ID that Robolectric reports must be among the request's test devices, next
        // to the listed one.
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        List<String> devices = ((AdView) activity.findViewById(R.id.adView)).getAdRequest().getTestDevices();
        assertTrue(devices.contains("B3EEABB8EE11C2BE770B684D95219ECB"));
        assertTrue(devices.contains(androidId));
    }

    /** Taps a card and lets its bounce end; returns the intent that the card asked a result for. */
    private ShadowActivity.IntentForResult tap(Choose_ImageActivity activity, int cardId) {
        // After the click, two seconds of main looper time pass before the queue is read.
        // getNextStartedActivityForResult gives null if nothing was started.
        activity.findViewById(cardId).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void galleryPickOpensTheSketchEditor() {
        Choose_ImageActivity activity = Robolectric.buildActivity(Choose_ImageActivity.class).setup().get();
        ShadowActivity.IntentForResult pick = tap(activity, R.id.gallery_card);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // Request code 100 marks the gallery pick, while the camera test expects 1.
        assertEquals(100, pick.requestCode);

        Uri picture = Uri.parse("content://media/external/images/media/7");
        // A RESULT_OK answer carrying a media uri must pass that uri on unchanged as the editor's
        // data.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Apply_Sketch_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(picture, next.getData());
    }

    @Test
    public void cameraCaptureOpensTheSketchEditor() {
        // On a device Pictures lies in external storage; Robolectric keeps the two apart, and
        // FileProvider caches the roots of the first test that used it.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<String, Object>());
        Choose_ImageActivity activity = Robolectric.buildActivity(Choose_ImageActivity.class).setup().get();
        ShadowActivity.IntentForResult capture = tap(activity, R.id.camera_card);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(1, capture.requestCode);
        // The camera is asked to write into a content uri from the app's FileProvider.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals("com.lanlenor.pencilsketchart.fileprovider", output.getAuthority());
        // Tapping has already created the target: exactly one .jpg sits in Pictures/picFolder
        // before any result comes back.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "picFolder");
        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".jpg"));

        // The result carries null data, as a camera returns when EXTRA_OUTPUT was given. The
        // editor must then get the output uri as data and the File itself as the "path" extra.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Apply_Sketch_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(output, next.getData());
        assertEquals(files[0].getAbsolutePath(), ((File) next.getSerializableExtra("path")).getAbsolutePath());
    }
}
