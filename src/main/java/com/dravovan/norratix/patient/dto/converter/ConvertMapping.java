/*
 * Runtime-retained field annotation; each string names a target as "SimpleClassName.fieldName",
 * and GenerateConverter reads it by reflection.
 */
package com.dravovan.norratix.patient.dto.converter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 对象中的转换映射
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ConvertMapping {
    String[] value();
}
