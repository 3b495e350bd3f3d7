// Stand-in for Baidu location's BDLocation: one fix from Android's LocationManager (coordinates as the
// provider gives them, not converted), or, with no fix, Baidu's error value: latitude and longitude
// Double.MIN_VALUE (4.9E-324) and locType TypeCriteriaException.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;

    private final double latitude;
    private final double longitude;
    private final float radius;
    private final int locType;

    BDLocation(double latitude, double longitude, float radius, int locType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy in metres, 0 when unknown. */
    public float getRadius() {
        return radius;
    }

    public int getLocType() {
        return locType;
    }
}
