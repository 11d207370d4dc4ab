/*
 * Holds one county, read by Gson from the keys id and name and declared as a Room entity. It also
 * keeps an is_update value from JSON and a local selection flag.
 */
package com.ixberix.yingji.bean;

import android.arch.persistence.room.Entity;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

@Entity(tableName = CountyBean.TABLE_NAME)
@SuppressWarnings("PackageVisibleField")
public class CountyBean implements Serializable {

  public static final String TABLE_NAME = "county";

    @SerializedName("is_update")
    private int is_update;
  @SerializedName("id")
  private int mId;
  @SerializedName("name")
  private String countName;
  public static final Type LIST_TYPE = new TypeToken<ResultBean<List<CountyBean>>>(){}.getType();

  /**
   * Not annotated, so Gson reads it only from a key isSelect; otherwise it stays false until
   * setSelect is called.
   */
  private boolean isSelect;

  /**
   * The only constructor needs an id and a name. With no no-arg constructor, Gson creates
   * instances without running any constructor and then fills the fields from JSON.
   */
  public CountyBean(int mId,String countName) {
      this.mId=mId;
      this.countName=countName;
  }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getIs_update() {
        return is_update;
    }

    public void setIs_update(int is_update) {
        this.is_update = is_update;
    }

    public int getmId() {
    return mId;
  }

  public void setmId(int mId) {
    this.mId = mId;
  }


  public String getCountName() {
    return countName;
  }

  public void setCountName(String countName) {
    this.countName = countName;
  }

}
