// Stand-in for the Payegis SDK: status and message (the device id on success).
package com.payegis.caesar.sdk;

public class PayegisDidMessage {
    private final int status;
    private final String message;

    public PayegisDidMessage(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
