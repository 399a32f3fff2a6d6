/*
 * Dynamic-proxy handler that runs a gate check before it forwards each call to the wrapped object.
 * The check is a public no-argument method on the target tagged InterceptCommonFun with the value
 * "isIntercept". When that method returns true, the call is swallowed and null is returned.
 */
package com.callazo.cardbutler.interc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Class Description: 代理是实现类
 * 用来通过反射调用类中的相应方法
 */

public class InvocationImpl implements InvocationHandler {
    //Interface Implementation-InvocationHandler
    private Object obj;
    public InvocationImpl(Object obj) {
        this.obj = obj;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (before()) {
            return null;
        }
        return method.invoke(obj, args); // 未被拦截时执行
    }

    /**
     * 方法用来调用自身调用invoke
     * 返回值来判断是否允许invoke
     * @return true 拦截，阻止跳过
     */
    private boolean before() throws Throwable {
        // getMethods also returns inherited public methods; with no tagged method found, before
        // returns false and the call goes through.
        Method[] methods = obj.getClass().getMethods();
        for(Method method : methods) {
            InterceptCommonFun annotation = method.getAnnotation(InterceptCommonFun.class);
            if(annotation != null) {
                if("isIntercept".equals(annotation.interceptValue())) {
                    return (boolean) method.invoke(obj);
                }
            }
        }

        return false;
    }
}
