/*
 * Stand-in for the Baidu location SDK (a device service, not to be had here): the listener a
 * LocationClient hands each fix to.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
