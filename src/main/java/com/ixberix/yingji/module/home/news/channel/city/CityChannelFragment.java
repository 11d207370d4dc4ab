/*
 * Shows the city channels, pins the one matching the device's located city near the top, and
 * closes the screen when a city is picked or the close button is tapped. The presenter, bound
 * through bindPresenter, delivers the list to showListData. A Baidu LocationClient set up in
 * initLocation reports each fix to CustomListener, which stores the city under the "location"
 * preference and asks the presenter to reload, so showListData can match against it. Picking a
 * city saves it under "myCity", posts a ChannelChangeEvent and finishes the activity.
 */
package com.ixberix.yingji.module.home.news.channel.city;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.CityAdapter;
import com.ixberix.yingji.bean.ChannelBean;
import com.ixberix.yingji.eventbus.ChannelChangeEvent;
import com.ixberix.yingji.eventbus.CityChangeEvent;
import com.ixberix.yingji.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.template.BaseRefreshFragment;
import net.obvitra.common.template.DefaultLinerDecoration;
import net.obvitra.common.util.PreferencesUtil;
import net.obvitra.common.util.ToastUtil;
import net.obvitra.common.widget.refresh.Refresh;
import net.obvitra.common.widget.refresh.SwipeRefresh;

import org.greenrobot.eventbus.EventBus;

/**
 * 城市选择.
 *
 */

