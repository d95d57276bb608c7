/*
 * Venue map screen. It loads a map fragment asynchronously; when the map is ready, it drops a
 * titled marker at fixed coordinates and zooms the camera to it. One button toggles between normal
 * and satellite map types, another hands the same point to an external app as a directions
 * destination, and a close button finishes the activity.
 */
package com.teltavik.worldrugbyconfex.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.teltavik.worldrugbyconfex.R;

public class MapActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Stays null until onMapReady assigns it, so any use must wait for that callback.
     */
    private GoogleMap mMap;

    private Button buttonSwitchType, buttonDirections;
    private ImageButton closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_ACTION_BAR);
        this.getSupportActionBar().hide();

        setContentView(R.layout.activity_map);
        initMap();
        initButtons();
        closeButton = (ImageButton) findViewById(R.id.close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    private void initMap() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map_frag);
        // The layout must hold a SupportMapFragment under map_frag, or this call throws;
        // onMapReady arrives later on the main thread.
        mapFragment.getMapAsync(this);
    }

    private void initButtons() {
        buttonSwitchType = (Button) findViewById(R.id.button_switch_type);
        buttonDirections = (Button) findViewById(R.id.button_directions);

        buttonSwitchType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map arrives in onMapReady; until then there is nothing to switch.
                if (mMap == null) {
                    return;
                }
                // Any type other than normal switches to normal. The button label always names the
                // type the next tap will switch to.
                if (mMap.getMapType() == GoogleMap.MAP_TYPE_NORMAL) {
                    mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    buttonSwitchType.setText("Normal");
                } else {
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    buttonSwitchType.setText("Satellite");
                }
            }
        });
        buttonDirections.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The daddr query sets the destination point for directions in whatever app
                // handles this URL.
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=51.519408, -0.169632"));
                // resolveActivity returns null when no installed app can handle the intent;
                // starting it anyway would throw, so a toast is shown instead.
                if (mapIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(mapIntent);
                } else {
                    Toast.makeText(MapActivity.this, "You need Google Maps for this feature", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        LatLng placeItsOn = new LatLng(51.519408, -0.169632);
        mMap.addMarker(new MarkerOptions().position(placeItsOn).title("Hilton London Metropole"));
        // Zoom 18 shows the area around the marker at building level, and moveCamera jumps there
        // without animation.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(placeItsOn, 18.0f));
    }
}
