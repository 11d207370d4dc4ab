/*
 * Generic Retrofit service in which every method takes its target through @Url, so one interface
 * serves all endpoints. Each reply is parsed into a BaseEntity of a raw JsonElement, and
 * BasePresenterCml.transform then unwraps it.
 */
package com.ixberix.yingji.httpcommon.http;

import com.ixberix.yingji.httpcommon.base.BaseEntity;
import com.google.gson.JsonElement;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * @Description: 项目接口类
 */
public interface IAppService {

    /**
     * Sends a prebuilt body, such as the JSON from getRequestBody.
     */
    @POST
    Observable<BaseEntity<JsonElement>> postCommon(@Url String url, @Body RequestBody body);

    /**
     * Sends the map as form-encoded fields instead of a body.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseEntity<JsonElement>> postCommon(@Url String url, @FieldMap Map<String, Object> paramsMap);

    /**
     * Uploads a single multipart part.
     */
    @Multipart
    @POST
    Observable<BaseEntity<JsonElement>> putFile(@Url String url, @Part MultipartBody.Part file);

    /**
     * Each map entry becomes a query parameter.
     */
    @GET
    Observable<BaseEntity<JsonElement>> getCommon(@Url String url, @QueryMap Map<String, Object> paramsMap);

    @GET
    Observable<BaseEntity<JsonElement>> getCommon(@Url String url);
}
