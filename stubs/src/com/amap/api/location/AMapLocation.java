// Stand-in for AMap's AMapLocation: an Android Location with an error code (LOCATION_SUCCESS
// when it is a real fix) and the place names found for it.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public static final int LOCATION_SUCCESS = 0;
    /** No location permission. */
    static final int ERROR_CODE_NO_PERMISSION = 12;
    /** No enabled provider, or no fix came in time. */
    static final int ERROR_CODE_FAILURE_LOCATION = 13;

    int errorCode = LOCATION_SUCCESS;
    String province;
    String city;
    String district;
    String street;
    String cityCode;

    public AMapLocation(Location location) {
        super(location);
    }

    AMapLocation(String provider, int errorCode) {
        super(provider);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getCityCode() {
        return cityCode;
    }
}
