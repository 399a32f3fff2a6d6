/*
 * Has no members, and the private constructor stops code outside the class from creating
 * instances.
 */
package com.megvii.demo.constants;

public class StaticsConfig {

    private StaticsConfig() {
    }
}
