/*
 * Lays out a grid of topic class tags for a TopicClassListBean row. onBindViewHolder copies the
 * bean's tag list, pads it to fill whole rows of getCos columns, and hands it to the holder's
 * column-based init. That init rebuilds the rows from scratch on every bind and hides the padding.
 * Tapping a tag posts a TopicClassEvent carrying the first bean of the same name on the default
 * EventBus. The holder also has a flow-layout variant that wraps tags by measured width against
 * the screen width.
 */
package com.ixberix.yingji.adapter.delegate;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.TopicClassListBean;
import com.ixberix.yingji.bean.TopicDetailClassBean;
import com.ixberix.yingji.eventbus.TopicClassEvent;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.delegate.AdapterDelegate;

import org.greenrobot.eventbus.EventBus;

public class TopicClassAdapterDelegate extends AdapterDelegate<List> {

    public TopicClassAdapterDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        Object item = items.get(position);
        return item.getClass().isAssignableFrom(TopicClassListBean.class);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new TopicClassHolder(mInflater.inflate(R.layout.item_topic_class, parent, false));
    }

    /**
     * Shared by all binds of this delegate, so each bind resets it to false before padding decides
     * it.
     */
    private boolean hide = false;
    @Override
    protected void onBindViewHolder(@NonNull List items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        TopicClassHolder topicClassHolder = (TopicClassHolder) holder;
        TopicClassListBean bean = (TopicClassListBean) items.get(position);
        int total = bean.getList().size();
        int cos = bean.getCos();
        // A zero size or zero column count skips padding, which also avoids a modulo by zero and
        // get(-1). If the tag count does not fill the last row, the last tag is appended to a copy
        // of the list until it does. For example, 5 tags with 3 columns become 6, giving two full rows.
        hide = false;
        // The padding goes into a copy, so the bean's own list keeps only its real tags across
        // rebinds.
        List<TopicDetailClassBean> list = new ArrayList<>(bean.getList());
        if(total != 0 && cos != 0){
            while(list.size() % cos != 0){
                // Each padding entry is the same object as the last real tag, which is how init
                // later finds where the padding starts.
                list.add(list.get(total - 1));
                hide = true;
            }
        }
        topicClassHolder.init(list, bean.getCos(), hide);
    }

    static class TopicClassHolder extends AbstractViewHolder{

        private LinearLayout ll_parent = (LinearLayout) getView(R.id.ll_parent);
        public TopicClassHolder(View rootView) {
            super(rootView);
        }

        /**
         * cols 为每行显示的标签个数，为 0 时不做处理；
         * hide 为 true 时隐藏末尾补齐的标签
         */
        private void init(final List<TopicDetailClassBean> beanList, int cols, boolean hide){
            // With zero columns even removeAllViews is skipped, so the rows from the previous bind
            // stay in place.
            if(cols != 0){
                ll_parent.removeAllViews();
                // padStart walks back from the end over entries that are the same object as the
                // last one. For example, 4 tags with 3 columns pad to [a, b, c, d, d, d]: padStart
                // goes 5, 4, 3 and stops because c is not d, so indices 4 and 5 are hidden.
                int padStart = beanList.size() - 1;
                while (hide && padStart > 0 && beanList.get(padStart - 1) == beanList.get(beanList.size() - 1)) {
                    padStart--;
                }
                LinearLayout ll_parent_item = new LinearLayout(rootView.getContext());
                LinearLayout.LayoutParams layoutParams_parent_item = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                int margin = (int) dipToPx(5);
                layoutParams_parent_item.setMargins(0, margin, margin, margin);
                ll_parent_item.setLayoutParams(layoutParams_parent_item);

                LinearLayout.LayoutParams layoutParams_child = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                layoutParams_child.setMargins(0, 0, 0, 0);
                // The column i % cols decides both the gap and the row break: the first tag of
                // each row has no left margin, the rest get 6 dp, and every tag has weight 1.
                for (int i = 0; i < beanList.size(); i ++) {
                    layoutParams_child = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                    if(i % cols != 0){
                        layoutParams_child.setMargins((int) dipToPx(6), 0, 0, 0);
                    }
                    final TextView tv = (TextView) LayoutInflater.from(rootView.getContext())
                            .inflate(R.layout.topic_class, null);
                    //填充数据
                    tv.setText(beanList.get(i).getTopicClassName());
                    tv.measure(0, 0);
                    // Reaching a row start other than index 0 adds the finished row and opens a
                    // new one. Padding never lands here, because it sits after the last real tag
                    // and before the next multiple of cols, so this branch needs no hide check.
                    if (i != 0 && (i % cols == 0)) {
                        ll_parent.addView(ll_parent_item);
                        ll_parent_item = new LinearLayout(rootView.getContext());
                        ll_parent_item.setLayoutParams(layoutParams_parent_item);
                        ll_parent_item.addView(tv, layoutParams_child);
                    } else {
                        if(hide && i > padStart){
                            ll_parent_item.addView(tv, layoutParams_child);
                            // INVISIBLE rather than GONE keeps the padded slot's weighted share of
                            // the row, so the real tags in the last row are as wide as those
                            // above.
                            tv.setVisibility(View.INVISIBLE);
                        } else {
                            ll_parent_item.addView(tv, layoutParams_child);
                        }
                    }

                    //标签点击事件
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tv.setId(R.id.textStart);
                            String data = ((TextView) v).getText().toString();
                            // The bean is found by name rather than by index, so when names
                            // repeat, the first match is posted.
                            for (int k = 0; k < beanList.size(); k++) {
                                if (beanList.get(k).getTopicClassName().equals(data)) {
                                    TopicClassEvent event = new TopicClassEvent();
                                    event.topicClassBean = beanList.get(k);
                                    EventBus.getDefault().post(event);
                                    break;
                                }
                            }
                        }
                    });
                }
                // The last row is never added inside the loop, so it is added here once the loop
                // ends.
                ll_parent.removeView(ll_parent_item);
                ll_parent.addView(ll_parent_item);
            }
        }

        private void init(final List<TopicDetailClassBean> beanList){
            ll_parent.removeAllViews();
            LinearLayout ll_parent_item = new LinearLayout(rootView.getContext());
            //自动换行
            LinearLayout.LayoutParams layoutParams_parent_item = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams_parent_item.setMargins(0, (int) dipToPx(10), 0, 0);
            ll_parent_item.setLayoutParams(layoutParams_parent_item);

            // In this variant tags go left to right while their measured width fits the space
            // still free on the line, which starts as the screen width less 30 dp.
            float lineWidth = getScreenWidth() - dipToPx(30);
            float diff = lineWidth;
            boolean newLine = false;
            LinearLayout.LayoutParams layoutParams_child = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams_child.setMargins((int) dipToPx(8), 0, 0, 0);
            for (int i = 0; i <  beanList.size(); i ++) {
                if (newLine) {
                    newLine = false;
                    ll_parent.addView(ll_parent_item);
                    ll_parent_item = new LinearLayout(rootView.getContext());
                    ll_parent_item.setLayoutParams(layoutParams_parent_item);
                }
                final TextView tv = (TextView) LayoutInflater.from(rootView.getContext())
                        .inflate(R.layout.topic_class, null);
                //填充数据
                tv.setText(beanList.get(i).getTopicClassName());
                tv.measure(0, 0);
                // A tag wider than the whole line goes alone on a new row, and the row before it
                // is added first even when it is empty.
                if (lineWidth < tv.getMeasuredWidth()) {
                    ll_parent.addView(ll_parent_item);
                    ll_parent_item = new LinearLayout(rootView.getContext());
                    ll_parent_item.setLayoutParams(layoutParams_parent_item);
                    ll_parent_item.addView(tv);//添加一个tag
                    newLine = true;
                    continue;
                } else if (diff < tv.getMeasuredWidth()) {
                    //填充不满，在次循环
                    i--;
                    // When a tag does not fit the space left, i is stepped back so the same tag is
                    // tried again; with the free space reset and newLine set, the next pass adds
                    // the current row first.
                    diff = lineWidth;// 重置
                    newLine = true;
                    continue;
                } else {
                    // Each placed tag uses its width plus an 8 dp gap. For example, with a 1000 px
                    // line and a 24 px gap, two 400 px tags leave 1000 - 424 - 424 = 152, so a 300
                    // px tag moves to the next line.
                    diff -= (tv.getMeasuredWidth() + dipToPx(8)); //8为间隔的宽度
                    if (ll_parent_item.getChildCount() == 0) { // 行首标签不加左间距
                        ll_parent_item.addView(tv);
                    } else { //在其他位置，留出点空隙
                        tv.setLayoutParams(layoutParams_child);
                        ll_parent_item.addView(tv);
                    }
                }
                //标签点击事件
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv.setTag("topicclass");
                        String data = ((TextView) v).getText().toString();
                        for (int k = 0; k < beanList.size(); k++) {
                            if (beanList.get(k).getTopicClassName().equals(data)) {
                                Intent intent = new Intent();
                                break;
                            }
                        }
                    }
                });
            }
            ll_parent.removeView(ll_parent_item);
            ll_parent.addView(ll_parent_item);
        }

        /**
         * Multiplies dip by the display density of the root view's resources through
         * TypedValue.applyDimension.
         */
        private float dipToPx(int dip){
            return TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            dip , rootView.getResources()
                                    .getDisplayMetrics());
        }
        private float getScreenWidth(){
            return rootView.getResources().getDisplayMetrics().widthPixels;
        }
    }
}
