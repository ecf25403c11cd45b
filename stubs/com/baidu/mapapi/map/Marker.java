// Stand-in for the Baidu map SDK's Marker: keeps position, icon, rotation and title.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    LatLng position;
    BitmapDescriptor icon;
    float rotate;
    String title;

    Marker() {
    }

    public LatLng getPosition() {
        return position;
    }

    /**
     * Only stores the new position, while the Baidu SDK's Marker also moves the marker drawn on
     * the map.
     */
    public void setPosition(LatLng position) {
        this.position = position;
    }

    public float getRotate() {
        return rotate;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
