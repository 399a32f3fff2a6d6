package com.megvii.demo.location;

import android.util.Log;

class LocationTracker$1 implements Runnable {
    LocationTracker tracker;

    LocationTracker$1() {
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
