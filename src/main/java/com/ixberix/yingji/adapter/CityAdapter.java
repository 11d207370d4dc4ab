/*
 * Drives a city picker list in which positions 0 and 2 are header bars and every other position is
 * a city row backed by a ChannelBean. The bar at 0 reports location progress, and the bar at 2
 * titles the city choices. The isLocation flag, set through isLocation(boolean), controls both the
 * first bar's text and whether a selected city shows its check mark. Taps on a city name go
 * through the base adapter's setClickListener with that row's position.
 */
package com.ixberix.yingji.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.ChannelBean;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.BaseListRecyclerAdapter;

public class CityAdapter extends BaseListRecyclerAdapter {

    private static int CITY_BAR_ITEM = 0x200;
    private boolean isLocation;
    private static int CITY_ITEM = 0x1ff;

    public CityAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    protected int getCustomItemViewType(int position) {
        // The choice depends on position alone, so whatever the list holds at indexes 0 and 2 is
        // drawn as a bar and never read.
        if (position == 0 || position == 2) {
            return CITY_BAR_ITEM;
        }
        return CITY_ITEM;
    }

    @Override
    protected AbstractViewHolder onCreateCustomViewHolder(ViewGroup parent, int viewType) {
        if (viewType == CITY_ITEM) {
            return new CityHolder(inflateItemView(R.layout.item_city, parent, false));
        } else if (viewType == CITY_BAR_ITEM) {
            return new CityBarHolder(inflateItemView(R.layout.item_city_bar, parent, false));
        }
        return new CityBarHolder(inflateItemView(R.layout.item_city_bar, parent, false));
    }

    class CityBarHolder extends AbstractViewHolder {
        LinearLayout ll_location;
        TextView tv_text;


        public CityBarHolder(View view) {
            super(view);
            ll_location = (LinearLayout) getView(R.id.ll_location);
            tv_text = (TextView) getView(R.id.tv_text);
        }

        @Override
        public void setData(int posiotin) {
            if (posiotin == 0) {
                ll_location.setVisibility(View.VISIBLE);
                if (isLocation) {
                    tv_text.setText("定位到的城市");
                } else {
                    tv_text.setText("城市定位中...");
                }
            } else {
                // INVISIBLE hides the location area but keeps its space in the layout.
                ll_location.setVisibility(View.INVISIBLE);
                tv_text.setText("选择城市");
            }
        }
    }

    class CityHolder extends AbstractViewHolder {
        TextView tv_city_name;
        ImageView iv_city_select;

        public CityHolder(View view) {
            super(view);
            tv_city_name = (TextView) getView(R.id.tv_city_name);
            iv_city_select = (ImageView) getView(R.id.iv_city_select);
        }

        @Override
        public void setData(int posiotin) {
            // Entries that aren't ChannelBean are skipped, which leaves the row's views as they
            // were.
            if (mList.get(posiotin) instanceof ChannelBean) {
                ChannelBean data = (ChannelBean) mList.get(posiotin);
                if (data.isSelect() && isLocation) {
                    iv_city_select.setVisibility(View.VISIBLE);
                } else {
                    iv_city_select.setVisibility(View.GONE);
                }
                tv_city_name.setText(data.getClassName());
                setClickListener(tv_city_name, posiotin);
            }

        }
    }

    /**
     * Only stores the flag; rows pick it up the next time they are bound, so the caller has to
     * refresh the list to see the change.
     */
    public void isLocation(boolean loc) {
        isLocation = loc;
    }
}
