/*
 * Runtime-retained class marker whose command code BaseInfo.convert reads and writes as the second
 * 4-byte header field.
 */
package com.obmevia.libreplaydecode.annotation;

import com.obmevia.libreplaydecode.global.CommondKeys;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface DataReflectObject {
    CommondKeys.CommondCode commondCode();

    Class reflectClass() default Object.class;
}
