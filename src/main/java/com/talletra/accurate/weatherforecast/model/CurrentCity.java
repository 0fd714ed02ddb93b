/*
 * City subclass that adds a current-conditions snapshot: an ISO-8601 time string, a long date, a
 * precipitation flag, a temperature, an icon number, a phrase and a day/night flag. Parceling
 * writes the base City fields first, then these. setAreaName is overridden to do nothing, so an
 * area name cannot be assigned through the setter, though the Parcel constructor still reads one.
 */
package com.talletra.accurate.weatherforecast.model;

import android.os.Parcel;

public class CurrentCity extends City {
    /**
     * Declared as Creator<City> but creates CurrentCity instances, so the base fields plus the
     * appended ones are read.
     */
    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public CurrentCity createFromParcel(Parcel source) {
            return new CurrentCity(source);
        }

        @Override
        public CurrentCity[] newArray(int size) {
            return new CurrentCity[size];
        }
    };

    private String iso8601Time;
    private long date;
    private boolean hasPrecipitation;
    private double currentTemperature;
    private int weatherIcon;
    private String weatherPhrase;
    private boolean isDayTime;

    public CurrentCity() {
    }

    public double getCurrentTemperature() {
        return currentTemperature;
    }

    public int getWeatherIcon() {
        return weatherIcon;
    }

    public String getWeatherPhrase() {
        return weatherPhrase;
    }

    public void setCurrentTemperature(double currentTemperature) {
        this.currentTemperature = currentTemperature;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDayTime(boolean dayTime) {
        isDayTime = dayTime;
    }

    public void setHasPrecipitation(boolean hasPrecipitation) {
        this.hasPrecipitation = hasPrecipitation;
    }

    public void setIso8601Time(String iso8601Time) {
        this.iso8601Time = iso8601Time;
    }

    public void setWeatherIcon(int weatherIcon) {
        this.weatherIcon = weatherIcon;
    }

    public void setWeatherPhrase(String weatherPhrase) {
        this.weatherPhrase = weatherPhrase;
    }

    @Override
    public String toString() {
        return "CurrentCity{" +
                "iso8601Time='" + iso8601Time + '\'' +
                ", date=" + date +
                ", hasPrecipitation=" + hasPrecipitation +
                ", currentTemperature=" + currentTemperature +
                ", weatherIcon=" + weatherIcon +
                ", weatherPhrase='" + weatherPhrase + '\'' +
                ", isDayTime=" + isDayTime +
                "}, " + super.toString();
    }

    /**
     * Empty and final: every call is ignored and subclasses cannot restore it.
     */
    @Override
    public final void setAreaName(String areaName) {
    }

    /**
     * Appends after the base fields; the Parcel constructor below must read in the same order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.iso8601Time);
        dest.writeLong(this.date);
        dest.writeByte(this.hasPrecipitation ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.currentTemperature);
        dest.writeInt(this.weatherIcon);
        dest.writeString(this.weatherPhrase);
        dest.writeByte(this.isDayTime ? (byte) 1 : (byte) 0);
    }

    public CurrentCity(Parcel in) {
        super(in);
        this.iso8601Time = in.readString();
        this.date = in.readLong();
        this.hasPrecipitation = in.readByte() != 0;
        this.currentTemperature = in.readDouble();
        this.weatherIcon = in.readInt();
        this.weatherPhrase = in.readString();
        this.isDayTime = in.readByte() != 0;
    }

}
