/*
 * Gson exclusion strategy that makes Gson skip any class or field carrying IgnoreAnnotation; it
 * has effect only once registered on a GsonBuilder.
 */
package com.pridarel.socialsdk.model.annotation;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 *
 * 排除策略为修饰了{@link IgnoreAnnotation}的字段和类
 */
public class IgnoreAnnotationExclusionStrategy implements ExclusionStrategy {

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        if (null != clazz.getAnnotation(IgnoreAnnotation.class)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean shouldSkipField(FieldAttributes attributes) {
        // Only the annotation's presence counts; its absence keeps the field.
        if (null != attributes.getAnnotation(IgnoreAnnotation.class)) {
            return true;
        }
        return false;
    }
}
