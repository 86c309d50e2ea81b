package king.expand.ljwx.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.io.IOException;
import java.util.List;

/**
 * Keeps the device's position in the preferences the screens send with their requests:
 * "lontitude" and "latitude" (spelled as they are read), and the address line under "addr".
 * Needs the location permission.
 */
public class LocationUtil implements LocationListener {
    private static LocationUtil listener;
    private final Context context;

    private LocationUtil(Context context) {
        this.context = context;
    }

    /** Saves each enabled provider's last known position and listens for new ones (one listener at a time). */
    public static void start(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (listener != null) {
            manager.removeUpdates(listener);
        }
        listener = new LocationUtil(context.getApplicationContext());
        for (String provider : manager.getProviders(true)) {
            listener.onLocationChanged(manager.getLastKnownLocation(provider));
            manager.requestLocationUpdates(provider, 60000, 100, listener);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location == null) {
            return;
        }
        PreUtil.putString(context, "lontitude", location.getLongitude() + "");
        PreUtil.putString(context, "latitude", location.getLatitude() + "");
        try {
            List<Address> list = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (list != null && !list.isEmpty() && list.get(0).getAddressLine(0) != null) {
                PreUtil.putString(context, "addr", list.get(0).getAddressLine(0));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
