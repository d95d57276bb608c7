/*
 * Lets the user pick a gallery image or take a camera photo, then sends the file path to
 * CropActivity. The cropped result is shown on a second ViewFlipper page next to comment and email
 * fields. Uploading is a chain of Parse background saves: first the displayed image as JPEG, then
 * the thumbnail, then a "UserPhoto" row that references both files. When the row saves, a push is
 * sent and a thank-you dialog appears. Request codes tie each onActivityResult branch to the step
 * that started it, and formViewShown tracks the visible flipper page for back handling.
 */
package com.teltavik.worldrugbyconfex.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.teltavik.worldrugbyconfex.R;
import com.teltavik.worldrugbyconfex.utils.DaviesUtils;
import com.teltavik.worldrugbyconfex.utils.constant.MimeType;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParsePush;
import com.parse.SaveCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class UploadActivity extends AppCompatActivity {

    /**
     * Request codes that tell camera, gallery and crop results apart in onActivityResult.
     */
    private static final int IMAGE_TAKEN_INTENT = 0;
    private static final int IMAGE_PICKED_INTENT = 1;
    private static final int CROPPED_IMAGE_INTENT = 2;

    private ImageView img;
    private EditText commentEditText;
    private EditText emailEditText;
    private ViewFlipper vf;
    private ProgressDialog mProgress;

    /**
     * Set when the camera is launched, then read when the capture result arrives so its path can
     * be passed to cropping.
     */
    private File photoFile;
    private String imgFileName;
    /**
     * image is the cropped bitmap, scaled down to at most 612 px high. thumb is a 150x150 copy
     * made before that scaling.
     */
    private Bitmap image;
    private Bitmap thumb;
    /**
     * Assigned as each upload step starts and both read by commitParseObject.
     */
    private ParseFile imgFile;
    private ParseFile thumbFile;

    /**
     * True while the form page is shown, so back flips to the picker page instead of leaving.
     */
    private boolean formViewShown = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getSupportActionBar().hide();

        setContentView(R.layout.activity_upload);

        vf = (ViewFlipper) findViewById(R.id.upload_view_flipper);
        img = (ImageView) findViewById(R.id.upload_image_view);
        commentEditText = (EditText) findViewById(R.id.upload_comment_edit_text);
        emailEditText = (EditText) findViewById(R.id.upload_email_edit_text);
        // The camera may outlive this instance; the target file is kept across recreation.
        if (savedInstanceState != null) {
            photoFile = (File) savedInstanceState.getSerializable("photoFile");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("photoFile", photoFile);
    }

    /**
     * Click handler shared by the two choice buttons. It dispatches on the view id, and any other
     * id does nothing.
     */
    public void photoChoiceBtnsClick(View v) {
        switch (v.getId()) {
            case R.id.upload_gallery_btn:
                Intent galleryIntent = new Intent(Intent.ACTION_PICK);
                galleryIntent.setType(MimeType.IMAGE_MIME);
                startActivityForResult(galleryIntent, IMAGE_PICKED_INTENT);
                break;

            case R.id.upload_take_photo_btn:
                Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                String timeStamp = new SimpleDateFormat("yyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                // The capture file is named "IMG_" plus the timestamp plus ".jpg".
                imgFileName = "IMG_" + timeStamp + ".jpg";
                // The photo file lies in the public DCIM folder and is read back when the camera
                // returns.
                photoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), imgFileName);
                // The file is handed to the camera app as a FileProvider content URI. The
                // authority string must match a provider declared for the app, or getUriForFile
                // throws.
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.teltavik.worldrugbyconfex.provider", photoFile));
                startActivityForResult(takePhotoIntent, IMAGE_TAKEN_INTENT);
                break;
        }
    }

    public void uploadImageClick(View v) {
        // Indeterminate, cancelable dialog that stays open across the whole chain of saves.
        mProgress = ProgressDialog.show(this, "Please wait...", "Uploading Your Image", true, true);
        uploadImage();

    }

    /**
     * Resolves a content URI to a file path through the MediaStore DATA column. It returns null
     * when the query yields no row.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
        }
        cursor.close();
        return res;
    }

    /**
     * Scales image to exactly 150x150 without keeping its aspect ratio, so image must already be
     * decoded.
     */
    public Bitmap getThumbnail() {
        return Bitmap.createScaledBitmap(image, 150, 150, true);
    }

    /**
     * Reads the bitmap back from the ImageView and compresses it at JPEG quality 80. The thumbnail
     * upload starts only after this save succeeds.
     */
    private void uploadImage() {

        try {

            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            Bitmap bitmap = ((BitmapDrawable) img.getDrawable()).getBitmap();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bao);
            byte[] byteArray = bao.toByteArray();
            imgFile = new ParseFile("image.jpg", byteArray);
            imgFile.saveInBackground(new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    if (e == null) {
                        uploadThumb();
                    } else {
                        mProgress.dismiss();
                        DaviesUtils.showAlertDialog(UploadActivity.this, UploadActivity.this.getResources().getString(R.string.error_title), UploadActivity.this.getResources().getString(R.string.error_message), true);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads thumb at JPEG quality 100. It runs only after the main image saves, and the row is
     * committed only after this save succeeds.
     */
    private void uploadThumb() {
        try {
            ByteArrayOutputStream thumbBao = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, 100, thumbBao);
            byte[] thumbByteArray = thumbBao.toByteArray();
            thumbFile = new ParseFile("thumb.jpg", thumbByteArray);
            thumbFile.saveInBackground(new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    if (e == null) {
                        commitParseObject();
                    } else {
                        mProgress.dismiss();
                        DaviesUtils.showAlertDialog(UploadActivity.this, UploadActivity.this.getResources().getString(R.string.error_title), UploadActivity.this.getResources().getString(R.string.error_message), true);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Both imgFile and thumbFile are set by now, because this runs only from the thumbnail save
     * callback.
     */
    private void commitParseObject() {
        ParseObject imageUpload = new ParseObject("UserPhoto");
        imageUpload.put("imageName", "");
        imageUpload.put("comment", commentEditText.getText().toString());
        imageUpload.put("email", emailEditText.getText().toString());
        imageUpload.put("locked", "T");
        imageUpload.put("imageFile", imgFile);
        imageUpload.put("thumbFile", thumbFile);

        // The dialog is dismissed here once the row save finishes with either result, or above
        // when a file save fails.
        imageUpload.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                mProgress.dismiss();
                if (e == null) {
                    sendNewGalleryImagePush();
                    DaviesUtils.showThankYouDialog(UploadActivity.this);
                } else {
                    DaviesUtils.showAlertDialog(UploadActivity.this, UploadActivity.this.getResources().getString(R.string.error_title), UploadActivity.this.getResources().getString(R.string.error_message), true);
                }
            }
        });
    }

    /**
     * Sends the push to the named channel in the background without checking the result.
     */
    private void sendNewGalleryImagePush() {
        ParsePush push = new ParsePush();
        push.setChannel("newgalleryitem");
        push.setMessage("New photo added to CoC Gallery");
        push.sendInBackground();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Camera and gallery results both lead to CropActivity with a "path" extra. The crop
        // result brings the image back as bytes.
        switch (requestCode) {
            case IMAGE_TAKEN_INTENT:
                if (resultCode == RESULT_OK) {
                    Log.v("IMAGE_TAKEN", "Path: " + photoFile.getPath());
                    Intent cropIntent = new Intent(this, CropActivity.class);
                    cropIntent.putExtra("path", photoFile.getPath());
                    startActivityForResult(cropIntent, CROPPED_IMAGE_INTENT);
                }
                break;

            case IMAGE_PICKED_INTENT:
                if (resultCode == RESULT_OK) {
                    Log.v("IMAGE_PICKED", "Path: " + getRealPathFromURI(data.getData()));
                    Intent cropIntent = new Intent(this, CropActivity.class);
                    cropIntent.putExtra("path", getRealPathFromURI(data.getData()));
                    startActivityForResult(cropIntent, CROPPED_IMAGE_INTENT);
                }
                break;

            case CROPPED_IMAGE_INTENT:
                // The thumbnail is made from the full decode, and only after that is an image
                // taller than 612 px scaled to 612x612. Example: an 800x1000 crop gives a 150x150
                // thumb and a 612x612 display image, while a 500x400 crop stays as it is.
                if (resultCode == RESULT_OK) {
                    byte[] byteArray = data.getByteArrayExtra("image");
                    image = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                    thumb = getThumbnail();
                    if (image.getHeight() > 612) {
                        image = Bitmap.createScaledBitmap(image, 612, 612, true);
                    }
                    img.setImageBitmap(image);
                    // Flips to the form page and records it for onBackPressed.
                    vf.showNext();
                    formViewShown = true;
                } else if (resultCode == RESULT_CANCELED) {
                    // A cancelled crop shows an error, while a cancelled camera or gallery pick is
                    // silently ignored.
                    DaviesUtils.showAlertDialog(this, getResources().getString(R.string.error_title), getResources().getString(R.string.error_message), true);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {

        // Frees the bitmaps' pixel memory. Either field is still null if no crop finished.
        if (image != null) {
            image.recycle();
        }

        if (thumb != null) {
            thumb.recycle();
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // The first back returns from the form to the picker page, and a second back leaves the
        // activity.
        if (formViewShown) {
            vf.showPrevious();
            formViewShown = false;
        } else {
            super.onBackPressed();
        }
    }
}
