/*
 * Replaces the stored channel set with a caller-supplied list by passing it to the data source
 * given at construction.
 */
package com.ixberix.yingji.module.home.news.channel.usecase;

import com.ixberix.yingji.bean.ChannelBean;
import com.ixberix.yingji.repository.channel.ChannelDataSource;

import java.util.List;

import net.obvitra.common.UseCase;

 public class ResetChannels extends UseCase<ResetChannels.RequestValues, ResetChannels.ResponseValues> {
     /**
      * Injected through the constructor, so the caller chooses the backing store.
      */
     private ChannelDataSource mSource;

     public ResetChannels(ChannelDataSource source) {
         mSource = source;
     }

     @Override
     protected void executeUseCase(RequestValues requestValues) {
         // The list is handed over as received; how an empty or null list is treated is up to the
         // ChannelDataSource implementation.
         List<ChannelBean> channels = requestValues.getChannels();
         mSource.resetChannels(channels);
     }

     public static class RequestValues implements UseCase.RequestValues {
         private List<ChannelBean> mChannels;

         public RequestValues(List<ChannelBean> channels) {
             mChannels = channels;
         }

         public List<ChannelBean> getChannels() {
             return mChannels;
         }
     }

     public static class ResponseValues implements UseCase.ResponseValue {
     }
 }
