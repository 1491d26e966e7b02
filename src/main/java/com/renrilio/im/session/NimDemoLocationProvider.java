/*
 * Supplies the chat's location feature from Android's own services. requestLocation takes the
 * newest cached fix from the system LocationManager and does not start a new fix. openMap hands a
 * coordinate to whatever installed app handles geo: links. Both report failures to the user with a
 * short toast rather than to the caller.
 */
package com.renrilio.im.session;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.widget.Toast;

import com.renrilio.imkit.location.LocationProvider;

/**
 * 地理位置：当前位置取自系统最近一次的定位，查看位置交给地图应用（geo: 链接）
 */
public class NimDemoLocationProvider implements LocationProvider {

    /**
     * Uses the newest last-known fix of the GPS and network providers; without the location
     * permission or any fix it tells the user and calls nothing back. The address is given as
     * "latitude,longitude".
     */
    @Override
    public void requestLocation(Context context, Callback callback) {
        // Either fine or coarse permission is enough. It stops only when both are missing, and the
        // callback is then never called.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(context, "没有定位权限", Toast.LENGTH_SHORT).show();
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = manager.getLastKnownLocation(provider);
            // Example: a GPS fix stamped 1000 ms and a network fix stamped 2000 ms leave the
            // network fix as best. A provider with no cached fix is skipped.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        if (best == null) {
            Toast.makeText(context, "无法获取当前位置", Toast.LENGTH_SHORT).show();
            return;
        }
        // Note the argument order: longitude comes first, while the address text puts latitude
        // first.
        callback.onSuccess(best.getLongitude(), best.getLatitude(), best.getLatitude() + "," + best.getLongitude());
    }

    @Override
    public void openMap(Context context, double longitude, double latitude, String address) {
        // For latitude 31.2, longitude 121.5 and address "A B", this gives
        // geo:31.2,121.5?q=31.2,121.5(A%20B). The address is encoded so that spaces in it stay
        // inside the query.
        Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude + "(" + Uri.encode(address) + ")");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // resolveActivity first checks that some app handles the link, since startActivity throws
        // when none does.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "没有可用的地图应用", Toast.LENGTH_SHORT).show();
        }
    }
}
