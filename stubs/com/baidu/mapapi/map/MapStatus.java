// Stand-in for the Baidu map SDK's MapStatus: centre, zoom and the visible bounds worked out simply from them.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatus {
    public final LatLng target;
    public final float zoom;
    public final LatLngBounds bound;

    // A zoom of NaN or a null target means "not set" (a builder leaving them keeps the map's own).
    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
        this.bound = target == null || Float.isNaN(zoom) ? null : boundsAround(target, zoom);
    }

    // The view is taken as 1024 px (four 256 px tiles) across, each way: half a span is 720 / 2^zoom degrees.
    static LatLngBounds boundsAround(LatLng c, float zoom) {
        double half = 720 / Math.pow(2, zoom);
        return new LatLngBounds(new LatLng(c.latitude + half, c.longitude + half),
                new LatLng(c.latitude - half, c.longitude - half));
    }

    static float zoomFor(LatLngBounds b) {
        double span = Math.max(b.northeast.latitude - b.southwest.latitude, b.northeast.longitude - b.southwest.longitude);
        // Rounded down to 0.01 so that the bounds stay inside the view despite float rounding.
        double zoom = span <= 0 ? 21 : Math.floor(100 * Math.log(1440 / span) / Math.log(2)) / 100;
        return (float) Math.max(3, Math.min(21, zoom));
    }

    public static final class Builder {
        private LatLng target;
        private float zoom = Float.NaN;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom);
        }
    }
}
