/*
 * Final City subclass for a tracked city. It adds current, maximum and minimum temperatures, an
 * icon, a use-location flag and runtime state: dayIndex, loaded and qualityLevel. Instances come
 * from a City, from JSON, from a Parcel or from copy. Temperatures use -999 as the missing marker,
 * which isMissingValue checks. JSON and Parcel both carry the icon, the three temperatures and
 * useLocation; neither carries dayIndex, loaded or qualityLevel.
 */
package com.talletra.accurate.weatherforecast.model;

import android.os.Parcel;
import android.util.Base64;

import org.json.JSONObject;

public final class LocationCity extends City {
    public static LocationCity fromCity(City city) {
        return fromCityWithUseLocation(city, false);
    }

    /**
     * A null city yields a LocationCity with default fields, not null. Only a CurrentCity source
     * supplies a temperature; max and min stay -999.
     */
    public static LocationCity fromCityWithUseLocation(City city, boolean useLocation) {
        LocationCity locationCity = new LocationCity();
        if (city != null) {
            locationCity.setUseLocation(useLocation);
            locationCity.setLocationKey(city.getLocationKey());
            locationCity.setCountryCode(city.getCountryCode());
            locationCity.setCountryName(city.getCountryName());
            // LocationCity does not override setAreaName, so the area name is kept here, unlike on
            // a CurrentCity.
            locationCity.setAreaName(city.getAreaName());
            locationCity.setCityName(city.getCityName());
            locationCity.setGmtOffset(city.getGmtOffset());
            locationCity.setDaylightSaving(city.isDaylightSaving());
            locationCity.setLatitude(city.getLatitude());
            locationCity.setLongitude(city.getLongitude());

            if (city instanceof CurrentCity) {
                locationCity.setCurrentTemperature(((CurrentCity) city).getCurrentTemperature());
            }
        }

        return locationCity;
    }

