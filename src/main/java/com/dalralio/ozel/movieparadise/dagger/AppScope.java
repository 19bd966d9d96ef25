/*
 * Declares a custom Dagger scope annotation, kept at run time, for tagging scoped bindings.
 */
package com.dalralio.ozel.movieparadise.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface AppScope {

}
