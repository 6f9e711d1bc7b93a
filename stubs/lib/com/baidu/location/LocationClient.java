// Stand-in for the unserved Baidu location SDK client, as a plain device service: start() reports a
// BDLocation to the registered listeners on the main thread, and again every scan span (when set to
// 1000 ms or more) until stop(). The fix is Android's last known GPS or network location when
// location permission is granted and one exists; otherwise the fixed position given by the system
// properties "cms.location.lat" / "cms.location.lng" (default 22.3193, 114.1694).
package com.baidu.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private static final double DEFAULT_LAT = 22.3193;
    private static final double DEFAULT_LNG = 114.1694;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = locate();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                if (!started) {
                    break;
                }
                listener.onReceiveLocation(location);
            }
            int span = option.getScanSpan();
            if (started && span >= 1000) {
                main.postDelayed(this, span);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        main.removeCallbacks(report);
        main.post(report);
    }

    public void stop() {
        started = false;
        main.removeCallbacks(report);
    }

    private BDLocation locate() {
        BDLocation result = new BDLocation();
        // Only Android's cached last-known fix is read. This stub never asks the system for a
        // fresh one, unlike the Baidu SDK, which runs its own positioning.
        Location fix = lastKnown();
        if (fix != null) {
            boolean gps = LocationManager.GPS_PROVIDER.equals(fix.getProvider());
            result.setLocType(gps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
            result.setLocTypeDescription(gps ? "GPS location successful" : "network location successful");
            // Coordinates are passed on as Android reports them (WGS84), whatever coordinate type
            // the options set, unlike the Baidu SDK, which converts them to that type.
            result.setLatitude(fix.getLatitude());
            result.setLongitude(fix.getLongitude());
            result.setRadius(fix.getAccuracy());
            if (fix.hasAltitude()) {
                result.setAltitude(fix.getAltitude());
            }
            result.setSpeed(fix.getSpeed() * 3.6f);
            result.setDirection(fix.getBearing());
            result.setTime(format(fix.getTime() > 0 ? fix.getTime() : System.currentTimeMillis()));
        } else {
            // With no fix, this stub still reports a successful network location at a fixed
            // position, where the Baidu SDK would report a failure code.
            result.setLocType(BDLocation.TypeNetWorkLocation);
            result.setLocTypeDescription("network location successful");
            result.setLatitude(property("cms.location.lat", DEFAULT_LAT));
            result.setLongitude(property("cms.location.lng", DEFAULT_LNG));
            result.setTime(format(System.currentTimeMillis()));
        }
        if (result.getLocType() == BDLocation.TypeNetWorkLocation) {
            result.setOperators(operatorName());
        }
        return result;
    }

    private Location lastKnown() {
        boolean fine = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean coarse = context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!fine && !coarse) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        try {
            Location gps = fine ? manager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
            if (gps != null) {
                return gps;
            }
            return manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private String operatorName() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String name = tm == null ? null : tm.getNetworkOperatorName();
            return name == null ? "" : name;
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static double property(String key, double fallback) {
        try {
            return Double.parseDouble(System.getProperty(key, String.valueOf(fallback)));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }
}
