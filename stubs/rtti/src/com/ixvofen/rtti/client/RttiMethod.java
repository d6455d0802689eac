/*
 * Stand-in for the rtti library's method information (the library is not served by Maven
 * Central), backed by java.lang.reflect.
 */
package com.ixvofen.rtti.client;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class RttiMethod {

    private final Method method;

    RttiMethod(Method method) {
        this.method = method;
    }

    /**
     * Calls the method on target; a null argument list means none. What the method throws is
     * thrown on as it is.
     */
    public Object invoke(Object target, Object... args) throws Throwable {
        try {
            return method.invoke(target, args == null ? new Object[0] : args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
