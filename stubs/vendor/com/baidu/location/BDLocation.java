// Stand-in for the Baidu location SDK's fix: a position and the address found for it (fields
// stay null when no address is known).
package com.baidu.location;

public class BDLocation {

    private final double mLatitude;
    private final double mLongitude;
    private String mCity;
    private String mDistrict;
    private String mStreet;
    private String mBuildingName;

    BDLocation(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    void setAddress(String city, String district, String street, String buildingName) {
        mCity = city;
        mDistrict = district;
        mStreet = street;
        mBuildingName = buildingName;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getCity() {
        return mCity;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public String getStreet() {
        return mStreet;
    }

    public String getBuildingName() {
        return mBuildingName;
    }

    /** Android's Geocoder gives no floor, so this stays null. */
    public String getFloor() {
        return null;
    }
}
