/*
 * Base for location listeners that can unregister themselves from a LocationManager and report
 * when no fix arrived. The listening and hasLocation flags are shared with the nested
 * NoLocationTimeout runnable. When it runs, it stops listening and calls onNoLocationFound only if
 * the tracker is still listening and has no location.
 */
package com.megvii.demo.location;

import android.location.LocationListener;
import android.location.LocationManager;
import android.util.Log;

public abstract class LocationTracker implements LocationListener {
    private LocationManager locationManager;
    boolean listening;
    boolean hasLocation;

    /**
     * Guarded by listening, so a second call only logs instead of removing updates again.
     */
    public final void stopListening() {
        if (this.listening) {
            Log.i("LocationTracker", "LocationTracked has stopped listening for location updates");
            this.locationManager.removeUpdates(this);
            this.listening = false;
            return;
        }
        Log.i("LocationTracker", "LocationTracked wasn't listening for location updates anyway");
    }

    public abstract void onNoLocationFound();

    static class NoLocationTimeout implements Runnable {
        LocationTracker tracker;

        NoLocationTimeout() {
        }

        @Override
        public void run() {
            if (!this.tracker.hasLocation && this.tracker.listening) {
                Log.i("LocationTracker", "No location found in the meantime");
                this.tracker.stopListening();
                this.tracker.onNoLocationFound();
            }
        }
    }
}
