/*
 * Creates the presenter by reflection from the subclass's first generic argument. The layout is
 * set before the activity is bound to the presenter, and the presenter is unbound in onDestroy
 * before the framework teardown.
 */
package com.garmedex.mediationlayer.test.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.reflect.ParameterizedType;

/**
 * An Activity bound to a presenter made from its first type argument. The presenter is bound in
 * onCreate, before the subclass goes on, and unbound in onDestroy.
 */
public abstract class BaseActivity<P extends BasePresenter<V>, V extends BaseView> extends Activity {

    private P presenter;

    @LayoutRes
    protected abstract int getLayoutResId();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        try {
            // This works only when the concrete activity directly extends BaseActivity with
            // concrete type arguments. A further subclass, a raw type, or a presenter with no
            // accessible no-argument constructor throws, and the exception is rethrown as
            // IllegalStateException.
            presenter = ((Class<P>) ((ParameterizedType) getClass().getGenericSuperclass())
                    .getActualTypeArguments()[0]).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // An unchecked cast: the activity must itself implement V.
        presenter.bind((V) this);
    }

    @Override
    protected void onDestroy() {
        // Unbound before super.onDestroy runs.
        presenter.unbind();
        super.onDestroy();
    }

    @NonNull
    protected P getPresenter() {
        return presenter;
    }
}
