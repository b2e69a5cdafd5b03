package com.baidu.location;

/** Stand-in for the Baidu location SDK's BDLocation: a result without a fix. */
public class BDLocation {
    /** Result type of a location request that found no position. */
    public static final int TypeNone = 0;

    private final double latitude;
    private final double longitude;
    private final String city;
    private final int locType;

    BDLocation(double latitude, double longitude, String city, int locType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }
}
