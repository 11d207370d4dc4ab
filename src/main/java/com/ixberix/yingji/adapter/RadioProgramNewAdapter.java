/*
 * Binds today's radio schedule as rows showing the programme name, a start-to-end time range, and
 * a playing indicator. The indicator is visible only while the current time falls inside the
 * programme. The date captured at construction is joined to each entry's start and end strings and
 * parsed as a full timestamp. The row background follows the app's night mode. Every row has the
 * same view type and is created and bound through RadioViewHolder.
 */
package com.ixberix.yingji.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.RadioProgramBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.BaseListRecyclerAdapter;

@SuppressLint({"SetTextI18n", "SimpleDateFormat"})
public class RadioProgramNewAdapter extends BaseListRecyclerAdapter {
    // Today's date as yyyy-MM-dd, fixed when the adapter is built and reused for every row.
    private String mDate;

    public RadioProgramNewAdapter(Context context, List data) {
        super(context, data);
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        mDate = format1.format(date);
    }

    @Override
    protected AbstractViewHolder onCreateCustomViewHolder(ViewGroup parent, int viewType) {
        return new RadioViewHolder(inflateItemView(R.layout.radio_program_item, parent, false));
    }

    @Override
    protected int getCustomItemViewType(int position) {
        return 113;
    }

    class RadioViewHolder extends AbstractViewHolder {
        private RelativeLayout srl_bg;
        private LinearLayout ll_playing;
        private TextView tv_name;
        private TextView tv_time;

        RadioViewHolder(View convertView) {
            super(convertView);
            srl_bg = convertView.findViewById(R.id.srl_bg);
            ll_playing = convertView.findViewById(R.id.ll_playing);
            tv_name = convertView.findViewById(R.id.tv_name);
            tv_time = convertView.findViewById(R.id.tv_time);
        }


        @Override
        public void setData(final int position) {
            // A parse failure prints the stack trace and leaves the name and time text unset,
            // because both are written after parsing. The background and click listener are
            // already set by then.
            try {
                //为列表条目的背景设置drawable
                if (ProjectApplication.isInNightMode()) {
                    srl_bg.setBackgroundResource(R.drawable.shape_444_3);
                } else {
                    srl_bg.setBackgroundResource(R.drawable.shape_f5_3);
                }
                setClickListener(itemView, position);
                SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
                RadioProgramBean item = (RadioProgramBean) getItem(position);
                String beginStr = String.format("%s %s", mDate, item.getRamStart());
                String endStr = String.format("%s %s", mDate, item.getRamEnd());

                java.util.Calendar beginCal = java.util.Calendar.getInstance();
                // The joined string must match yyyy-MM-dd HH:mm:ss, so each start and end value
                // needs seconds. For example, 08:00:00 parses and the row is bound normally.
                beginCal.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(beginStr));
                long beginMills = beginCal.getTimeInMillis();


                java.util.Calendar endCal = java.util.Calendar.getInstance();
                endCal.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(endStr));
                long endMills = endCal.getTimeInMillis();

                long currentMills = System.currentTimeMillis();
                // Exclusive bounds, so the playing indicator is hidden at the exact start and end
                // instants.
                if (currentMills > beginMills && currentMills < endMills) {
                    ll_playing.setVisibility(View.VISIBLE);
                } else {
                    ll_playing.setVisibility(View.GONE);
                }
                tv_name.setText(item.getRamName());
                // Reformatted as HH:mm, which drops the seconds. For example, 08:00:00 and
                // 09:30:00 show as 08:00一09:30.
                tv_time.setText(sf.format(new Date(beginMills)) + "一" + sf.format(new Date(endMills)));
            } catch (ParseException pe) {
                pe.printStackTrace();
            }
        }
    }
}
