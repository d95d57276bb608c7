/*
 * Shows a grid of photos fetched from the Parse "UserPhoto" class, limited to rows whose locked
 * value is "T" and ordered newest first. The fetched entries go into userGallery, which is shared
 * by the grid adapter and the tap handler. Tapping a cell opens GalleryImageActivity at that index
 * with the whole list. The upload button checks storage-write permission before launching
 * UploadActivity, and a successful upload triggers a fresh fetch. The inflated view is cached, so
 * returning to the fragment reuses it without fetching again.
 */
package com.teltavik.worldrugbyconfex.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.teltavik.worldrugbyconfex.R;
import com.teltavik.worldrugbyconfex.entities.GalleryImage;
import com.teltavik.worldrugbyconfex.ui.activities.GalleryImageActivity;
import com.teltavik.worldrugbyconfex.ui.activities.UploadActivity;
import com.teltavik.worldrugbyconfex.ui.adapter.GalleryGridViewAdapter;
import com.teltavik.worldrugbyconfex.utils.DaviesUtils;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

public class GalleryFragment extends Fragment {

    /**
     * Inflated once and reused on later onCreateView calls, which keeps the grid and its data
     * across view recreation.
     */
    private View view;
    private ProgressDialog mProgress;
    private GridView gridView;
    /**
     * Filled by processParsePhotoObjects, handed to the grid adapter, and sent whole with each
     * tap, so its indices match the grid positions.
     */
    private ArrayList<GalleryImage> userGallery = new ArrayList<>();
    /**
     * Request code for the storage permission prompt; onRequestPermissionsResult matches on it.
     */
    private static final int WRITE_EXTERNAL_RESULT = 105;

    /**
     * Request code for UploadActivity, checked in onActivityResult.
     */
    private final int UPLOAD_INTENT = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (view == null) {
            view = inflater.inflate(R.layout.fragment_gallery, container, false);
            ImageButton uploadButton = (ImageButton) view.findViewById(R.id.button_new_photo);
            uploadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("Gallery Fragment", "new Photo");
                    uploadBtnClick(v);
                }
            });
            initGridView();
            startParseDownload();
        } else {
            // The cached view is removed from container before it is returned, so that if it is
            // still a child there it can be attached again without an existing-parent error.
            container.removeView(view);
        }
        return view;
    }

    private void initGridView() {
        gridView = (GridView) view.findViewById(R.id.gallery_grid_view);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                Intent intent = new Intent(getActivity(), GalleryImageActivity.class);
                intent.putExtra("position", position);
                // The grid position is an index into this list, so the viewer can open at the
                // tapped photo.
                intent.putParcelableArrayListExtra("images", userGallery);
                startActivity(intent);
            }
        });
    }

    private void startParseDownload() {

        // Cleared first so that a refetch after an upload replaces the entries instead of
        // appending duplicates.
        userGallery.clear();

        // Stays up until the callback dismisses it, either in processParsePhotoObjects on success
        // or in the error branch.
        mProgress = ProgressDialog.show(getActivity(), "", "Please Wait");

        ParseQuery<ParseObject> query = ParseQuery.getQuery("UserPhoto");
        // The match is on the string "T", not a boolean.
        query.whereEqualTo("locked", "T");
        query.orderByDescending("createdAt");

        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> parseObjects, ParseException e) {
                if (e == null) {
                    processParsePhotoObjects(parseObjects);
                } else {
                    mProgress.dismiss();
                    // A fragment that has left its activity has no resources to show it with.
                    if (isAdded()) {
                        DaviesUtils.showAlertDialog(getActivity(), getResources().getString(R.string.error_title), getResources().getString(R.string.error_message), true);
                    }
                }
            }
        });
    }

    private void processParsePhotoObjects(List<ParseObject> list) {

        for (ParseObject photo : list) {
            ParseFile thumbFile = (ParseFile) photo.get("thumbFile");
            ParseFile fullFile = (ParseFile) photo.get("imageFile");
            String eventText = photo.getString("imageName");
            String comment = photo.getString("comment");
            // A missing name or comment becomes "", so later readers get a non-null string;
            // GalleryImageFragment, for example, compares the comment to "".
            if (eventText == null) eventText = "";
            if (comment == null) comment  = "";
            userGallery.add(new GalleryImage(thumbFile.getUrl(), fullFile.getUrl(), comment, eventText));
        }

        mProgress.dismiss();
        // A new adapter is created on every fetch, so the grid shows the rebuilt list from its
        // first cell.
        gridView.setAdapter(new GalleryGridViewAdapter(getActivity(), userGallery));
    }

    public void uploadBtnClick(View v) {
        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Without the permission, the upload is not started here; a grant is handled by the
        // WRITE_EXTERNAL_RESULT case of onRequestPermissionsResult.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_EXTERNAL_RESULT);
        } else {
            Intent i = new Intent(getActivity(), UploadActivity.class);
            startActivityForResult(i, UPLOAD_INTENT);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful upload refetches; a cancelled one leaves the grid as it was.
        if (requestCode == UPLOAD_INTENT && resultCode == Activity.RESULT_OK) {
            startParseDownload();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {

            case WRITE_EXTERNAL_RESULT:
                // An empty result array, for example from an interrupted request, is treated as a
                // denial; only the first entry is checked because one permission was requested.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Intent i = new Intent(getActivity(), UploadActivity.class);
                    startActivityForResult(i, UPLOAD_INTENT);
                } else {
                    Toast.makeText(getActivity(), "World Rugby needs permission to access your photos", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
