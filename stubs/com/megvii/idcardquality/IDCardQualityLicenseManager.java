// Stand-in for the Megvii ID-card quality licence holder: it never holds a licence, so the
// expiry it reports is always 0 (not granted). Makes no key.
package com.megvii.idcardquality;

import android.content.Context;

public class IDCardQualityLicenseManager {
    public IDCardQualityLicenseManager(Context context) {
    }

    /** Expiry of the held licence: 0, none is held. */
    public long a() {
        return 0;
    }

    /** The licence request for this device, as handed to the licence server. */
    public String a(String uuid) {
        return uuid;
    }
}
