package com.callazo.cardbutler;

public final class BuildConfig {
}
