// Stand-in for AMap's map controller. Nothing is drawn: it keeps the markers, circles, lines,
// camera, zoom limits, map type, traffic flag and listeners, moves the camera and calls the
// listeners back. The my-location layer follows Android's LocationManager. Tests can read the state
// back (getMarkers, getCircles, getPolylines, getMapType, isTrafficEnabled) and act as the user
// with performMarkerClick and performScroll.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.MyTrafficStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NIGHT = 3;
    public static final int MAP_TYPE_NAVI = 4;

    private final TextureMapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.9042, 116.4074), 10, 0);
    private float minZoomLevel = 3;
    private float maxZoomLevel = 19;
    private int mapType;
    private boolean trafficEnabled;
    private boolean myLocationEnabled;
    private Location myLocation;

    private OnCameraChangeListener onCameraChangeListener;
    private AMapGestureListener gestureListener;
    private OnMyLocationChangeListener onMyLocationChangeListener;
    private OnMarkerClickListener onMarkerClickListener;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            myLocation = location;
            if (onMyLocationChangeListener != null) {
                onMyLocationChangeListener.onMyLocationChange(location);
            }
        }
    };

    AMap(TextureMapView mapView) {
        this.mapView = mapView;
        setMapType(MAP_TYPE_NORMAL);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Circle> getCircles() {
        return new ArrayList<>(circles);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public void reloadMap() {
        mapView.invalidate();
    }

    /**
     * The style is ignored in this stub, unlike AMap, which colours the traffic layer with it.
     */
    public void setMyTrafficStyle(MyTrafficStyle style) {
    }

    /**
     * The style is ignored in this stub, unlike AMap, which draws the my-location layer with it.
     */
    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        if (mapType == MAP_TYPE_SATELLITE) {
            mapView.setBackgroundColor(Color.rgb(0x3b, 0x5e, 0x3b));
        } else if (mapType == MAP_TYPE_NIGHT) {
            mapView.setBackgroundColor(Color.rgb(0x1c, 0x25, 0x33));
        } else if (mapType == MAP_TYPE_NAVI) {
            mapView.setBackgroundColor(Color.rgb(0xdc, 0xe6, 0xf0));
        } else {
            mapView.setBackgroundColor(Color.rgb(0xed, 0xea, 0xe2));
        }
    }

    public int getMapType() {
        return mapType;
    }

    public void setMaxZoomLevel(float zoom) {
        maxZoomLevel = zoom;
    }

    public void setMinZoomLevel(float zoom) {
        minZoomLevel = zoom;
    }

    public float getMaxZoomLevel() {
        return maxZoomLevel;
    }

    public float getMinZoomLevel() {
        return minZoomLevel;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /**
     * Applies the update at once (zoom kept within the limits) and tells the camera listener.
     */
    public void moveCamera(CameraUpdate update) {
        LatLng target = update.target != null ? update.target : cameraPosition.target;
        float zoom = update.zoom != null ? Math.max(minZoomLevel, Math.min(maxZoomLevel, update.zoom)) : cameraPosition.zoom;
        cameraPosition = new CameraPosition(target, zoom, cameraPosition.bearing);
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChange(cameraPosition);
            onCameraChangeListener.onCameraChangeFinish(cameraPosition);
        }
    }

    /**
     * Starts or stops following the device position through LocationManager.
     */
    public void setMyLocationEnabled(boolean enabled) {
        LocationManager manager = (LocationManager) mapView.getContext().getSystemService(Context.LOCATION_SERVICE);
        myLocationEnabled = enabled;
        if (manager == null) {
            return;
        }
        manager.removeUpdates(locationListener);
        if (!enabled) {
            return;
        }
        try {
            for (String provider : manager.getProviders(true)) {
                manager.requestLocationUpdates(provider, 2000, 0, locationListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // no location permission: the layer stays without a position
        }
    }

    /**
     * The last fix, or null while the layer is off or no fix is known.
     */
    public Location getMyLocation() {
        if (!myLocationEnabled) {
            return null;
        }
        if (myLocation == null) {
            LocationManager manager = (LocationManager) mapView.getContext().getSystemService(Context.LOCATION_SERVICE);
            try {
                for (String provider : manager.getProviders(true)) {
                    Location last = manager.getLastKnownLocation(provider);
                    if (last != null && (myLocation == null || last.getTime() > myLocation.getTime())) {
                        myLocation = last;
                    }
                }
            } catch (SecurityException e) {
                return null;
            }
        }
        return myLocation;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void setAMapGestureListener(AMapGestureListener listener) {
        gestureListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        onMyLocationChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    /**
     * A tap on the marker, as the user would make it; returns what the listener returned.
     */
    public boolean performMarkerClick(Marker marker) {
        return onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
    }

    /**
     * A finger drag of (distanceX, distanceY) pixels: the gesture listener hears it and the
     * camera pans the opposite way (256-pixel tiles at the current zoom).
     */
    public void performScroll(float distanceX, float distanceY) {
        if (gestureListener != null) {
            gestureListener.onDown(0, 0);
            gestureListener.onScroll(distanceX, distanceY);
        }
        double degreesPerPixel = 360 / (256 * Math.pow(2, cameraPosition.zoom));
        LatLng target = cameraPosition.target;
        double latitude = Math.max(-85, Math.min(85, target.latitude - distanceY * degreesPerPixel));
        moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(latitude, target.longitude + distanceX * degreesPerPixel)));
        if (gestureListener != null) {
            gestureListener.onUp(0, 0);
            gestureListener.onMapStable();
        }
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
