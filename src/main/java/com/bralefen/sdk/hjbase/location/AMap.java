package com.bralefen.sdk.hjbase.location;

import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.Request.JsonObjectRequest;

/**
 * Finds the place at a point: keeps the coordinates in Location, asks the SDK server's map
 * service (map.getLocation) for the place's names, then tells the listener.
 */
public class AMap {
    final ILocationChange listener;

    public AMap(ILocationChange listener) {
        this.listener = listener;
    }

    public void start(double latitude, double longitude) {
        Location.setCoordinates(latitude, longitude);
        String url = HttpConstant.Other.location + "&lat=" + latitude + "&lng=" + longitude;
        HttpClient.addRequest(new JsonObjectRequest(url, new LocationResponseListener(this)));
    }
}
