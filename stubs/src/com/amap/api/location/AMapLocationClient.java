// Stand-in for AMap's location service: fixes come from Android's LocationManager (the newest last
// known fix at once, then updates), once or every interval as the option says, on the main thread.
// Province, city, district, street and city code (postal code) come from
// android.location.Geocoder. Without a fix within one interval, or without permission, the
// listener gets an AMapLocation with a non-zero error code.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {

    private static boolean privacyShown;
    private static boolean privacyAgreed;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private Location lastFix;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation result = lastFix != null ? withAddress(lastFix)
                    : new AMapLocation("lbs", AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            if (option.onceLocation) {
                stopLocation();
            } else {
                handler.postDelayed(this, option.interval);
            }
            if (listener != null) {
                listener.onLocationChanged(result);
            }
        }
    };

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            boolean first = lastFix == null;
            lastFix = location;
            // the first fix is told at once; later ones at the next interval
            if (first && started) {
                handler.removeCallbacks(deliver);
                deliver.run();
            }
        }
    };

    /**
     * Like the real service, a client can only be made once the privacy policy was shown and agreed.
     */
    public AMapLocationClient(Context context) throws Exception {
        if (!privacyShown || !privacyAgreed) {
            throw new Exception("privacy policy not shown and agreed: call updatePrivacyShow and updatePrivacyAgree first");
        }
        this.context = context;
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        lastFix = null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (lastFix == null || last.getTime() > lastFix.getTime())) {
                    lastFix = last;
                }
                manager.requestLocationUpdates(provider, option.onceLocation ? 0 : option.interval, 0,
                        updates, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            stopLocation();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onLocationChanged(new AMapLocation("lbs", AMapLocation.ERROR_CODE_NO_PERMISSION));
                    }
                }
            });
            return;
        }
        handler.postDelayed(deliver, lastFix != null ? 0 : option.interval);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(deliver);
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(updates);
    }

    /**
     * Stops the client and lets go of its listener; a destroyed client is not started again.
     */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation withAddress(Location fix) {
        AMapLocation location = new AMapLocation(fix);
        if (!option.needAddress || !Geocoder.isPresent()) {
            return location;
        }
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                location.province = address.getAdminArea();
                location.city = address.getLocality();
                location.district = address.getSubLocality();
                location.street = address.getThoroughfare();
                location.cityCode = address.getPostalCode();
            }
        } catch (IOException | IllegalArgumentException e) {
            // the address stays unknown
        }
        return location;
    }
}
