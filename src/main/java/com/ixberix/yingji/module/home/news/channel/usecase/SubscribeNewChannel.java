/*
 * Stores a channel bean in the data source and then subscribes it at a given position, reporting
 * success with an empty response.
 */
package com.ixberix.yingji.module.home.news.channel.usecase;

import com.ixberix.yingji.bean.ChannelBean;
import com.ixberix.yingji.repository.channel.ChannelDataSource;

import net.obvitra.common.UseCase;

 public class SubscribeNewChannel extends UseCase<SubscribeNewChannel.RequestValues,SubscribeNewChannel.ResponseValues>{
     private ChannelDataSource mSource;

     public SubscribeNewChannel(ChannelDataSource source) {
         mSource = source;
     }

     @Override
     protected void executeUseCase(RequestValues requestValues) {
         ChannelBean bean = requestValues.getChannelBean();
         // The bean is saved before it is subscribed, so the subscribe call works on a channel the
         // source already holds.
         mSource.saveChannel(bean);
         // The position is passed unchanged; how out-of-range values are treated is decided by the
         // data source.
         mSource.subscribeChannel(bean,requestValues.getmPosition());
         ResponseValues responseValues = new ResponseValues();
         getUseCaseCallback().onSuccess(responseValues);
     }

     public static class ResponseValues implements UseCase.ResponseValue{
         //返回数据，扩展属性
     }

     public static class RequestValues implements UseCase.RequestValues{
         private ChannelBean mChannelBean;
         private int mPosition;
         public RequestValues(ChannelBean channelBean,int position) {
             mChannelBean = channelBean;
             mPosition = position;
         }

         public int getmPosition() {
             return mPosition;
         }

         /**
          * Package-private, so only classes in this package, such as this use case, can read the
          * bean.
          */
         ChannelBean getChannelBean(){
             return mChannelBean;
         }
     }
 }
