/*
 * Callbacks a screen exposes so presenters can drive loading indicators, dialogs, toasts, results
 * and error messages.
 */
package com.synelio.warehouse.mvp.base;

public interface IBaseView {
    void showLoaddingView(String str);

    void hideLoaddingView();

    void showLoaddingDialog(String str);

    void hideLoaddingDialog();

    void showResult(int what);

    void showToast(String str);

    void showErrorInfo(int errorResult, String str);
}
