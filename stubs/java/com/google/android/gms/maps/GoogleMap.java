// Stand-in for Google Maps' GoogleMap: keeps type, camera and markers and shows them as text.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public final class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private int mapType = MAP_TYPE_NORMAL;
    private CameraUpdate camera;
    private final ArrayList<MarkerOptions> markers = new ArrayList<>();
    private TextView view;

    GoogleMap() {
    }

    /** Binds the map to the fragment's (new) view. */
    void setView(TextView view) {
        this.view = view;
        render();
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
        render();
    }

    /**
     * Returns nothing in this stub, unlike Google Maps, whose addMarker returns the added Marker.
     */
    public void addMarker(MarkerOptions options) {
        markers.add(options);
        render();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
        render();
    }

    private void render() {
        // Every type but satellite, terrain or hybrid included, shows as normal.
        StringBuilder text = new StringBuilder("Map (" + (mapType == MAP_TYPE_SATELLITE ? "satellite" : "normal") + ")");
        if (camera != null) {
            text.append("\nCamera: ").append(camera.target).append(" zoom ").append(camera.zoom);
        }
        for (MarkerOptions marker : markers) {
            text.append("\nMarker: ").append(marker.getTitle()).append(" at ").append(marker.getPosition());
        }
        view.setText(text);
    }
}
