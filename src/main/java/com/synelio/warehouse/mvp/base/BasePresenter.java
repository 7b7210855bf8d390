package com.synelio.warehouse.mvp.base;

/**
 * Base of the handover presenters: holds the attached view between attachView and detachView.
 * checkIsAttach guards each request against a presenter used without a view.
 */
public class BasePresenter<T extends IBaseView> implements IBasePresenter<T> {
    private T mView;

    @Override
    public void attachView(T view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    public T getView() {
        return mView;
    }

    public void checkIsAttach() {
        if (mView == null) {
            throw new IllegalStateException("view is not attached to the presenter");
        }
    }
}
