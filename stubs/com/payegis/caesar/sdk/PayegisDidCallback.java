// Stand-in for the Payegis SDK: result of a device id request.
package com.payegis.caesar.sdk;

public interface PayegisDidCallback {
    void actionSucceed(PayegisDidMessage message);

    void actionFailed(PayegisDidMessage message);
}
