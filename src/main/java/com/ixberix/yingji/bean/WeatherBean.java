/*
 * Holds one weather report as plain strings, with a getter and setter per field and no other
 * logic. Values that read as numbers, such as temperatures, humidity, aqi and wind level, are
 * still strings, so callers must parse them and handle null or non-numeric text. Every field is
 * null until set. The class is Serializable, so a whole report can be put into an Intent extra or
 * a Bundle as one object.
 */
package com.ixberix.yingji.bean;

import java.io.Serializable;

/**
 * 天气实体类
 */
public class WeatherBean implements Serializable {

    /**
     * weaWeaid
     */
    private String weaWeaid;
    /**
     * 天气背景图URL
     */
    private String weaBackPicurl;
    /**
     * 默认天气背景图URL
     */
    private String weaBackPicurlDefault;
    /**
     * 日期
     */
    private String weaDate;
    /**
     * 星期
     */
    private String weaWeek;
    /**
     * 城市名
     */
    private String weaCityname;
    /**
     * 温度 X℃
     */
    private String weaTemperature;
    /**
     * 最高温度
     */
    private String weaTemperature_high;
    /**
     * 最低温度
     */
    private String weaTemperature_low;
    /**
     * 当前温度
     */
    private String weaTemperatureCurr;
    /**
     * 湿度
     */
    private String weaHumidity;
    /**
     * 天气
     */
    private String weaWeather;
    /**
     * 当前天气
     */
    private String weaWeatherCurr;
    /**
     * 天气图标
     */
    private String weaIcon;
    /**
     * aqi
     */
    private String aqi;
    /**
     * 风向
     */
    private String weaWind;
    /**
     * 风力级别
     */
    private String weaWinp;

    /**
     * Every getter returns its field as stored, with no trimming, defaulting or conversion, so
     * null comes back for any field never set.
     */
    public String getWeaWeaid() {
        return weaWeaid;
    }

    public void setWeaWeaid(String weaWeaid) {
        this.weaWeaid = weaWeaid;
    }

    public String getWeaBackPicurl() {
        return weaBackPicurl;
    }

    public void setWeaBackPicurl(String weaBackPicurl) {
        this.weaBackPicurl = weaBackPicurl;
    }

    public String getWeaBackPicurlDefault() {
        return weaBackPicurlDefault;
    }

    public void setWeaBackPicurlDefault(String weaBackPicurlDefault) {
        this.weaBackPicurlDefault = weaBackPicurlDefault;
    }

    public String getWeaDate() {
        return weaDate;
    }

    public void setWeaDate(String weaDate) {
        this.weaDate = weaDate;
    }

    public String getWeaWeek() {
        return weaWeek;
    }

    public void setWeaWeek(String weaWeek) {
        this.weaWeek = weaWeek;
    }

    public String getWeaCityname() {
        return weaCityname;
    }

    public void setWeaCityname(String weaCityname) {
        this.weaCityname = weaCityname;
    }

    public String getWeaTemperature() {
        return weaTemperature;
    }

    public void setWeaTemperature(String weaTemperature) {
        this.weaTemperature = weaTemperature;
    }

    /**
     * The high and low temperature fields use an underscore in their names and their accessors
     * keep it, unlike the other camel-case names.
     */
    public String getWeaTemperature_high() {
        return weaTemperature_high;
    }

    public void setWeaTemperature_high(String weaTemperature_high) {
        this.weaTemperature_high = weaTemperature_high;
    }

    public String getWeaTemperature_low() {
        return weaTemperature_low;
    }

    public void setWeaTemperature_low(String weaTemperature_low) {
        this.weaTemperature_low = weaTemperature_low;
    }

    /**
     * Current and general temperature are separate fields; setting one leaves the other unchanged.
     */
    public String getWeaTemperatureCurr() {
        return weaTemperatureCurr;
    }

    public void setWeaTemperatureCurr(String weaTemperatureCurr) {
        this.weaTemperatureCurr = weaTemperatureCurr;
    }

    public String getWeaHumidity() {
        return weaHumidity;
    }

    public void setWeaHumidity(String weaHumidity) {
        this.weaHumidity = weaHumidity;
    }

    public String getWeaWeather() {
        return weaWeather;
    }

    public void setWeaWeather(String weaWeather) {
        this.weaWeather = weaWeather;
    }

    public String getWeaWeatherCurr() {
        return weaWeatherCurr;
    }

    public void setWeaWeatherCurr(String weaWeatherCurr) {
        this.weaWeatherCurr = weaWeatherCurr;
    }

    public String getWeaIcon() {
        return weaIcon;
    }

    public void setWeaIcon(String weaIcon) {
        this.weaIcon = weaIcon;
    }

    /**
     * aqi is a string like the rest; callers that grade air quality need to parse it and handle
     * null.
     */
    public String getAqi() {
        return aqi;
    }

    public void setAqi(String aqi) {
        this.aqi = aqi;
    }

    public String getWeaWind() {
        return weaWind;
    }

    public void setWeaWind(String weaWind) {
        this.weaWind = weaWind;
    }

    public String getWeaWinp() {
        return weaWinp;
    }

    public void setWeaWinp(String weaWinp) {
        this.weaWinp = weaWinp;
    }
}
