package com.lanmetro.util.viewbinder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Make it easy to bind layout resource with code view object
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface InterfaceElement {
	/**
	 * View id passed to findViewById. Runtime retention lets ElementBinder read it through
	 * reflection.
	 */
	public int id() default 0;
}
