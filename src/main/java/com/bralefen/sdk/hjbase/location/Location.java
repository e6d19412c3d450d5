package com.bralefen.sdk.hjbase.location;

import android.text.TextUtils;

/**
 * The device's last known place: its coordinates and the names AMap found for them. Empty until
 * a place is known.
 */
public class Location {
    private static double latitude;
    private static double longitude;
    private static String province = "";
    private static String city = "";
    private static String district = "";
    private static String loc = "";

    static synchronized void setCoordinates(double lat, double lng) {
        latitude = lat;
        longitude = lng;
    }

    static synchronized void setPlace(String provinceName, String cityName, String districtName, String address) {
        province = provinceName == null ? "" : provinceName;
        city = cityName == null ? "" : cityName;
        district = districtName == null ? "" : districtName;
        loc = address == null ? "" : address;
    }

    public static synchronized double getLatitude() {
        return latitude;
    }

    public static synchronized double getLongtitude() {
        return longitude;
    }

    public static synchronized String getLocationProvince() {
        return province;
    }

    public static synchronized String getLocationCity() {
        return city;
    }

    public static synchronized String getLocationDistrict() {
        return district;
    }

    /** The full address. */
    public static synchronized String getLocationLoc() {
        return loc;
    }

    /** The place a live carries: the city, else the province. */
    public static synchronized String getLocation() {
        return TextUtils.isEmpty(city) ? province : city;
    }

    /** The place shown on a picture or live: city and district. */
    public static synchronized String getPictureVideoLocation() {
        String place = getLocation();
        if (!TextUtils.isEmpty(district) && !district.equals(place)) {
            place = place + " " + district;
        }
        return place;
    }
}
