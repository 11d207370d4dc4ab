/*
 * Adapts an RxJava Subscriber so callers implement three callbacks: onNext forwards each value to
 * _onNext, and onError sorts the throwable into a re-login, a server message, or a fixed message
 * chosen by kind. onCompleted does nothing.
 */
package com.ixberix.yingji.httpcommon.base;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

import rx.Subscriber;

/**
 * @Description: 统一处理请求结果：过期登录交给 reLogin，服务端提示与其它错误交给 _onError
 */
public abstract class DefaultSubscriber<T> extends Subscriber<T> {

    protected Gson g = new Gson();

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        // Order matters: SocketTimeoutException is an IOException, so it must be tested before the
        // IOException branch, or timeouts would show 网络连接失败.
        if (e instanceof ReLoginExcepTion) {
            reLogin(e.getMessage());
        } else if (e instanceof WineChainExcepTion) {
            _onError(e.getMessage());
        } else if (e instanceof SocketTimeoutException) {
            _onError("网络连接超时");
        } else if (e instanceof HttpException) {
            _onError("服务器异常");
        } else if (e instanceof JsonParseException) {
            _onError("数据解析错误");
        } else if (e instanceof IOException) {
            _onError("网络连接失败");
        } else {
            _onError("请求失败");
        }
    }

    public abstract void _onNext(T t);

    public abstract void _onError(String message);

    public abstract void reLogin(String message);
}
