/*
 * Renders the weather bar row in a news list for WeatherBean entries. It loads a background image,
 * fills the current, high and low temperatures, the condition and the wind text, and wires a
 * "change city" link. The link reads MainActivity's static mShowFragmentName at click time to work
 * out which city position to pass to CityChannelActivity. The holder resolves its seven views with
 * findViewById once per inflated row.
 */
package com.ixberix.yingji.adapter.delegate;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixberix.yingji.MainActivity;
import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.WeatherBean;
import com.ixberix.yingji.module.home.news.channel.city.CityChannelActivity;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.util.MyGlideUtils;

/**
 * 天气
 */

public class WeatherDelegate extends AdapterDelegate<List> {

	public WeatherDelegate(LayoutInflater inflater) {
		super(inflater);
	}

	@Override
	protected boolean isForViewType(@NonNull List list, int position) {
		Object object = list.get(position);
		// Unlike the other delegates, this one checks for null first, so a null list entry is
		// declined here instead of throwing on getClass().
		return object != null && object.getClass().isAssignableFrom(WeatherBean.class);

	}

	@NonNull
	@Override
	protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
		return new WeatherHolder(mInflater.inflate(R.layout.item_newslist_weather_bar, parent, false));
	}


	@Override
	@SuppressLint("SetTextI18n")
	protected void onBindViewHolder(@NonNull List data, int position, @NonNull final RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
		final WeatherHolder myHolder = (WeatherHolder) holder;
		final WeatherBean  bean = (WeatherBean) data.get(position);

		// The default background URL is loaded with bg_weather_loacl as the placeholder, using the
		// item view's context rather than the inflater's.
		MyGlideUtils.loadIv(myHolder.itemView.getContext(),bean.getWeaBackPicurlDefault(),R.mipmap.bg_weather_loacl,myHolder.iv_image);
		myHolder.tv_t_current.setText(bean.getWeaTemperatureCurr());
		myHolder.tv_t_high.setText(bean.getWeaTemperature_high());
		myHolder.tv_t_low.setText(bean.getWeaTemperature_low());
		myHolder.tv_weather.setText(bean.getWeaWeatherCurr());
		// Wind and wind power are joined with no separator; if either getter returns null, Java
		// string concatenation inserts the text "null".
		myHolder.tv_wind_winp.setText(bean.getWeaWind() + bean.getWeaWinp());

		myHolder.tv_change_city.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// The fragment name is read when the link is tapped, not at bind time. It must
				// contain a "-" followed by an integer, so a value shaped like "city-2" yields
				// city_position 2. A name without "-" throws ArrayIndexOutOfBoundsException, and a
				// non-numeric second part throws NumberFormatException.
				String[] split = MainActivity.mShowFragmentName.split("-");
				Intent intent = new Intent();
				intent.putExtra("city_position", Integer.valueOf(split[1]));
				intent.setClass(myHolder.itemView.getContext(), CityChannelActivity.class);
				IntentUtil.startIntent(myHolder.itemView.getContext(), intent);
			}
		});

	}

	static class WeatherHolder extends AbstractViewHolder {
		private final ImageView iv_image;
		private final TextView tv_change_city;
		private final TextView tv_t_current;
		private final TextView tv_t_high;
		private final TextView tv_t_low;
		private final TextView tv_weather;
		private final TextView tv_wind_winp;

		WeatherHolder(View view) {
			super(view);
			iv_image = view.findViewById(R.id.iv_image);
			tv_change_city = view.findViewById(R.id.tv_change_city);
			tv_t_current = view.findViewById(R.id.tv_T_current);
			tv_t_high = view.findViewById(R.id.tv_T_high);
			tv_t_low = view.findViewById(R.id.tv_T_low);
			tv_weather = view.findViewById(R.id.tv_weather);
			tv_wind_winp = view.findViewById(R.id.tv_wind_winp);
		}
	}

}
