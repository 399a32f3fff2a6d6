// Stand-in for the Megvii licence server client: it ALWAYS REFUSES. No licence is ever handed to
// the licence holder, so its expiry stays 0 and the app's licence check stays in force.
package com.megvii.licensemanager;

import android.content.Context;

import com.megvii.idcardquality.IDCardQualityLicenseManager;

public class Manager {
    public Manager(Context context) {
    }

    public void a(IDCardQualityLicenseManager licenseManager) {
    }

    /** Requests a licence: refused, so nothing is granted. */
    public String c(String request) {
        return null;
    }
}
