/*
 * Lets a presenter bind to and release a view of type T.
 */
package com.synelio.warehouse.mvp.base;

interface IBasePresenter<T extends IBaseView>{
    void attachView(T view);
    void detachView();
}
