/*
 * Sets a located city through a system property, grants coarse location, and opens the city
 * channel list from the 西安 city tab. Checks that the located city 宝鸡 leads the list and is the
 * only city with a check mark. Checks that choosing it reloads the home channels with 宝鸡 news.
 * leaveNoFix clears the property so later tests do not see a located city.
 */
package com.ixberix.yingji.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.module.home.news.channel.city.CityChannelActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CityChoiceTest extends YjScreens {

    @Test
    public void locatedCityComesFirstAndChoosingOneReloadsTheHomeChannels() throws Exception {
        Activity main = main();
        // The property names 宝鸡市, and row 1 must show 宝鸡, so the 市 suffix is dropped for display.
        System.setProperty("yingji.location.city", "宝鸡市");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        view(main, "西安").performClick();
        await(() -> view(main, "城市频道 >") != null);
        tapRow(main, "城市频道 >");
        CityChannelActivity city = next(main, CityChannelActivity.class);
        await(() -> view(city, "定位到的城市") != null);
        RecyclerView list = listOf(city, "定位到的城市");
        // Row 0 is the 定位到的城市 header, so row 1 holds the located city.
        assertEquals("宝鸡", ((TextView) list.getChildAt(1).findViewById(R.id.tv_city_name)).getText().toString());
        // only the located city is check-marked, not the default 西安 as well
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv_city_select).getVisibility());
        assertEquals(View.GONE, ((View) view(city, "西安").getParent()).findViewById(R.id.iv_city_select).getVisibility());
        view(city, "宝鸡").performClick();
        // Choosing 宝鸡 returns to the main screen, whose news list now holds 宝鸡 items and whose
        // city tab reads 宝鸡.
        await(() -> view(main, "宝鸡山区道路恢复通行") != null);
        assertNotNull(view(main, "宝鸡"));
    }

    @After
    public void leaveNoFix() {
        System.clearProperty("yingji.location.city");
    }
}
