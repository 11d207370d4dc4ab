/*
 * Shows channels in a four-column grid where subscribed channels can be dragged to reorder them
 * and tapping a channel subscribes it or closes the screen. The ItemTouchHelper callback sets the
 * drag rules: headers, unsubscribed channels and top channels stay fixed, and every finished drag
 * hands the subscribed and recommended lists to the presenter to save. The presenter arrives
 * through bindPresenter and is dropped in onDestroy, and initView only requests data if one is
 * already bound. Clicks and drags set mChannelChanged and mChannel, which decide in onDestroy
 * whether and with which id a sticky ChannelChangeEvent is posted.
 */
package com.ixberix.yingji.module.home.news.channel;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.NewsSubscribeAdapter;
import com.ixberix.yingji.bean.ChannelBean;
import com.ixberix.yingji.eventbus.ChannelChangeEvent;
import com.ixberix.yingji.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.template.BaseRecyclerFragment;
import net.obvitra.common.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class ChannelFragment extends BaseRecyclerFragment<NewsSubscribeAdapter>
        implements ChannelContract.View, View.OnClickListener, OnCustomClickListener {
    /**
     * 标题
     */
    private CommonTitleBar mTitleBar;

    /**
     * presenter
     */
    private ChannelContract.Presenter mPresenter;

    /**
     * 最近点击的频道
     */
    private ChannelBean mChannel;

    /**
     * 记录频道是否有改变
     */
    private boolean mChannelChanged;

    public ChannelFragment() {
        super(R.layout.frg_news_subscribe);
    }

    @Override
    protected NewsSubscribeAdapter generateAdapter() {
        // Registering the fragment as listener routes taps on item child views to
        // onCustomerListener.
        NewsSubscribeAdapter mAdapter = new NewsSubscribeAdapter(getContext(), new ArrayList<>());
        mAdapter.setListener(this);
        return mAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager getManager() {
        // Each row has four spans, and getSpanSize asks the adapter per position, so an item of
        // span 4 fills a whole row and one of span 1 takes a quarter of it.
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.getItemSpan(position);
            }
        });
        return layoutManager;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // mItemTouchHelper is created by a field initializer, so it already exists here; attaching
        // it is what enables dragging.
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);

        mTitleBar = new CommonTitleBar(rootView);
        mTitleBar.showTitleText("编辑频道");
        mTitleBar.getIvLeft().setVisibility(View.GONE);
        mTitleBar.showRightImage(R.mipmap.iv_close);
        mTitleBar.setRightClickListener(this);

        // Data is requested only if bindPresenter ran before initView; otherwise nothing is loaded
        // here.
        if (mPresenter != null) {
            mAdapter.showLoading(true);
            mPresenter.getData(true);
        }

        // Add and remove animations last 120 ms, and change and move animations last 250 ms.
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.getItemAnimator().setAddDuration(120);
        mRecyclerView.getItemAnimator().setChangeDuration(250);
        mRecyclerView.getItemAnimator().setMoveDuration(250);
        mRecyclerView.getItemAnimator().setRemoveDuration(120);
        ((SimpleItemAnimator)mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(true);
    }

    @Override
    public void bindPresenter(ChannelContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void unbindPresenter() {
        mPresenter = null;
    }

    @Override
    public void showEmpty() {
        mAdapter.showEmptyView(true);
    }

    @Override
    public void showNetError() {
        mAdapter.showNetError(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The event is sticky, so a subscriber that registers later still receives it. It carries
        // the last tapped channel's id when there is one and no id otherwise.
        if (mChannelChanged) {
            if (mChannel != null) {
                LogUtil.d("id = "+mChannel.getId());
                EventBus.getDefault().postSticky(new ChannelChangeEvent(mChannel.getId()));
            } else {
                EventBus.getDefault().postSticky(new ChannelChangeEvent());
            }
        }
        // After this, clearView skips saving because it checks for a presenter.
        unbindPresenter();
    }

    /**
     * ItemTouchHelper
     */
    private ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(
            new ItemTouchHelper.Callback() {

                // Zero flags make an item immovable. Only subscribed, non-top channels get all
                // four drag directions, and swiping is never enabled.
                @Override
                public int getMovementFlags(RecyclerView recyclerView,
                                            RecyclerView.ViewHolder viewHolder) {
                    int position = viewHolder.getAdapterPosition();

                    if (mAdapter.isHeader(position)) {
                        return makeMovementFlags(0, 0);
                    }

                    ChannelBean data = (ChannelBean) mAdapter.getItem(position);
                    if (!data.isMine() || data.isTop()) {
                        return makeMovementFlags(0, 0);
                    }

                    return makeMovementFlags(
                            ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                            , 0);
                }

                // The same rule applied to the drop target keeps a dragged channel from landing on
                // a header, a recommended channel or a top channel, so those keep their places.
                @Override
                public boolean canDropOver(
                        RecyclerView recyclerView
                        , RecyclerView.ViewHolder current
                        , RecyclerView.ViewHolder target) {

                    int position = target.getAdapterPosition();

                    if (mAdapter.isHeader(position)) {
                        return false;
                    }
                    ChannelBean data = (ChannelBean) mAdapter.getItem(position);
                    if (!data.isMine() || data.isTop()) {
                        return false;
                    }

                    return true;
                }

                @Override
                public boolean onMove(RecyclerView recyclerView,
                                      RecyclerView.ViewHolder start, RecyclerView.ViewHolder target) {
                    int start_position = start.getAdapterPosition();
                    int target_position = target.getAdapterPosition();

                    // onMove fires at each step as the item passes over targets, so one long drag
                    // can make several swaps before clearView runs.
                    mAdapter.exchangePosition(start_position, target_position);

                    return true;
                }

                @Override
                public void clearView(RecyclerView recyclerView,
                                      RecyclerView.ViewHolder viewHolder) {
                    super.clearView(recyclerView, viewHolder);

                    // Any exception from the refresh is printed and ignored, so the save below
                    // still runs.
                    try {
                        int current = viewHolder.getAdapterPosition();
                        mAdapter.notifyItemChanged(current);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The full order is saved on every drag release, even one that ends where it
                    // began, and the screen is marked as changed.
                    List<ChannelBean> mySubscribe = mAdapter.getMySubscribe();
                    List<ChannelBean> recommend = mAdapter.getRecommend();

                    if (mPresenter != null) {
                        mPresenter.saveLocalData(mySubscribe, recommend);
                        mChannelChanged = true;
                    }
                }

                // getMovementFlags never allows swiping, so this callback is not reached.
                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder,
                                     int direction) {

                }
            });

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Closing the activity leads to onDestroy, where a pending change event is posted.
        if (id ==R.id.iv_right) {
            getActivity().finish();
        }
    }

    @Override
    public void onCustomerListener(View view, int i) {
        // The click comes from a child view, so the containing item view and its holder are looked
        // up to get the adapter position.
        View itemView = mRecyclerView.findContainingItemView(view);
        int position = mRecyclerView.findContainingViewHolder(itemView).getAdapterPosition();
        final ChannelBean channelBean = (ChannelBean) mAdapter.getItem(position);

        int id = view.getId();
        if (id == R.id.tv_name) {
            // 订阅or进入频道
            mChannel = channelBean;
            if (!channelBean.isMine()) {
                mPresenter.subscribeChannel(channelBean);
            } else {
                getActivity().finish();
            }

        } else if (id == R.id.iv_delete) {
            // 退订
            mPresenter.unSubscribeChannel(channelBean);
        }

        // This is set for every click that reaches here, even one matching neither id, so
        // onDestroy will post an event.
        mChannelChanged = true;
    }

    @Override
    public void onErrorClick() {
        mAdapter.showLoading(true);
        // The retry passes false to getData, whereas the first load in initView passes true.
        mPresenter.getData(false);
    }

    @Override
    public void showListData(List list, boolean needScroll) {
        // Clearing first makes a reload replace the list instead of appending a second copy.
        if (!needScroll) {
            mAdapter.clearList();
        }

        mAdapter.addAllData(list);
    }

    @Override
    public void subscribe(ChannelBean channelBean) {
        // The bean is taken out of its current place and reinserted at the index the adapter
        // reports from getLastPosition.
        mAdapter.remove(channelBean);
        mAdapter.addData(mAdapter.getLastPosition(), channelBean);
    }

    @Override
    public void unSubscribe(ChannelBean channelBean) {
        mAdapter.remove(channelBean);
        // An unsubscribed bean is taken out and appended at the end of the list.
        mAdapter.addData(channelBean);
    }
}
