/*
 * Stand-in for the rtti library's annotation (the library is not served by Maven Central).
 * Marks a class whose runtime type information is asked for; on the JVM, reflection gives it.
 */
package com.ixvofen.rtti.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface GenerateRtti {
}
