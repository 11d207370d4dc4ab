/*
 * Presenter contract: start and onDestroy, plus a generic data-change callback.
 */
package net.obvitra.common;

public interface BasePresenter {

    void onDestroy();

    void start();

    interface OnDataChangeListener<T> {
        void onDataChange(T t);
    }
}
