/*
 * Lists today's radio schedule and marks each entry as past, live or upcoming by comparing the
 * device clock with its start and end. Start and end are stored as times of day. Both the binder
 * and getPlayTitle prefix them with the date fixed in the constructor and parse the result as a
 * full timestamp. Binding a live row also records its name in now, which getNow returns.
 * getPlayTitle finds the live programme on its own by scanning the whole list.
 */
package com.ixberix.yingji.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.RadioProgramBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.BaseListRecyclerAdapter;

public class RadioProgramAdapter extends BaseListRecyclerAdapter {
    /**
     * Empty until a live row has been bound. It is only ever assigned there, so it keeps the last
     * live name that was bound.
     */
    private String now = "";
    /**
     * Today's date as yyyy-MM-dd, taken once when the adapter is created, so every later
     * comparison uses that day.
     */
    private String mDate;

    public RadioProgramAdapter(Context context, List data) {
        super(context, data);
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        mDate = format1.format(date);
    }

    @Override
    protected AbstractViewHolder onCreateCustomViewHolder(ViewGroup parent, int viewType) {
        return new RadioViewHolder(inflateItemView(R.layout.frg_radio_program_rv_item, parent, false));
    }

    public String getNow() {
        return now;
    }

    /**
     * Returns the name of the first programme whose interval strictly contains the current time,
     * or an empty string if none does. An entry that fails to parse has its stack trace printed
     * and the scan moves on.
     */
    public String getPlayTitle() {
        List<RadioProgramBean> radioProgramList = getData();
        for (RadioProgramBean radioProgramBean : radioProgramList) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String beginStr = String.format("%s %s", mDate, radioProgramBean.getRamStart());
            String endStr = String.format("%s %s", mDate, radioProgramBean.getRamEnd());
            try {
                long currentTime = System.currentTimeMillis();
                Date b = format.parse(beginStr);
                Date e = format.parse(endStr);
                // Both bounds are exclusive. At exactly 08:00:00.000 for an 08:00 start, the
                // programme does not count as live yet.
                if (currentTime > b.getTime() && currentTime < e.getTime()) {
                    return radioProgramBean.getRamName();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return "";
    }

    @Override
    protected int getCustomItemViewType(int position) {
        return 113;
    }

    class RadioViewHolder extends AbstractViewHolder {
        private ImageView iv_play;
        private TextView tv_name;
        private TextView tv_state;

        public RadioViewHolder(View convertView) {
            super(convertView);
            iv_play = (ImageView) convertView.findViewById(R.id.iv_play);
            tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            tv_state = (TextView) convertView.findViewById(R.id.tv_state);
        }


        @Override
        public void setData(int position) {
            RadioProgramBean item = (RadioProgramBean) getItem(position);

            tv_name.setText(item.getRamName());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String beginStr = String.format("%s %s", mDate, item.getRamStart());
            String endStr = String.format("%s %s", mDate, item.getRamEnd());
            try {
                long currentTime = System.currentTimeMillis();
                Date b = format.parse(beginStr);
                Date e = format.parse(endStr);
                // The three checks are separate ifs, not else-if. An instant exactly equal to
                // start or end matches none of them, so the views keep the state they had before.
                if (e.getTime() < currentTime) {
                    iv_play.setSelected(false);
                    tv_state.setSelected(false);
                    tv_state.setText("");
                }
                if (currentTime > b.getTime() && currentTime < e.getTime()) {
                    iv_play.setSelected(true);
                    tv_state.setText("直播中");
                    tv_state.setSelected(true);
                    now = item.getRamName();
                }
                // Upcoming rows get the same selected look as live rows but show no status text.
                if (currentTime < b.getTime()) {
                    iv_play.setSelected(true);
                    tv_state.setText("");
                    tv_state.setSelected(true);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }
}
