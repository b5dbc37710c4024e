/*
 * Keeps the view behind a WeakReference and, when none is bound or it was collected, returns a
 * proxy of the view interface instead, so getView callers need no null checks. The proxy is built
 * once, in the constructor, from the first type argument found on the generic superclass chain.
 */
package com.garmedex.mediationlayer.test.base;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BasePresenter<V extends BaseView> {

    private WeakReference<V> viewRef;

    private V fallbackView;

    protected BasePresenter() {
        try {
            // A class with no parameterized ancestor, or one whose argument is not a Class, fails
            // here as IllegalArgumentException.
            fallbackView = ProxyFactory.<V>createProxy(resolveViewClass());
        } catch (Exception e) {
            throw new IllegalArgumentException();
        }
    }

    @SuppressWarnings("unchecked")
    private Class<V> resolveViewClass() {
        Class<?> clazz = getClass();
        while (true) {
            Type superType = clazz.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                return (Class<V>) ((ParameterizedType) superType).getActualTypeArguments()[0];
            }
            clazz = clazz.getSuperclass();
        }
    }

    @CallSuper
    public void bind(@NonNull V view) {
        viewRef = new WeakReference<>(view);
    }

    @CallSuper
    public void unbind() {
        viewRef = null;
    }

    protected V getView() {
        V refView;
        if (viewRef == null || (refView = viewRef.get()) == null) {
            return fallbackView;
        }

        return refView;
    }
}
