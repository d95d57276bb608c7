package com.teltavik.worldrugbyconfex.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.teltavik.worldrugbyconfex.R;

import java.io.ByteArrayOutputStream;

/**
 * Shows the picture at the "path" extra; confirm returns its centre square as JPEG bytes in the
 * "image" extra with RESULT_OK. Back, or a path that cannot be read, returns RESULT_CANCELED.
 */
public class CropActivity extends AppCompatActivity {

    /**
     * Longest side kept when decoding. The bytes travel back in an Intent, so the square has to
     * stay well under the binder limit; UploadActivity scales it to 612 px anyway.
     */
    private static final int MAX_SIZE = 1024;

    private Bitmap bitmap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_ACTION_BAR);
        this.getSupportActionBar().hide();

        String path = getIntent().getStringExtra("path");
        if (path != null) {
            bitmap = decodeFile(path);
        }
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        setContentView(R.layout.activity_crop);
        ImageView imageView = (ImageView) findViewById(R.id.crop_image_view);
        imageView.setImageBitmap(bitmap);

        Button confirmButton = (Button) findViewById(R.id.crop_confirm_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                returnCroppedImage();
            }
        });
    }

    /**
     * Reads the size first, then decodes with the power-of-two sample size that brings both sides
     * down to MAX_SIZE or less. Returns null when the file cannot be decoded.
     */
    private Bitmap decodeFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int sampleSize = 1;
        while (options.outWidth / sampleSize > MAX_SIZE || options.outHeight / sampleSize > MAX_SIZE) {
            sampleSize *= 2;
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    private void returnCroppedImage() {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);

        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        square.compress(Bitmap.CompressFormat.JPEG, 90, bao);

        Intent data = new Intent();
        data.putExtra("image", bao.toByteArray());
        setResult(RESULT_OK, data);
        finish();
    }
}
