/*
 * Stand-in for the Baidu location SDK: one fix, the platform's android.location.Location with
 * the address the platform Geocoder gives for it (when the option asks for one).
 */
package com.baidu.location;

import android.location.Address;
import android.location.Location;

public class BDLocation {

    private final Location location;
    private final Address address;

    BDLocation(Location location, Address address) {
        this.location = location;
        this.address = address;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    /** The street of the fix, or null without an address. */
    public String getRoadLocString() {
        return address == null ? null : address.getThoroughfare();
    }

    /** The named place at the fix, or null without an address. */
    public String getLocationDescribe() {
        return address == null ? null : address.getFeatureName();
    }

    /** The address line of the fix, or null without an address. */
    public String getAddrStr() {
        return address == null ? null : address.getAddressLine(0);
    }
}
