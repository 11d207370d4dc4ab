/*
 * Hosts the city selection screen by copying the isFromWeather flag and city_position from its
 * launching intent into a new CityChannelFragment's arguments. It pairs that fragment with a
 * CityChannelPresenter, whose subscribe use case works on the disk channel data source.
 */
package com.ixberix.yingji.module.home.news.channel.city;

import android.os.Bundle;

import com.ixberix.yingji.ContainerActivity;
import com.ixberix.yingji.module.home.news.channel.usecase.GetCityChannel;
import com.ixberix.yingji.module.home.news.channel.usecase.SubscribeNewChannel;
import com.ixberix.yingji.repository.channel.disk.DiskChannelDataSource;

import net.obvitra.common.BasePresenter;

/**
 * 城市选择页面.
 *
 */

public class CityChannelActivity extends ContainerActivity<CityChannelFragment> {

    @Override
    protected CityChannelFragment getFragment() {
        // Missing extras fall back to false and -1, and the fragment reads the same keys with the
        // same defaults.
        boolean isFromWeather=getIntent().getBooleanExtra("isFromWeather",false);
        int cityPosition=getIntent().getIntExtra("city_position",-1);
        CityChannelFragment fragment = new CityChannelFragment();
        Bundle bundle=new Bundle();
        bundle.putBoolean("isFromWeather",isFromWeather);
        bundle.putInt("city_position",cityPosition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BasePresenter getPresenter() {
        // Builds the presenter over mFragment, so the fragment returned by getFragment must
        // already be stored there.
        return new CityChannelPresenter(mFragment,new GetCityChannel(), new SubscribeNewChannel
                (DiskChannelDataSource.getInstance()));
    }

    @Override
    protected String getTag() {
        return "city_channel";
    }

}