    /**
     * Returns null only for null JSON or a thrown exception. Missing temperatures become -999, and
     * a missing locationKey becomes "" so hasLocationKey is false. A missing gmtOffset, latitude
     * or longitude becomes NaN, since optDouble without a fallback returns NaN.
     */
    public static LocationCity fromJson(JSONObject json) {
        if (json != null) {
            try {
                LocationCity city = new LocationCity();
                city.weatherIcon = json.optInt("weatherIcon");
                city.currentTemperature = json.optDouble("currentTemperature", -999.0);
                city.maxTemperature = json.optDouble("maxTemperature", -999.0);
                city.minTemperature = json.optDouble("minTemperature", -999.0);

                city.useLocation = json.optBoolean("useLocation");
                city.setLocationKey(json.optString("locationKey"));
                city.setCityName(json.optString("cityName"));
                city.setCountryCode(json.optString("countryCode"));
                city.setCountryName(json.optString("countryName"));
                city.setAreaName(json.optString("areaName"));
                city.setGmtOffset(json.optDouble("gmtOffset"));
                city.setDaylightSaving(json.optBoolean("isDaylightSaving"));
                city.setLatitude(json.optDouble("latitude"));
                city.setLongitude(json.optDouble("longitude"));

                return city;
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

    /**
     * Builds text such as {"x": "1.5","y": "2.0"} from latitude and longitude, then encodes it as
     * Base64. Base64.DEFAULT ends the output with a newline, which trim removes.
     */
    public String getEncodedCoordinates() {
        try {
            String x = "\"x\": \"" + getLatitude() + "\"";
            String y = "\"y\": \"" + getLongitude() + "\"";
            String json = "{" + x + "," + y + "}";
            return Base64.encodeToString(json.getBytes(), Base64.DEFAULT).trim();
        } catch (Throwable ignored) {
        }
        return null;
    }

    private double maxTemperature = -999;
    private double minTemperature = -999;
    /**
     * volatile makes writes to these runtime fields visible across threads without locking; -1
     * means no day index has been set.
     */
    private volatile int dayIndex = -1;
    private double currentTemperature = -999;
    private boolean useLocation;
    private volatile boolean loaded;
    private int weatherIcon;
    private volatile int qualityLevel;

    public LocationCity() {
    }

    public int getDayIndex() {
        return dayIndex;
    }

    public double getCurrentTemperature() {
        return currentTemperature;
    }

    public int getQualityLevel() {
        return qualityLevel;
    }

    public double getMaxTemperature() {
        return maxTemperature;
    }

    public double getMinTemperature() {
        return minTemperature;
    }

    public int getWeatherIcon() {
        return weatherIcon;
    }

    /**
     * Only an exact -999 counts as missing; NaN compares false.
     */
    public boolean isMissingValue(double value) {
        return value == -999;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isUseLocation() {
        return useLocation;
    }

    /**
     * Copies base fields and useLocation through fromCityWithUseLocation, then the icon and all
     * three temperatures. dayIndex, loaded and qualityLevel start fresh, so WidgetRefresher sets
     * loaded on the copy afterwards.
     */
    public LocationCity copy() {
        LocationCity locationCity = fromCityWithUseLocation(this, useLocation);
        locationCity.weatherIcon = weatherIcon;
        locationCity.currentTemperature = currentTemperature;
        locationCity.maxTemperature = maxTemperature;
        locationCity.minTemperature = minTemperature;
        return locationCity;
    }

    public void setDayIndex(int dayIndex) {
        this.dayIndex = dayIndex;
    }

    public void setCurrentTemperature(double currentTemperature) {
        this.currentTemperature = currentTemperature;
    }

    public void setLoaded(boolean isLoaded) {
        loaded = isLoaded;
    }

    public void setQualityLevel(int qualityLevel) {
        this.qualityLevel = qualityLevel;
    }

    public void setMaxTemperature(double maxTemperature) {
        this.maxTemperature = maxTemperature;
    }

    public void setMinTemperature(double minTemperature) {
        this.minTemperature = minTemperature;
    }

    public void setUseLocation(boolean useLocation) {
        this.useLocation = useLocation;
    }

    public void setWeatherIcon(int weatherIcon) {
        this.weatherIcon = weatherIcon;
    }

    /**
     * Uses the same keys that fromJson reads. Any exception, such as the one JSONObject raises for
     * a NaN or infinite number, makes this return null.
     */
    public JSONObject toJson() {
        try {
            return new JSONObject()
                    .putOpt("weatherIcon", this.getWeatherIcon())
                    .putOpt("currentTemperature", this.getCurrentTemperature())
                    .putOpt("maxTemperature", this.getMaxTemperature())
                    .putOpt("minTemperature", this.getMinTemperature())

                    .putOpt("useLocation", this.isUseLocation())
                    .putOpt("locationKey", this.getLocationKey())
                    .putOpt("cityName", this.getCityName())
                    .putOpt("countryCode", this.getCountryCode())
                    .putOpt("countryName", this.getCountryName())
                    .putOpt("areaName", this.getAreaName())
                    .putOpt("gmtOffset", this.getGmtOffset())
                    .putOpt("isDaylightSaving", this.isDaylightSaving())
                    .putOpt("latitude", this.getLatitude())
                    .putOpt("longitude", this.getLongitude());
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Appended after the City fields; the protected Parcel constructor must read useLocation,
     * weatherIcon, max, min and current in this exact order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeByte(this.useLocation ? (byte) 1 : (byte) 0);
        dest.writeInt(this.weatherIcon);
        dest.writeDouble(this.maxTemperature);
        dest.writeDouble(this.minTemperature);
        dest.writeDouble(this.currentTemperature);
    }

    protected LocationCity(Parcel in) {
        super(in);
        this.useLocation = in.readByte() != 0;
        this.weatherIcon = in.readInt();
        this.maxTemperature = in.readDouble();
        this.minTemperature = in.readDouble();
        this.currentTemperature = in.readDouble();
    }

    /**
     * Rebuilds instances through the protected Parcel constructor; dayIndex, loaded and
     * qualityLevel return to their defaults.
     */
    public static final Creator<LocationCity> CREATOR = new Creator<LocationCity>() {
        @Override
        public LocationCity createFromParcel(Parcel source) {
            return new LocationCity(source);
        }

        @Override
        public LocationCity[] newArray(int size) {
            return new LocationCity[size];
        }
    };
}
