// Stand-in for the Baidu location SDK's client, built on Android's own services: a fix is the
// device's newest last known position from LocationManager (any enabled provider), with its
// address from Geocoder when the option asks for one. Fixes are reported on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final LocationManager mLocationManager;
    // Made once, so a Robolectric test can give it addresses:
    // shadowOf((Geocoder) ReflectionHelpers.getField(client, "mGeocoder")).setFromLocation(...).
    private final Geocoder mGeocoder;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;
    // Counts stops, so a lookup begun before a stop reports nothing after it.
    private int mRun;

    private final Runnable mLocate = new Runnable() {
        @Override
        public void run() {
            locate();
        }
    };

    public LocationClient(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        mGeocoder = new Geocoder(context);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        mListeners.add(listener);
    }

    /**
     * Starts locating: a fix now, then one every scan span until stop. Calling it while started
     * changes nothing. A round that finds no position reports nothing.
     */
    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        locate();
    }

    public void stop() {
        mStarted = false;
        mRun++;
        mHandler.removeCallbacks(mLocate);
    }

    private void locate() {
        final LocationClientOption option = mOption;
        final int run = mRun;
        // The geocoder may go over the network, so the lookup runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BDLocation location = findLocation(option);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        report(location, option, run);
                    }
                });
            }
        }).start();
    }

    private void report(BDLocation location, LocationClientOption option, int run) {
        if (run != mRun) {
            return;
        }
        if (location != null) {
            for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onReceiveLocation(location);
            }
        }
        if (run == mRun && option.scanSpan > 0) {
            mHandler.postDelayed(mLocate, option.scanSpan);
        }
    }

    private BDLocation findLocation(LocationClientOption option) {
        Location newest = null;
        try {
            for (String provider : mLocationManager.getProviders(true)) {
                if (!option.openGps && LocationManager.GPS_PROVIDER.equals(provider)) {
                    continue;
                }
                Location last = mLocationManager.getLastKnownLocation(provider);
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
            }
        } catch (SecurityException e) {
            // No location permission: there is no position to report.
            return null;
        }
        if (newest == null) {
            return null;
        }
        BDLocation location = new BDLocation(newest.getLatitude(), newest.getLongitude());
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> addresses = mGeocoder.getFromLocation(newest.getLatitude(), newest.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    location.setAddress(address.getLocality(), address.getSubLocality(),
                            address.getThoroughfare(), address.getFeatureName());
                }
            } catch (IOException e) {
                // No address service reachable: the fix keeps its position only.
            }
        }
        return location;
    }
}
