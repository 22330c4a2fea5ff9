/*
 * Exercises the menu screen on the Robolectric host: the fireworks type picker, the
 * transparent-screen box with its storage permission, and the background dialog with its colour
 * picker and gallery choice. It also covers the camera request and the start and back buttons.
 * Dialogs are found through ShadowAlertDialog, and their rows are rebuilt from the list adapter.
 * Permission answers and gallery results are delivered by hand through the shadows, and values are
 * read back from the default preferences the screen writes.
 */
package com.jalbeza.app.fireworks.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalbeza.app.fireworks.R;
import com.jalbeza.app.fireworks.helpers.Preferences;
import com.larswerkman.holocolorpicker.ColorPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * NATIVE graphics gives bitmaps real pixels, so a picked picture can be decoded and compressed to
 * JPEG.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MenuActivityTest.ReadingMedia.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuActivityTest {

    /** Robolectric answers every getBitmap with a blank bitmap; this lets the framework read the Uri. */
    @Implements(MediaStore.Images.Media.class)
    public static class ReadingMedia {
        /**
         * Hands the call to the real framework method, which opens the Uri through the resolver
         * and decodes it.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) {
            // The @Direct reflector skips the installed shadow and runs the framework's own code,
            // so this does not call itself.
            return reflector(Media.class).getBitmap(resolver, uri);
        }

        @ForType(MediaStore.Images.Media.class)
        interface Media {
            @Static
            @Direct
            Bitmap getBitmap(ContentResolver resolver, Uri uri);
        }
    }

    /**
     * Requested when the transparent box is unchecked, then granted or denied per test.
     */
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private static MenuActivity openMenu() {
        return Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    /**
     * Returns the newest AlertDialog, which is an earlier one if the click showed none.
     */
    private static AlertDialog clickForDialog(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Builds the row fresh from the adapter, with no view to reuse, so its text can be read
     * without the list laying out.
     */
    private static TextView rowText(AlertDialog dialog, int position) {
        View row = dialog.getListView().getAdapter().getView(position, null, dialog.getListView());
        return row.findViewById(R.id.textViewItem);
    }

    /** A menu saved with the box unchecked, its background row tapped and the given row picked. */
    private static MenuActivity pickBackground(int item) {
        // Saved as false, so the background row is visible and tappable as soon as the menu opens.
        Preferences.putBoolean(RuntimeEnvironment.getApplication(), "is_transparent_screen", false);
        MenuActivity activity = openMenu();
        // Position 0 is Choose color and position 1 is Gallery.
        shadowOf(clickForDialog(activity.layoutBackground)).clickOnItem(item);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Answers the next start-for-result intent, a chooser, with RESULT_OK and the given Uri as
     * data; a null Uri sends a result with no data. The chooser is returned so the caller can
     * inspect the intent it wraps.
     */
    private static Intent galleryResult(MenuActivity activity, Uri uri) {
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
        return chooser;
    }

    /**
     * Types are saved 0-based and shown 1-based: row 4 stores 4 and shows "Fireworks 5" with
     * icon_fireworks05, and a newly opened menu restores that label.
     */
    @Test
    public void pickedTypeIsSavedShownAndRestored() {
        MenuActivity activity = openMenu();
        assertEquals("Fireworks 1", activity.textViewTypeOfFireworksItem.getText().toString());

        AlertDialog dialog = clickForDialog(activity.findViewById(R.id.layoutTypeOfFireworks));
        assertEquals(9, dialog.getListView().getAdapter().getCount());
        assertEquals("Fireworks 9", rowText(dialog, 8).getText().toString());
        shadowOf(dialog).clickOnItem(4);

        assertEquals(4, Preferences.getInteger(activity, "number_bomb", 0));
        assertEquals("Fireworks 5", activity.textViewTypeOfFireworksItem.getText().toString());
        assertEquals(R.drawable.icon_fireworks05, shadowOf(activity.imageViewTypeOfFireworksItem.getBackground()).getCreatedFromResId());
        assertEquals("Fireworks 5", openMenu().textViewTypeOfFireworksItem.getText().toString());
    }

    /**
     * The box starts checked with the row invisible. Unchecking only asks for storage and flips
     * the box back, keeping true saved. The grant then unchecks it, saves false and shows the row.
     */
    @Test
    public void uncheckingAsksForStorageAndAGrantShowsTheTappableBackgroundRow() {
        MenuActivity activity = openMenu();
        assertTrue(activity.checkBoxTransparentBackground.isChecked());
        assertEquals(View.INVISIBLE, activity.layoutBackground.getVisibility());

        activity.checkBoxTransparentBackground.setChecked(false);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{WRITE}, request.requestedPermissions);

        assertTrue(activity.checkBoxTransparentBackground.isChecked());
        assertTrue(Preferences.getBoolean(activity, "is_transparent_screen", false));

        // Granting in the shadow makes later permission checks report the permission held, before
        // the result is delivered.
        shadowOf(activity.getApplication()).grantPermissions(WRITE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(View.VISIBLE, activity.layoutBackground.getVisibility());
        assertFalse(activity.checkBoxTransparentBackground.isChecked());
        assertFalse(Preferences.getBoolean(activity, "is_transparent_screen", true));
        AlertDialog dialog = clickForDialog(activity.layoutBackground);
        assertEquals("Gallery", rowText(dialog, 1).getText().toString());
    }

    /**
     * With false saved, the box opens unchecked and the row visible; checking it saves true and
     * hides the row.
     */
    @Test
    public void boxSavedUncheckedGivesATappableBackgroundRowAfterRestart() {
        Preferences.putBoolean(RuntimeEnvironment.getApplication(), "is_transparent_screen", false);
        MenuActivity activity = openMenu();
        assertFalse(activity.checkBoxTransparentBackground.isChecked());
        assertEquals(View.VISIBLE, activity.layoutBackground.getVisibility());
        assertEquals("Choose color", rowText(clickForDialog(activity.layoutBackground), 0).getText().toString());

        activity.checkBoxTransparentBackground.setChecked(true);
        assertTrue(Preferences.getBoolean(activity, "is_transparent_screen", false));
        assertEquals(View.INVISIBLE, activity.layoutBackground.getVisibility());
    }

    /**
     * Choose color saves background choice 0 and opens the picker at black when no colour is
     * saved. Each new centre colour is saved at once, before OK, and OK only closes the dialog, so
     * a later opening starts at the saved blue.
     */
    @Test
    public void chooseColorOpensThePickerAtTheSavedColourAndSavesEachChange() {
        MenuActivity activity = pickBackground(0);
        assertEquals(0, Preferences.getInteger(activity, "number_background", -1));
        assertEquals("Choose color", activity.textViewBackgroundItem.getText().toString());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ColorPicker picker = dialog.findViewById(R.id.picker);
        assertEquals(Color.BLACK, picker.getOldCenterColor());
        assertTrue(picker.hasSaturationBar() && picker.hasSVBar());

        picker.setNewCenterColor(Color.BLUE);
        assertEquals(Color.BLUE, Preferences.getInteger(activity, "background_color", 0));
        ((Button) dialog.findViewById(R.id.buttonOkColor)).performClick();
        assertFalse(dialog.isShowing());

        pickBackground(0);
        assertEquals(Color.BLUE, ((ColorPicker) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.picker)).getOldCenterColor());
    }

    /**
     * A 40 by 20 PNG picked from the gallery must be re-encoded. The saved path ends in .jpg under
     * ZipperLock/photos in the external files directory, and the file starts with 0xFF 0xD8, the
     * JPEG start-of-image marker.
     */
    @Test
    public void galleryPictureIsSavedAsAJpegAndItsPathStored() throws Exception {
        File png = File.createTempFile("picked", ".png");
        png.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MenuActivity activity = pickBackground(1);
        Intent chooser = galleryResult(activity, Uri.fromFile(png));
        // The chooser carries the picker intent itself in EXTRA_INTENT.
        Intent picker = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());

        File saved = new File(Preferences.getString(activity, "background_gallery_path", null));
        assertEquals(new File(activity.getExternalFilesDir(null), "ZipperLock/photos"), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpg"));
        try (FileInputStream in = new FileInputStream(saved)) {
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    /**
     * An empty file cannot be decoded, and a result without a Uri has no picture. Both must show
     * the failed_to_read_photo toast and leave no path saved.
     */
    @Test
    public void anUnreadableOrMissingPictureShowsAToastAndSavesNothing() throws Exception {
        MenuActivity activity = pickBackground(1);
        File notAnImage = File.createTempFile("picked", ".png");
        notAnImage.deleteOnExit();
        galleryResult(activity, Uri.fromFile(notAnImage));
        assertEquals(activity.getString(R.string.failed_to_read_photo), ShadowToast.getTextOfLatestToast());
        // Clears the recorded toasts so the second check cannot pass on the first toast.
        ShadowToast.reset();

        galleryResult(pickBackground(1), null);
        assertEquals(activity.getString(R.string.failed_to_read_photo), ShadowToast.getTextOfLatestToast());
        assertNull(Preferences.getString(activity, "background_gallery_path", null));
    }

    /**
     * The camera permission is requested as soon as the menu opens; Start opens FireworksActivity
     * and back finishes the menu.
     */
    @Test
    public void cameraIsAskedForStartOpensFireworksAndBackFinishes() {
        MenuActivity activity = openMenu();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        activity.buttonStart.performClick();
        assertEquals(FireworksActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * A denied camera answer and a denied storage answer each show their own toast, and the row
     * stays invisible after the storage denial.
     */
    @Test
    public void deniedPermissionsShowToasts() {
        MenuActivity activity = openMenu();
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // At this point the last request is the camera one made when the menu opened.
        int cameraRequest = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(cameraRequest, new String[]{Manifest.permission.CAMERA}, denied);
        assertEquals("Cannot use Camera without permission.", ShadowToast.getTextOfLatestToast());

        activity.checkBoxTransparentBackground.setChecked(false);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, new String[]{WRITE}, denied);
        assertEquals("Cannot use gallery without permission.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, activity.layoutBackground.getVisibility());
    }
}
