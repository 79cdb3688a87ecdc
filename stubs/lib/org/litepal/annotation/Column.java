// Stand-in for LitePal's Column annotation: marks a model field's column rules (nullable -> NOT NULL).
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /** False makes the column NOT NULL, so a save with a null value fails. */
    boolean nullable() default true;
}
