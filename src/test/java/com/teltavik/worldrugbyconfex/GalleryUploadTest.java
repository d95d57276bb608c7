/*
 * Robolectric tests of the photo-upload flow. The first test walks through the gallery, upload
 * screen, camera, crop, upload, thank-you dialog, gallery reload and image pager, and checks the
 * sizes and comment the server then returns. The second covers recreation while the camera is
 * open, a photo that was never written, and a denied storage permission. Each started intent is
 * taken from the shadow and built into the next activity, and results are fed back with
 * receiveResult. setUp runs before each test so that storage and FileProvider roots match.
 */
package com.teltavik.worldrugbyconfex;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.teltavik.worldrugbyconfex.entities.GalleryImage;
import com.teltavik.worldrugbyconfex.ui.activities.CropActivity;
import com.teltavik.worldrugbyconfex.ui.activities.GalleryImageActivity;
import com.teltavik.worldrugbyconfex.ui.activities.UploadActivity;
import com.teltavik.worldrugbyconfex.ui.fragments.GalleryFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GalleryUploadTest extends AppTestCase {

    /**
     * As on a device: public DCIM lies in the external storage (FileProvider's external-path root; its
     * roots are cached per JVM, so dropped), and a file that holds no image decodes to null.
     */
    @Before
    public void setUp() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
        // The private static root cache is reached by reflection. Once it is cleared, FileProvider
        // computes its roots again from the storage directory set just above.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Hosts the fragment and waits for its own gallery load, so none ends in a later test's app. */
    private static AppCompatActivity host(GalleryFragment fragment) throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its grid can be looked up on the next
        // line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final GridView grid = (GridView) activity.findViewById(R.id.gallery_grid_view);
        idleUntil(() -> grid.getAdapter() != null);
        return activity;
    }

    /** Take-photo button, camera returns RESULT_OK (writing jpeg unless null); returns the crop intent. */
    private static Intent takePhoto(UploadActivity upload, Bitmap jpeg) throws Exception {
        upload.findViewById(R.id.upload_take_photo_btn).performClick();
        Intent camera = shadowOf(upload).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        if (jpeg != null) {
            // The camera would write to this URI. The test writes the JPEG into public DCIM under
            // the URI's last path segment instead.
            Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            dir.mkdirs();
            try (FileOutputStream file = new FileOutputStream(new File(dir, out.getLastPathSegment()))) {
                jpeg.compress(Bitmap.CompressFormat.JPEG, 90, file);
            }
        }
        // The camera result carries no data intent; the photo is only the file written above.
        shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(upload).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        return crop;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void uploadedPhotoAppearsFirstInGallery() throws Exception {
        // With the permission granted, the new-photo button goes straight to the upload screen
        // instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppCompatActivity main = host(new GalleryFragment());
        final GridView grid = (GridView) main.findViewById(R.id.gallery_grid_view);
        // Row count before the upload, so the reload can be detected by growth.
        final int before = grid.getAdapter().getCount();

        main.findViewById(R.id.button_new_photo).performClick();
        Intent uploadIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        UploadActivity upload = Robolectric.buildActivity(UploadActivity.class, uploadIntent).setup().get();
        // An 800 by 600 photo. The crop result checked below is 600 high, and the stored image is
        // 600 square.
        Intent cropIntent = takePhoto(upload, Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888));
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropIntent).setup().get();
        crop.findViewById(R.id.crop_confirm_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        byte[] bytes = shadowOf(crop).getResultIntent().getByteArrayExtra("image");
        assertEquals(600, BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getHeight());

        // The crop's result intent, carrying the image bytes, goes back to UploadActivity as if
        // CropActivity had returned.
        shadowOf(upload).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        assertEquals(1, ((ViewFlipper) upload.findViewById(R.id.upload_view_flipper)).getDisplayedChild());
        // A unique comment identifies the new gallery row.
        String comment = "Great match " + System.nanoTime();
        ((EditText) upload.findViewById(R.id.upload_comment_edit_text)).setText(comment);
        ((EditText) upload.findViewById(R.id.upload_email_edit_text)).setText("fan@example.com");
        upload.findViewById(R.id.upload_button).performClick();
        // The upload completes asynchronously, and the thank-you AlertDialog appears only after it
        // succeeds.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog thanks = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your photo has been uploaded.", text(thanks.getWindow().getDecorView(), android.R.id.message));
        // As in DaviesUtils.showThankYouDialog, dismissing sets RESULT_OK and finishes the
        // activity. Idling the looper lets that dismiss listener run.
        thanks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(upload.isFinishing());

        // UploadActivity's result goes to the activity that started it, which makes the gallery
        // reload.
        shadowOf(main).receiveResult(uploadIntent, shadowOf(upload).getResultCode(), shadowOf(upload).getResultIntent());
        idleUntil(() -> grid.getAdapter().getCount() > before);
        // Position 0 must hold the new photo, so the newest image comes first.
        GalleryImage first = (GalleryImage) grid.getAdapter().getItem(0);
        assertEquals(comment, first.getComment());
        // The row points at the image (600 px square) and the thumbnail that the server now serves.
        assertEquals(600, BitmapFactory.decodeStream(new URL(first.getUrl()).openStream()).getWidth());
        assertEquals(150, BitmapFactory.decodeStream(new URL(first.getThumbUrl()).openStream()).getWidth());

        // Clicking the first cell starts GalleryImageActivity, and that intent is built into a
        // real activity so its comment line can be read.
        shadowOf(grid).performItemClick(0);
        Activity pager = Robolectric.buildActivity(GalleryImageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("Comment: " + comment, text(pager.getWindow().getDecorView(), R.id.gallery_image_comment_text_view));
    }

    @Test
    public void errorPaths() throws Exception {
        // Recreated while the camera is open, the screen still hands the photo's path to the crop.
        ActivityController<UploadActivity> recreated = Robolectric.buildActivity(UploadActivity.class).setup();
        recreated.get().findViewById(R.id.upload_take_photo_btn).performClick();
        Uri photo = shadowOf(recreated.get()).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Recreation goes through the kept controller, as after a configuration change, between
        // the camera launch and its result.
        recreated.recreate();
        // The result goes straight to the new instance, and the assertion shows it still knows the
        // photo's file name.
        shadowOf(recreated.get()).callOnActivityResult(0, Activity.RESULT_OK, null);
        assertTrue(shadowOf(recreated.get()).getNextStartedActivity().getStringExtra("path").endsWith(photo.getLastPathSegment()));

        // No photo was written, so the path that UploadActivity hands to CropActivity can't be read.
        UploadActivity upload = Robolectric.buildActivity(UploadActivity.class).setup().get();
        // jpeg is null, so the camera returns without any file being written.
        Intent cropIntent = takePhoto(upload, null);
        // Only create() runs. The crop finishes itself there with RESULT_CANCELED because the file
        // cannot be read.
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropIntent).create().get();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        // The cancelled crop result makes UploadActivity show a dialog with the generic error
        // message.
        shadowOf(upload).receiveResult(cropIntent, Activity.RESULT_CANCELED, null);
        assertEquals(upload.getString(R.string.error_message),
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));

        // Without the storage permission the button asks for it; a denial shows the toast.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Kept in a variable so the permission result can be passed to it directly.
        GalleryFragment gallery = new GalleryFragment();
        AppCompatActivity main = host(gallery);
        main.findViewById(R.id.button_new_photo).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Robolectric records the permission request as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        gallery.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("World Rugby needs permission to access your photos", ShadowToast.getTextOfLatestToast());
        // After the denial, no upload screen is started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
