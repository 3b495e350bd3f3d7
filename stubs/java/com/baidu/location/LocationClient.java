// Stand-in for Baidu location's LocationClient over Android's LocationManager: start() (taking the options
// set until it runs on the main thread) listens to the enabled providers and tells the registered listeners
// the newest fix on the main thread, then again every scan span, until stop(); with no fix (or no permission)
// they get Baidu's error value (see BDLocation).
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final String TAG = "LocationClient";
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private Location mLastFix;
    private boolean mStarted;

    private final LocationListener mUpdates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            keep(location);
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
    };

    private final Runnable mDeliver = new Runnable() {
        @Override
        public void run() {
            // Only the GPS and network types come out here, picked by provider name, while the
            // real SDK also reports other types such as cached or offline fixes and server errors.
            BDLocation location = mLastFix == null
                    ? new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE, 0, BDLocation.TypeCriteriaException)
                    : new BDLocation(mLastFix.getLatitude(), mLastFix.getLongitude(), mLastFix.getAccuracy(),
                    LocationManager.GPS_PROVIDER.equals(mLastFix.getProvider())
                            ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
            for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onReceiveLocation(location);
            }
            if (mOption.scanSpan >= 1000) {
                mHandler.postDelayed(this, mOption.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        mContext = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Fixes come straight from Android's LocationManager, whereas the real
                // LocationClient gets them from the SDK's own location service, which the app
                // declares in its manifest.
                LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
                for (String provider : manager.getProviders(true)) {
                    if (provider.equals(LocationManager.GPS_PROVIDER) && !mOption.openGps) {
                        continue;
                    }
                    try {
                        keep(manager.getLastKnownLocation(provider));
                        manager.requestLocationUpdates(provider, Math.max(mOption.scanSpan, 1000), 0, mUpdates,
                                Looper.getMainLooper());
                    } catch (SecurityException e) {
                        Log.e(TAG, "no location permission for " + provider);
                    }
                }
                mDeliver.run();
            }
        });
    }

    /** Stops listening to the providers and drops the pending start and fixes. */
    public void stop() {
        mStarted = false;
        mHandler.removeCallbacksAndMessages(null);
        ((LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(mUpdates);
    }

    private void keep(Location location) {
        if (location != null && (mLastFix == null || location.getTime() >= mLastFix.getTime())) {
            mLastFix = location;
        }
    }
}
