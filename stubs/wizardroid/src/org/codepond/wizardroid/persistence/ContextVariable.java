/*
 * Stand-in for wizardroid's ContextVariable (the library is not served by Maven Central).
 * Marks a wizard step field whose value is kept in the wizard context: it is saved when the step
 * is left and put back into every step with a field of the same name before that step is shown.
 */
package org.codepond.wizardroid.persistence;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ContextVariable {
}
