/*
 * Adds one channel to, or removes it from, the subscribed set through the injected data source.
 * The request flag chooses the direction, and success is then reported with an empty response.
 */
package com.ixberix.yingji.module.home.news.channel.usecase;

import com.ixberix.yingji.bean.ChannelBean;
import com.ixberix.yingji.repository.channel.ChannelDataSource;

import net.obvitra.common.UseCase;

 public class SubScribeChannel extends UseCase<SubScribeChannel.RequestValues, SubScribeChannel.ResponseValues> {
     private ChannelDataSource mSource;

     public SubScribeChannel(ChannelDataSource source) {
         mSource = source;
     }

     @Override
     protected void executeUseCase(RequestValues requestValues) {
         ChannelBean channel = requestValues.getChannelBean();
         if (requestValues.isSubscribe()) {
             mSource.subscribeChannel(channel);
         } else {
             mSource.unSubscribeChannel(channel);
         }
         // onSuccess runs once the source call returns; an exception from the source skips it and
         // is not caught here.
         ResponseValues responseValues = new ResponseValues();
         getUseCaseCallback().onSuccess(responseValues);
     }

     public static class RequestValues implements UseCase.RequestValues {
         private ChannelBean mChannelBean;
         private boolean mIsSubscribe;

         /**
          * The boolean decides the action: pass true to subscribe the bean and false to
          * unsubscribe it.
          */
         public RequestValues(ChannelBean channelBean, boolean mIsSubscribe) {
             mChannelBean = channelBean;
             this.mIsSubscribe = mIsSubscribe;
         }

         public boolean isSubscribe() {
             return mIsSubscribe;
         }

         public ChannelBean getChannelBean() {
             return mChannelBean;
         }
     }

     public static class ResponseValues implements UseCase.ResponseValue {
     }
 }
