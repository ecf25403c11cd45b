// Stand-in for the Baidu map SDK's BitmapDescriptor: names the image (resource id or asset); holds no bitmap.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    private final int resId;
    private final String assetName;
    private boolean recycled;

    BitmapDescriptor(int resId, String assetName) {
        this.resId = resId;
        this.assetName = assetName;
    }

    public int getResId() {
        return resId;
    }

    public String getAssetName() {
        return assetName;
    }

    public boolean isRecycled() {
        return recycled;
    }

    public void recycle() {
        recycled = true;
    }
}
