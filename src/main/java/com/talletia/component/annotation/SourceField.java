/*
 * Runtime-retained method annotation that names a source field, so reflection can read it at run
 * time.
 */
package com.talletia.component.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface SourceField {
	String sourceFieldName();
}
