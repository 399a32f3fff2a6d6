package com.megvii.demo;

public final class BuildConfig {
}
