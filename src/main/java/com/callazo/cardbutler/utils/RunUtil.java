package com.callazo.cardbutler.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RunUtil {

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * One shared pool for background work; results must be posted back to the UI thread.
     */
    public static ExecutorService getExecutor() {
        return executor;
    }
}
