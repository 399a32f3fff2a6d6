/*
 * Forwards the platform and share data chosen in the share dialog to its fragment's
 * shareToPlatform, so fragment must be set before onShare fires.
 */
package com.callazo.cardbutler.ui.fragment;

import com.callazo.cardbutler.ui.dialog.DialogShare;

class CommercialShareListener implements DialogShare.ButlerDialogShareListener {

    CommercialFragment fragment;

    @Override
    public void onShare(String platformName, String shareData) {
        fragment.shareToPlatform(platformName, shareData);
    }
}