public class CityChannelFragment extends BaseRefreshFragment<CityAdapter> implements OnCustomClickListener,
        CityChannelContract.View {

    private CommonTitleBar mTitleBar;
    private CityChannelContract.Presenter mPresenter;
    /**
     * Created with the fragment so initLocation can register it; onDestroy unregisters it and sets
     * it to null.
     */
    private BDLocationListener mBDLocationListener = new CustomListener();
    /**
     * Created in initLocation and set to null in onDestroy, which is why later callers check it
     * for null first.
     */
    private LocationClient mLocationClient;
    /**
     * Request code passed to requestPermissions and checked in onRequestPermissionsResult to pick
     * out the location request.
     */
    protected static final int ACCESS_LOCATION = 101;
    /**
     * 是否从首页天气界面点击的
     */
    private boolean mIsFromWeather=false;

    private int mCityPosition;

    public CityChannelFragment() {
        super(R.layout.frg_city);
    }

    @Override
    protected CityAdapter generateAdapter() {
        CityAdapter adapter = new CityAdapter(getContext(), new ArrayList<>());
        adapter.setListener(this);
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        mIsFromWeather=bundle.getBoolean("isFromWeather",false);
        mCityPosition=bundle.getInt("city_position",-1);
        mTitleBar = new CommonTitleBar(rootView);
        mTitleBar.showTitleText("选择城市");
        // Closing posts a CityChangeEvent before finishing, so listeners hear of the close even
        // though no city was chosen.
        mTitleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new CityChangeEvent());
                getActivity().finish();
            }
        });
        mTitleBar.showRightImage(R.mipmap.iv_close);
        mTitleBar.showLeftText("");

        // Needs mPresenter already set, which the presenter's constructor does through
        // bindPresenter. The list loads here with whatever city is stored, and again after each
        // location fix.
        mPresenter.getCityChannels();
        // The client must exist before the branch below, or the later permission callback, starts
        // it.
        initLocation();
        if (ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // 没有定位权限，申请定位权限
            requestPermission(getString(R.string.mis_permission_rationale));
        } else {
            mLocationClient.start();
        }
    }

    @Override
    public void showListData(List data, boolean isrefresh) {
        // Rebuilds the rows in four parts: a placeholder, the bean matching the stored city if
        // any, a second placeholder, then the remaining beans. For example, with "宝鸡市" stored, the
        // 宝鸡 bean moves to the second row and is the only one selected. With no match, the pinned
        // row is absent and all beans follow the two placeholders.
        if (data != null) {
            List list = new ArrayList();
            list.add(new Object());
            String city = PreferencesUtil.getStringPreferences(getActivity(), "location");
            // With no stored location the match uses 西安市 instead, so a city is still pinned before
            // the first fix arrives.
            if (TextUtils.isEmpty(city)) {
                city = "西安市";
            }
            // Clears every selection, including the one the presenter sets, so only the matched
            // bean ends up selected.
            for (Object item : data) {
                if (item instanceof ChannelBean) {
                    ((ChannelBean) item).setSelect(false);
                }
            }
            Iterator iterator=data.iterator();
            while (iterator.hasNext()){
                Object city1=iterator.next();
                if(city1 instanceof ChannelBean){
                    ChannelBean bean=(ChannelBean)city1;
                    // Matching is by substring: the stored city name must contain the bean's class
                    // name. Only the first match is taken, and it is removed from data so it is
                    // not listed twice. This changes the caller's list, which therefore has to be
                    // modifiable.
                    if (!TextUtils.isEmpty(city) && city.contains(bean.getClassName())) {
                        list.add(bean);
                        bean.setSelect(true);
                        iterator.remove();
                        break;
                    }
                }
            }
            list.add(new Object());
            list.addAll(data);

            super.showListData(list, isrefresh);
        }
    }

    @Override
    protected void onRefreshData() {
        // Pull to refresh re-runs location; the rows reload only when the listener receives a fix.
        if (mLocationClient != null) {
            mLocationClient.start();
        }
    }

    @Override
    protected void onLoadMore() {
        // The city list arrives complete in one load, so load-more just hides the footer.
        mAdapter.showLoadingFooter(false);
    }

    @Override
    protected RecyclerView.ItemDecoration getDecoration() {
        return new DefaultLinerDecoration(2, 2, 0, 0);
    }

    @NonNull
    @Override
    protected Refresh getRefresh() {
        return new SwipeRefresh((SwipeRefreshLayout) rootView.findViewById(R.id.sp));
    }

    /**
     * 系统请求权限api
     */
    @SuppressLint("NewApi")
    private void requestPermission(String rationale) {
        // 提示用户开户权限
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // When a rationale should be shown, the request waits for the user to accept this
            // dialog; cancelling leaves the permission unrequested.
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.mis_location_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The fragment's own requestPermissions routes the answer to this
                            // fragment's onRequestPermissionsResult.
                            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                                    ACCESS_LOCATION);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    ACCESS_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == ACCESS_LOCATION) {
            // Only the first result is checked, since exactly one permission is requested under
            // this code.
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (mLocationClient != null) {
                    mLocationClient.start();
                }
            } else {
                // Denial only shows a toast; the list stays as loaded with the stored or default
                // city.
                ToastUtil.showToast("取消定位");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the client and unregisters the listener before both references are dropped.
        mLocationClient.stop();
        mLocationClient.unRegisterLocationListener(mBDLocationListener);
        mLocationClient = null;
        mBDLocationListener = null;
    }

    private void initLocation() {
        // Uses the application context, so the client is not handed the activity itself.
        mLocationClient = new LocationClient(getActivity().getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        //可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
        option.setCoorType("bd09ll");
        //可选，设置是否需要地址信息，默认不需要
        option.setIsNeedAddress(true);
        //可选，默认false,设置是否使用gps
        option.setOpenGps(true);
        //可选，默认false，设置是否需要位置语义化结果，可以在BDLocation
        //.getLocationDescribe里得到，例如位置在北京市北饭乐村
        option.setIsNeedLocationDescribe(true);
        // These remaining options are set to false explicitly rather than left at the library
        // defaults.
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        // The address option above is what lets CustomListener read a city name from each fix.
        mLocationClient.setLocOption(option);
        // 注册监听函数
        mLocationClient.registerLocationListener(mBDLocationListener);
    }

    @Override
    public void onCustomerListener(View view, int position) {
        // Only taps on the city name select a city, and the row is cast to ChannelBean, so
        // placeholder rows must never report this view id.
        if (view.getId() == R.id.tv_city_name) {
            ChannelBean bean = (ChannelBean) mAdapter.getItem(position);
            // Saved under "myCity", a key separate from the located city kept under "location".
            PreferencesUtil.setPreferences(ProjectApplication.getInstance(), "myCity", bean.getClassName());
            ChannelChangeEvent event = new ChannelChangeEvent();
            event.name = bean.getClassName();
            event.channelId = bean.getId();
            // Listeners receive both the city name and its channel id before this screen closes.
            EventBus.getDefault().post(event);
            getActivity().finish();
        }
    }

    @Override
    public void bindPresenter(CityChannelContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void unbindPresenter() {
        this.mPresenter = null;
    }

    @Override
    public void subscribeSuccess(int id) {
        // 发出订阅栏目事件.
        ChannelChangeEvent event = new ChannelChangeEvent(id);
        // The event carries only the id supplied by the presenter.
        EventBus.getDefault().post(event);
        getActivity().finish();
    }

    private class CustomListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix is ignored, leaving the stored city and the list unchanged.
            if (location == null)
                return;
            // The city is stored before the reload because showListData reads this preference to
            // choose the pinned city.
            PreferencesUtil.setPreferences(getActivity(), "location", location.getCity());
            // Tells the adapter that a location has been received.
            mAdapter.isLocation(true);
            mPresenter.getCityChannels();
        }
    }
}
