/*
 * View contract: binding a presenter of type T and showing error or empty states.
 */
package net.obvitra.common;

public interface BaseView<T> {

    void bindPresenter(T presenter);

    void unbindPresenter();

    void showNetError();

    void showEmpty();

}
