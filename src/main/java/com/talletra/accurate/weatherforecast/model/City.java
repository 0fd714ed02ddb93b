/*
 * Parcelable description of a place: location key, names, country, area, GMT offset,
 * daylight-saving flag and coordinates. It derives display strings from these and reports through
 * hasLocationKey whether a key is present. Subclasses append their own fields after the ones
 * written and read here.
 */
package com.talletra.accurate.weatherforecast.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class City implements Parcelable {
    /**
     * Always builds a plain City; subclasses declare their own CREATOR.
     */
    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel source) {
            return new City(source);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };

    private String locationKey;
    private String cityName;
    private String countryCode;
    private String countryName;
    private String areaName;
    private double gmtOffset;
    private boolean isDaylightSaving;
    private double latitude;
    private double longitude;

    public City() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    /**
     * Joins the coordinates with Java double-to-string conversion, e.g. 51.5 and -0.12 give
     * "51.5;-0.12".
     */
    public String getCoordinatesSemicolon() {
        return latitude + ";" + longitude;
    }

    /**
     * Same as above with a comma, e.g. "51.5,-0.12"; WidgetRefresher passes this form to
     * CurrentWeatherRepository.
     */
    public String getCoordinates() {
        return latitude + "," + longitude;
    }

    public double getGmtOffset() {
        return gmtOffset;
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * cityName is not used here. An empty or null areaName returns countryName alone, which may
     * itself be null; otherwise area "Bavaria" and country "Germany" give "Bavaria, Germany".
     */
    public String getDisplayName() {
        if (TextUtils.isEmpty(areaName)) {
            return countryName;
        }

        return areaName + ", " + countryName;
    }

    public String getLocationKey() {
        return locationKey;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as missing.
     */
    public boolean hasLocationKey() {
        return !TextUtils.isEmpty(locationKey);
    }

    public boolean isDaylightSaving() {
        return isDaylightSaving;
    }

    @Override
    public String toString() {
        return "City{" +
                "locationKey='" + locationKey + '\'' +
                ", cityName='" + cityName + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", countryName='" + countryName + '\'' +
                ", areaName='" + areaName + '\'' +
                ", gmtOffset=" + gmtOffset +
                ", isDaylightSaving=" + isDaylightSaving +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Field order here is the contract with City(Parcel) and with every subclass that appends
        // after super.writeToParcel.
        dest.writeString(this.locationKey);
        dest.writeString(this.cityName);
        dest.writeString(this.countryCode);
        dest.writeString(this.countryName);
        dest.writeString(this.areaName);
        dest.writeDouble(this.gmtOffset);
        // Parcel has no boolean write here, so the flag goes as byte 1 or 0; the constructor reads
        // any non-zero byte as true.
        dest.writeByte(this.isDaylightSaving ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setDaylightSaving(boolean daylightSaving) {
        isDaylightSaving = daylightSaving;
    }

    public void setGmtOffset(double gmtOffset) {
        this.gmtOffset = gmtOffset;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocationKey(String locationKey) {
        this.locationKey = locationKey;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Public so that subclasses can call super(in) first and then read the fields they appended.
     */
    public City(Parcel in) {
        this.locationKey = in.readString();
        this.cityName = in.readString();
        this.countryCode = in.readString();
        this.countryName = in.readString();
        this.areaName = in.readString();
        this.gmtOffset = in.readDouble();
        this.isDaylightSaving = in.readByte() != 0;
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }
}
