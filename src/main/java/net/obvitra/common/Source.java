/*
 * Groups a one-argument mapping function type and a success-or-failure callback type.
 */
package net.obvitra.common;

public interface Source {


    interface Map<P, R> {
        R map(P p);
    }


    interface CallBack<T> {
        void onSuccess(T t);

        void onFail(Throwable t);
    }
}
