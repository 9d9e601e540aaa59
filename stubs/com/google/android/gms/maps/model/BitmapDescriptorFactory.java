// Stand-in for Google Play services' BitmapDescriptorFactory: wraps a drawable resource id; loads no bitmap.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
