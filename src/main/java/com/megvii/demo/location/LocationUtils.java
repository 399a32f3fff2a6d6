package com.megvii.demo.location;

public class LocationUtils {
}
