/*
 * Drives FireworksActivity on the Robolectric host and checks the camera preview, the background
 * and picture it shows, and the fuse and explosion of each of the nine types. Each test saves the
 * type and transparency preferences, builds the screen, and reads private players, the camera and
 * the thread pool by reflection. Media players decode no audio here: the @Before hook records
 * every data source they get, and clipsPlayed maps those back to raw clip ids by start offset. The
 * fuse runs on the activity's pool thread, so lightTheFuse alternates real sleeps with main-looper
 * time and fires the surface callbacks itself.
 */
package com.jalbeza.app.fireworks.activities;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalbeza.app.fireworks.R;
import com.jalbeza.app.fireworks.helpers.CameraHelper;
import com.jalbeza.app.fireworks.helpers.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * NATIVE graphics mode backs each Bitmap with real pixel memory, so the colour and alpha checks
 * read what the activity drew.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FireworksActivityTest {

    /** The colours of the nine placeholder pictures, by type. */
    private static final int[] COLOURS = {0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF43A047, 0xFF00ACC1, 0xFF1E88E5, 0xFF8E24AA, 0xFFD81B60, 0xFF6D4C41};
    /**
     * The clips a type without its own clip picks from; such a type must play one of these twice.
     */
    private static final List<Integer> RANDOM_CLIPS = Arrays.asList(R.raw.explosion01, R.raw.explosion02, R.raw.explosion05);
    /** The clip that types 4, 8 and 9 play once; 0 for the types that play a random clip twice. */
    private static final int[] OWN_CLIP = {0, 0, 0, R.raw.explosion08, 0, 0, 0, R.raw.explosion06, R.raw.explosion07};

    private final Context context = RuntimeEnvironment.getApplication();
    /** Every source a MediaPlayer was given, in order. */
    private final List<DataSource> sources = new ArrayList<>();

    /**
     * Runs before each test, so every MediaPlayer the activity makes is recorded instead of
     * decoding audio.
     */
    @Before
    public void mediaHost() {
        // A raw clip reaches MediaPlayer as a file descriptor plus offset. Turning it into the
        // string "offset N" tells clips apart by start offset alone, and clipsPlayed builds the
        // same strings to match them.
        DataSource.setFileDescriptorTransform((fd, offset) -> "offset " + offset);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sources.add(source);
            // Every source reports 500 ms long with no preparation delay, so a started player
            // completes once the main looper advances half a second.
            return new ShadowMediaPlayer.MediaInfo(500, 0);
        });
    }

    /**
     * Saves the type index, 0 to 8, and the transparency flag, then takes a fresh activity through
     * create, start and resume.
     */
    private FireworksActivity open(int type, boolean transparent) {
        Preferences.putInteger(context, "number_bomb", type);
        Preferences.putBoolean(context, "is_transparent_screen", transparent);
        return Robolectric.buildActivity(FireworksActivity.class).setup().get();
    }

    /**
     * Maps each recorded source back to a raw clip id, in the order the players got them, and
     * skips sources matching none of the six clips. For example, recorded sources explosion02, an
     * unknown source, explosion02 give the list explosion02, explosion02.
     */
    private List<Integer> clipsPlayed() throws IOException {
        Map<DataSource, Integer> clipBySource = new HashMap<>();
        for (int res : new int[]{R.raw.explosion01, R.raw.explosion02, R.raw.explosion05, R.raw.explosion06, R.raw.explosion07, R.raw.explosion08}) {
            // The descriptor only supplies the clip's start offset; try-with-resources closes it
            // once read.
            try (AssetFileDescriptor fd = context.getResources().openRawResourceFd(res)) {
                clipBySource.put(DataSource.toDataSource("offset " + fd.getStartOffset()), res);
            }
        }
        List<Integer> clips = new ArrayList<>();
        for (DataSource source : sources) {
            if (clipBySource.containsKey(source)) {
                clips.add(clipBySource.get(source));
            }
        }
        return clips;
    }

    /**
     * Calls surfaceCreated on each registered callback. Iterating over a copy keeps a callback
     * that adds or removes callbacks from breaking the loop.
     */
    private static void createSurface(SurfaceView view) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
    }

    /**
     * Throws ClassCastException if the view shows anything but a BitmapDrawable.
     */
    private static Bitmap bitmapOf(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * Counts the pixels whose alpha byte is non-zero, so a picture with parts made transparent
     * counts fewer.
     */
    private static int opaquePixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int count = 0;
        for (int pixel : pixels) {
            // The unsigned shift leaves only the alpha byte: 0x80FF0000 gives 0x80 and counts,
            // while 0x00FFFFFF gives 0 and does not.
            count += pixel >>> 24 == 0 ? 0 : 1;
        }
        return count;
    }

    /**
     * Taps the fuse button, then plays the host's part until the screen finishes: the main looper
     * runs while the fuse thread does, and the video surface is created once it shows. Answers
     * whether the explosion sound played.
     */
    private static boolean lightTheFuse(FireworksActivity activity) throws InterruptedException {
        // Read once before the tap, so the same player is polled in every round.
        MediaPlayer explosionSound = ReflectionHelpers.getField(activity, "explosionSound");
        boolean soundPlayed = false;
        boolean surfaceCreated = false;
        activity.buttonFuse.performClick();
        // Stops as soon as the activity finishes, or after 1500 rounds, about 15 s of real time
        // and 75 s of looper time.
        for (int i = 0; i < 1500 && !activity.isFinishing(); i++) {
            // The fuse thread runs in real time, while looper time only moves when this thread
            // idles it, so each round advances both.
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(50, MILLISECONDS);
            // Creates the video surface once, in the first round it is seen visible.
            if (!surfaceCreated && activity.surfaceViewVideo.getVisibility() == View.VISIBLE) {
                createSurface(activity.surfaceViewVideo);
                surfaceCreated = true;
            }
            // OR-ed in, so a sound that started and completed before the loop ends still counts.
            soundPlayed |= shadowOf(explosionSound).getState() == ShadowMediaPlayer.State.STARTED;
        }
        return soundPlayed;
    }

    /**
     * Type index 0 with a transparent screen shows the camera preview. A 300 by 240 surface, ratio
     * 1.25, must get 320 by 240, ratio 1.333, which is off by 0.083 and is the same size
     * CameraHelper picks from the supported list.
     */
    @Test
    public void setUpShowsTheCameraPreviewAtTheSizeCameraHelperPicks() {
        FireworksActivity activity = open(0, true);
        assertEquals(View.VISIBLE, activity.surfaceViewCamera.getVisibility());

        createSurface(activity.surfaceViewCamera);
        // Passes format 0, width 300 and height 240 to the holder's callbacks; the preview size is
        // read back afterwards.
        shadowOf(activity.surfaceViewCamera).getFakeSurfaceHolder().emitSurfaceChanged(0, 300, 240);
        Camera camera = ReflectionHelpers.getField(activity, "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        assertEquals(Arrays.asList(320, 240), Arrays.asList(size.width, size.height));
        assertEquals(CameraHelper.getOptimalPreviewSize(camera.getParameters().getSupportedPreviewSizes(), 300, 240), size);
    }

    /**
     * An opaque screen fills the background with the saved colour. The fuse button sits at 35% of
     * the picture's width and 90% of its height, truncated, so a 1000 by 600 picture gives margins
     * 350 and 540. A wide 200 by 100 gallery picture must come back upright and scaled to the
     * picture's width W, that is W by 2W.
     */
    @Test
    public void setUpFillsTheSavedColourOrTheUprightScaledPictureAndPlacesTheType() throws Exception {
        Preferences.putInteger(context, "background_color", 0xFF123456);
        FireworksActivity activity = open(4, false);
        assertEquals(View.GONE, activity.surfaceViewCamera.getVisibility());
        assertEquals(0xFF123456, ((ColorDrawable) activity.imageViewBackground.getBackground()).getColor());
        Bitmap picture = bitmapOf(activity.imageViewFireworks);
        assertEquals(COLOURS[4], picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
        RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) activity.buttonFuse.getLayoutParams();
        assertEquals(Arrays.asList((int) (picture.getWidth() * 0.35), (int) (picture.getHeight() * 0.90)), Arrays.asList(place.leftMargin, place.topMargin));

        File wide = File.createTempFile("wide", ".png");
        wide.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(wide)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Preferences.putInteger(context, "number_background", 1);
        Preferences.putString(context, "background_gallery_path", wide.getPath());
        activity = open(0, false);
        Bitmap background = bitmapOf(activity.imageViewBackground);
        assertEquals(Arrays.asList(picture.getWidth(), picture.getWidth() * 2), Arrays.asList(background.getWidth(), background.getHeight()));
    }

    /**
     * Runs all nine types in one test, each through a whole fuse and explosion, checking fuse
     * sound, fuse drawing, picture change and clips played.
     */
    @Test
    public void eachTypeBurnsItsFuseThenPlaysItsExplosionAndFinishes() throws Exception {
        for (int type = 0; type < 9; type++) {
            // sources belongs to this test instance and would otherwise pile up across the nine
            // openings.
            sources.clear();
            FireworksActivity activity = open(type, false);
            Bitmap picture = bitmapOf(activity.imageViewFireworks);
            assertEquals(COLOURS[type], picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
            int before = opaquePixels(picture);
            SoundPool soundPool = ReflectionHelpers.getField(activity, "soundPool");

            assertTrue("type " + (type + 1), lightTheFuse(activity));
            assertTrue(activity.isFinishing());
            ThreadPoolExecutor executor = ReflectionHelpers.getField(activity, "threadPoolExecutor");
            // shutdown lets the running fuse task finish but takes no more, and awaitTermination
            // then shows the fuse loop ended within two seconds.
            executor.shutdown();
            assertTrue("the fuse loop of type " + (type + 1) + " ends", executor.awaitTermination(2, SECONDS));
            // One tap must run exactly one fuse task.
            assertEquals(1, executor.getCompletedTaskCount());
            assertTrue(shadowOf(soundPool).wasResourcePlayed(R.raw.sound04_fuse));
            assertTrue(opaquePixels(bitmapOf(activity.imageViewFuse)) > 0);
            // Only type index 4 must leave the picture's opaque pixel count unchanged; every other
            // type must alter it.
            assertEquals(type == 4, opaquePixels(picture) == before);

            List<Integer> clips = clipsPlayed();
            // OWN_CLIP is indexed by the 0-based type, so indices 3, 7 and 8 here are types 4, 8
            // and 9.
            if (OWN_CLIP[type] != 0) {
                assertEquals(Collections.singletonList(OWN_CLIP[type]), clips);
            } else {
                assertEquals(2, clips.size());
                assertEquals(clips.get(0), clips.get(1));
                assertTrue(RANDOM_CLIPS.contains(clips.get(0)));
            }
        }
    }

    /**
     * Type index 3: pausing mid-fuse must stop the pool's task, resuming must let the fuse burn to
     * its end, and destroying must shut the pool down.
     */
    @Test
    public void aFuseStoppedByPauseBurnsOnAfterResumeAndDestroyEndsThePool() throws Exception {
        Preferences.putInteger(context, "number_bomb", 3);
        ActivityController<FireworksActivity> controller = Robolectric.buildActivity(FireworksActivity.class).setup();
        FireworksActivity activity = controller.get();
        activity.buttonFuse.performClick();
        // Real time for the fuse task to start on its pool thread before the pause.
        Thread.sleep(200);
        controller.pause();
        ThreadPoolExecutor executor = ReflectionHelpers.getField(activity, "threadPoolExecutor");
        // Waits up to about a second for the running task to stop.
        for (int i = 0; i < 100 && executor.getActiveCount() > 0; i++) {
            Thread.sleep(10);
        }
        assertEquals(0, executor.getActiveCount());

        controller.resume();
        assertTrue(lightTheFuse(activity));
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // awaitTermination only answers true once the pool was shut down and emptied, and this
        // test never calls shutdown, so true means destroy did.
        assertTrue(executor.awaitTermination(2, SECONDS));
    }

    /**
     * Type index 0 hides the video button and index 5, the sixth type, shows it. Back must release
     * both the explosion player and the clip player, leaving each in END, and finish.
     */
    @Test
    public void backReleasesThePlayersAndFinishesAndTheVideoButtonShowsForTypes6To9() throws Exception {
        assertEquals(View.GONE, open(0, false).buttonVideo.getVisibility());
        FireworksActivity activity = open(5, false);
        assertEquals(View.VISIBLE, activity.buttonVideo.getVisibility());
        activity.buttonVideo.performClick();
        ShadowLooper.idleMainLooper();

        MediaPlayer explosionSound = ReflectionHelpers.getField(activity, "explosionSound");
        // Making the surface visible and calling startAnimation directly with explosion01 and no
        // completion listener gives a clip player without running a whole fuse.
        activity.surfaceViewVideo.setVisibility(View.VISIBLE);
        // ClassParameter pairs each argument with its declared type, which reflection needs to
        // find the private method and to pass a null listener.
        ReflectionHelpers.callInstanceMethod(activity, "startAnimation",
                ReflectionHelpers.ClassParameter.from(int.class, R.raw.explosion01),
                ReflectionHelpers.ClassParameter.from(MediaPlayer.OnCompletionListener.class, null));
        MediaPlayer clip = ReflectionHelpers.getField(activity, "mediaPlayer");
        activity.onBackPressed();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(explosionSound).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(clip).getState());
        assertTrue(activity.isFinishing());
    }

    /**
     * 960x720 and 640x480 both have ratio 4:3, matching both targets exactly, so height decides.
     * For 1000x750 the height gaps are 30 and 270, so 960x720 wins; for 400x300 they are 420 and
     * 180, so 640x480 wins. An empty list leaves nothing to pick and gives null.
     */
    @Test
    public void cameraHelperPicksTheNearestShapeThenTheNearestHeight() {
        // The camera is opened only to construct Camera.Size values, which are inner instances;
        // Size equality compares width and height.
        Camera camera = Camera.open();
        List<Camera.Size> sizes = Arrays.asList(camera.new Size(176, 144), camera.new Size(1280, 720), camera.new Size(640, 480), camera.new Size(960, 720));
        assertEquals(camera.new Size(960, 720), CameraHelper.getOptimalPreviewSize(sizes, 1000, 750));
        assertEquals(camera.new Size(640, 480), CameraHelper.getOptimalPreviewSize(sizes, 400, 300));
        assertNull(CameraHelper.getOptimalPreviewSize(Collections.emptyList(), 1000, 750));
    }
}
