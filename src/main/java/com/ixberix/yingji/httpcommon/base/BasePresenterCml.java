/*
 * Base presenter that holds a view and a Context and prepares requests for it. Callers build a
 * params map with getParams, turn it into a JSON RequestBody with getRequestBody, and pass the
 * call's Observable through transform. transform unwraps the BaseEntity envelope into its data or
 * into an error for the view.
 */
package com.ixberix.yingji.httpcommon.base;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * @Description: 基础的P层
 */
public class BasePresenterCml<V extends BaseUI> {

    public V ui;
    public Context mContext;
    protected Gson gson = new Gson();

    public BasePresenterCml(V ui, Context mContext) {
        this.ui = ui;
        this.mContext = mContext;
    }

    /**
     * Whole seconds since the epoch, zero-padded to ten digits, so 999999999 becomes "0999999999".
     */
    protected static String getSecondTime() {
        return String.format("%010d", System.currentTimeMillis() / 1000);
    }


    protected RequestBody getRequestBody(Map<String, Object> paramsMap) {
        String paramsString = gson.toJson(paramsMap);
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), paramsString);
    }

    protected Map<String, Object> getParams() {
        return new HashMap<>();
    }

    /**
     * Subscribes on the IO scheduler and delivers on the main thread. Checks run in order: status
     * 1 gives data, status 0 is a re-login, then code 0 gives data and code 402 is a re-login.
     * Anything else fails with message, or with mes when message is empty. So status -1 with code
     * 0 still succeeds.
     */
    protected <T> Observable<T> transform(Observable<BaseEntity<T>> o) {
        return o.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap((Func1<BaseEntity<T>, Observable<T>>) entity -> {
                    if (entity == null) {
                        return Observable.error(new NetworkErrorException());
                    }
                    if (entity.status == 1) {
                        return Observable.just(entity.data);
                    } else if (entity.status == 0) {
                        return Observable.error(new ReLoginExcepTion(entity.message));
                    } else if (entity.code == 0) {
                        return Observable.just(entity.data);
                    } else if (entity.code == 402) {
                        return Observable.error(new ReLoginExcepTion(entity.mes));
                    } else {
                        return Observable.error(new WineChainExcepTion(TextUtils.isEmpty(entity.message) ? entity.mes : entity.message));
                    }
                });
    }
}
