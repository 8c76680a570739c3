/*
 * Drives Creationa_Activity and Share_Activity under Robolectric, using JPEG files written into
 * the Sketch_Photo_Maker folder of external storage. save() writes the files and load() polls
 * until the activity's RecyclerView gets a new adapter. touch() builds the MotionEvents that are
 * fed to the list. The tests check the empty card and its toast, the reload after a restart, a tap
 * that opens Share_Activity with a FileProvider uri, a long press through
 * RecyclerItemClickListener, a banner that follows the active network, and the share chooser.
 * clearFileProviderCache runs before each test.
 */
package com.lanlenor.pencilsketchart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CreationsTest {

    @Before
    public void clearFileProviderCache() {
        // FileProvider caches its roots statically, but external storage is new per test.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<String, Object>());
    }

    private File save(String name) throws Exception {
        // Files go into the folder whose name the share uri's path is later checked against;
        // mkdirs creates it on the first save.
        File file = new File(Environment.getExternalStorageDirectory(), "Sketch_Photo_Maker/" + name);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // A new 400x300 ARGB bitmap is saved as JPEG at quality 90, and share() later expects the
        // sketch view's bitmap to be 400 wide.
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    /** Waits for LoadPhotosTask to set an adapter other than old. */
    private RecyclerView.Adapter load(Creationa_Activity a, RecyclerView.Adapter old) throws Exception {
        // Polls at most 250 times with 20 ms sleeps, about five seconds, then returns whatever
        // adapter is set, so a slow load shows up as a failed assertion rather than a hang. Idling
        // the main looper each round runs the work queued on it.
        for (int i = 0; i < 250 && a.recyclerView.getAdapter() == old; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return a.recyclerView.getAdapter();
    }

    private MotionEvent touch(int action, float x, float y) {
        // Down time and event time are both 0, with no meta state.
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    @Test
    public void emptyCardShowsThenHidesOnRestart() throws Exception {
        ActivityController<Creationa_Activity> c = Robolectric.buildActivity(Creationa_Activity.class).setup();
        Creationa_Activity a = c.get();
        // With no files saved yet, setup alone shows the empty card and the toast.
        assertEquals(View.VISIBLE, a.emptyCard.getVisibility());
        assertEquals("no saved images", ShadowToast.getTextOfLatestToast());
        // The first adapter is awaited before any file is saved, so the wait after the restart can
        // tell the reloaded adapter from it.
        RecyclerView.Adapter first = load(a, null);

        save("a.jpg");
        save("b.jpg");
        // The whole pause, stop, restart, resume sequence is driven, and only a new adapter
        // counting 2 items passes.
        c.pause().stop().restart().resume();
        assertEquals(2, load(a, first).getItemCount());
        assertEquals(View.GONE, a.emptyCard.getVisibility());
    }

    @Test
    public void tapSharesAndLongPressReportsPosition() throws Exception {
        save("a.jpg");
        save("b.jpg");
        // visible() attaches the window so the RecyclerView lays out children that have bounds to
        // touch.
        Creationa_Activity a = Robolectric.buildActivity(Creationa_Activity.class).setup().visible().get();
        RecyclerView rv = a.recyclerView;
        load(a, null);
        // An extra idle after the adapter arrives lets the layout pass that creates the children
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        View child = rv.getChildAt(1);
        // The second item's thumbnail is shown at half of screenWidth.
        assertEquals(Creationa_Activity.screenWidth / 2,
                ((BitmapDrawable) ((ImageView) child).getDrawable()).getBitmap().getWidth());
        // This is the centre of the second child in RecyclerView coordinates, where both the tap
        // and the long press land.
        float x = (child.getLeft() + child.getRight()) / 2f;
        float y = (child.getTop() + child.getBottom()) / 2f;

        // A down and an up at the same point with no time between them form a tap, which must
        // start Share_Activity for item 1.
        rv.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        rv.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, y));
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Share_Activity.class.getName(), share.getComponent().getClassName());
        String path = a.imagePaths.get(1);
        assertEquals(path, share.getStringExtra("path"));
        Uri uri = share.getData();
        assertEquals("com.lanlenor.pencilsketchart.fileprovider", uri.getAuthority());
        // The FileProvider path keeps the folder and the file name, so only that suffix is
        // compared.
        assertTrue(uri.getPath().endsWith("/Sketch_Photo_Maker/" + new File(path).getName()));

        final List<String> calls = new ArrayList<String>();
        // A separate listener with recording callbacks receives the events directly, so the
        // activity's own share action plays no part.
        RecyclerItemClickListener listener = new RecyclerItemClickListener(a, rv,
                new RecyclerItemClickListener.OnItemClickListener() {
                    public void onItemClick(View view, int position) {
                        calls.add("click " + position);
                    }

                    public void onItemLongClick(View view, int position) {
                        calls.add("long " + position);
                    }
                });
        listener.onInterceptTouchEvent(rv, touch(MotionEvent.ACTION_DOWN, x, y));
        // Two seconds with the finger down is longer than the long press delay, so position 1 gets
        // a long press without any up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Ten pixels below the second child is where the test expects no item, so a down and up
        // there must add nothing.
        float empty = child.getBottom() + 10;
        listener.onInterceptTouchEvent(rv, touch(MotionEvent.ACTION_DOWN, x, empty));
        listener.onInterceptTouchEvent(rv, touch(MotionEvent.ACTION_UP, x, empty));
        assertEquals(Arrays.asList("long 1"), calls);
    }

    private int banner(NetworkInfo info) {
        // The activity is built but not yet set up, so the network state is in place before the
        // lifecycle that sets the banner's visibility runs.
        ActivityController<Creationa_Activity> c = Robolectric.buildActivity(Creationa_Activity.class);
        shadowOf((ConnectivityManager) c.get().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(info);
        return c.setup().get().findViewById(R.id.adView).getVisibility();
    }

    @Test
    public void bannerFollowsNetwork() {
        // No active network hides the banner, and a connected Wi-Fi network shows it.
        assertEquals(View.GONE, banner(null));
        assertEquals(View.VISIBLE, banner(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)));
    }

    private Share_Activity share(Intent intent) {
        Share_Activity a = Robolectric.buildActivity(Share_Activity.class, intent).setup().get();
        assertEquals(400, ((BitmapDrawable) a.sketchImage.getDrawable()).getBitmap().getWidth());
        return a;
    }

    @Test
    public void shareShowsSketchAndSendsItsUri() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = save("s.jpg");
        Uri uri = FileProvider.getUriForFile(app, "com.lanlenor.pencilsketchart.fileprovider", file);
        Intent intent = new Intent(app, Share_Activity.class).setData(uri);
        share(intent); // no "path": via the ContentResolver
        // putExtra changes the same intent, so this second activity gets both the uri and the file
        // path.
        Share_Activity a = share(intent.putExtra("path", file.getPath()));

        // Share must open a chooser that wraps an ACTION_SEND of type image/jpeg, carrying the
        // same content uri as the activity's data.
        a.shareButton.performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
