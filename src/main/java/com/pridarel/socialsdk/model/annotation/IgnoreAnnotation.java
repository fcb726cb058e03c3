package com.pridarel.socialsdk.model.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自定义annotation,用于忽略字段
 * <p>
 *     使用注解
 *     {@link IgnoreAnnotationExclusionStrategy}使用
 *     {@link com.google.gson.Gson#fromJson(String, Class)}和{@link com.google.gson.Gson#toJson(Object)}
 *     时会将修饰了的字段忽略
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface IgnoreAnnotation {
}
