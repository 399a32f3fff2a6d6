/*
 * Runtime method annotation that InvocationImpl looks up by reflection; the value "isIntercept"
 * marks the gate-check method.
 */
package com.callazo.cardbutler.interc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface InterceptCommonFun {
    /**
     * 调用方法
     */
    String interceptValue();
}
