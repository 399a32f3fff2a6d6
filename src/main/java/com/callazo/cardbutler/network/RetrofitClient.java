package com.callazo.cardbutler.network;

public class RetrofitClient {

    /**
     * Declares no methods.
     */
    public interface OneCardAPI {
    }
}
