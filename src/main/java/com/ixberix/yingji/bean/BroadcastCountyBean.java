/*
 * Holds one broadcast-station entry that Gson parses from JSON and that is declared as a Room
 * entity. It keeps the station's id, name, icon, and text and background colours, plus a local
 * selection flag. LIST_TYPE lets a caller read a ResultBean wrapping a list of these in one Gson
 * call.
 */
package com.ixberix.yingji.bean;

import android.arch.persistence.room.Entity;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

@Entity(tableName = BroadcastCountyBean.TABLE_NAME)
public class BroadcastCountyBean implements Serializable {

    public static final String TABLE_NAME = "BroadcastCounty";

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    @SerializedName("fontColor")
    private  String fontColor;
    @SerializedName("bgColor")
    private String bgColor;
    @SerializedName("id")
    private int mId;
    /**
     *  广播站名字
     */
    @SerializedName("newsClassName")
    private String newsClassName;
    @SerializedName("newsClassIcon")
    private String newsClassIcon;

    /**
     * Built once. The anonymous TypeToken subclass captures the full generic type, which a plain
     * class literal would lose to erasure.
     */
    public static final Type LIST_TYPE = new TypeToken<ResultBean<List<BroadcastCountyBean>>>(){}.getType();

    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }



    public String getNewsClassName() {
        return newsClassName;
    }

    public void setNewsClassName(String newsClassName) {
        this.newsClassName = newsClassName;
    }

    public String getNewsClassIcon() {
        return newsClassIcon;
    }

    public void setNewsClassIcon(String newsClassIcon) {
        this.newsClassIcon = newsClassIcon;
    }


}
