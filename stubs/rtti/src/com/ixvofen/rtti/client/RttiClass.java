/*
 * Stand-in for the rtti library's class information (the library is not served by Maven
 * Central), backed by java.lang.reflect.
 */
package com.ixvofen.rtti.client;

public class RttiClass {

    private final Class<?> type;

    RttiClass(Class<?> type) {
        this.type = type;
    }

    /**
     * The public method of that name and parameter types, inherited ones included; a null list
     * of types means none. Throws NoSuchMethodException when there is no such method.
     */
    public RttiMethod getMethod(String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        return new RttiMethod(type.getMethod(name, parameterTypes == null ? new Class<?>[0] : parameterTypes));
    }
}
