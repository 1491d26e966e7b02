/*
 * Contract for getting the current position and for showing a position on a map; coordinates
 * always go longitude first.
 */
package com.renrilio.imkit.location;

import android.content.Context;

/**
 * 地理位置提供者：取当前位置、在地图上查看位置
 */
public interface LocationProvider {

    interface Callback {
        void onSuccess(double longitude, double latitude, String address);
    }

    void requestLocation(Context context, Callback callback);

    void openMap(Context context, double longitude, double latitude, String address);
}
