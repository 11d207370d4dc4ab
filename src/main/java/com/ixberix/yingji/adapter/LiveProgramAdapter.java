/*
 * Lists programs from VideoProgramBeans, showing each row's time span and a state found by
 * comparing its start and end times with the current time. getPlayName scans the same list for the
 * program whose span contains the current time. Every row shares one view type and one holder.
 */
package com.ixberix.yingji.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.VideoProgramBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.BaseListRecyclerAdapter;
import net.obvitra.common.util.TimeUtil;

public class LiveProgramAdapter extends BaseListRecyclerAdapter {

    /**
     * Holds the last name found by getPlayName. It starts empty and keeps its earlier value when a
     * later scan finds no program on air.
     */
    private String mPlayName="";
    public LiveProgramAdapter(Context context, List list) {
        super(context, list);
    }


    @Override
    protected AbstractViewHolder onCreateCustomViewHolder(ViewGroup parent, int viewType) {
        return new LiveViewHolder(inflateItemView(R.layout.frg_live_rv_item,parent,false));
    }
    public String getPlayName(){
        List<VideoProgramBean>list=getData();
        Date curDate=Calendar.getInstance().getTime();//当前时间
        try {
            // Every program is checked, and a later match overwrites an earlier one, so when spans
            // overlap the last in list order wins. Bounds are exclusive, so a program starting
            // exactly now does not match.
            for (VideoProgramBean videoProgramBean : list) {
                Date startDate=TimeUtil.getStandardDate(videoProgramBean.getOlmStart(),"HH:mm:ss");
                Date endDate=TimeUtil.getStandardDate(videoProgramBean.getOlmEnd(),"HH:mm:ss");
                if (endDate.after(curDate)&&startDate.before(curDate)){
                    mPlayName=videoProgramBean.getOlmName();
                }
            }
        } catch (ParseException e) {
            // A start or end time that fails to parse ends the scan early; the name found so far,
            // or the earlier value, is returned.
            e.printStackTrace();
        }
        return mPlayName;
    }


    @Override
    protected int getCustomItemViewType(int pos) {
        // One fixed type, so every row is created as a LiveViewHolder.
        return 113;
    }

    class LiveViewHolder extends AbstractViewHolder {
        private ImageView iv_play;
        private TextView tv_duration,tv_name,tv_state;
        public LiveViewHolder(View itemView) {
            super(itemView);
            iv_play=itemView.findViewById(R.id.iv_play);
            tv_duration=itemView.findViewById(R.id.tv_duration);
            tv_name=itemView.findViewById(R.id.tv_name);
            tv_state=itemView.findViewById(R.id.tv_state);
        }

        @Override
        public void setData(int position) {
            VideoProgramBean videoProgramBean=(VideoProgramBean)getItem(position);
            tv_name.setText(videoProgramBean.getOlmName());
            try {
                Date curDate=Calendar.getInstance().getTime();//当前时间
                Date startDate=TimeUtil.getStandardDate(videoProgramBean.getOlmStart(),"HH:mm:ss");
                Date endDate=TimeUtil.getStandardDate(videoProgramBean.getOlmEnd(),"HH:mm:ss");
                // Times are shown without seconds: 08:30:00 and 09:00:00 give 08:30-09:00.
                SimpleDateFormat sdf=new SimpleDateFormat("HH:mm");
                String time=String.format("%s-%s",sdf.format(startDate),sdf.format(endDate));
                tv_duration.setText(time);
                // Three separate checks. A program that has ended is unselected and labelled as
                // played; one on air or yet to start is selected and labelled as live or as
                // reservation. At exactly the start or end time no check matches, and the row
                // keeps its previous views.
                if (endDate.before(curDate)){
                    iv_play.setSelected(false);
                    tv_state.setSelected(false);
                    tv_state.setText("已播放");
                }
                if (endDate.after(curDate)&&startDate.before(curDate)){
                    iv_play.setSelected(true);
                    tv_state.setSelected(true);
                    tv_state.setText("直播中");
                }
                if (startDate.after(curDate)){
                    iv_play.setSelected(true);
                    tv_state.setSelected(true);
                    tv_state.setText("预约");
                }
            } catch (ParseException e) {
                // A parse failure leaves the duration and state views as they were for this row.
                e.printStackTrace();
            }
        }
    }
}
