/*
 * Stand-in for the rtti library's entry point (the library is not served by Maven Central).
 * On the JVM the type information comes from java.lang.reflect.
 */
package com.ixvofen.rtti.client;

public final class Rtti {

    private Rtti() {
    }

    public static RttiClass getTypeInfo(Class<?> type) {
        return new RttiClass(type);
    }
}
