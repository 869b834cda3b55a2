package com.activeandroid.annotation;

// Stand-in for ActiveAndroid's com.activeandroid.annotation.Table (the library is not served by
// Maven Central): names the SQLite table that stores a Model class.

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    String name();
}
