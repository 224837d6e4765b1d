/*
 * Holds the attached view of type V. Subclasses reach it through getView and must expect null once
 * detachView has run.
 */
package com.talleza.lcd.presenter;

import com.talleza.lcd.activity.IBaseView;

/**
 * MVP 中 Presenter 的基类：界面创建时 attachView，销毁时 detachView。
 */
public abstract class BasePresenter<V extends IBaseView> {

    private V mView;

    /**
     * 绑定界面
     */
    public void attachView(V view) {
        this.mView = view;
    }

    /**
     * 解除绑定，之后 getView() 为 null
     */
    public void detachView() {
        this.mView = null;
    }

    protected V getView() {
        return mView;
    }
}
