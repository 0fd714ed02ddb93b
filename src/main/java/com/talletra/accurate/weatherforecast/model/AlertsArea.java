/*
 * Parcelable bean for one alert: title, description, severity, link, area id, and start and end
 * times each paired with a time-zone string. It holds accessors and Parcel code only, with no
 * validation or defaults beyond the Java ones.
 */
package com.talletra.accurate.weatherforecast.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AlertsArea implements Parcelable {
    private String title;
    private String description;
    private long startTime;
    private String areaId;
    private long endTime;
    private String severity;
    private String url;
    private String startTimeZone;
    private String endTimeZone;

    public AlertsArea() {
    }

    public String getAreaId() {
        return areaId;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getSeverity() {
        return severity;
    }

    public String getStartTimeZone() {
        return startTimeZone;
    }

    public String getEndTimeZone() {
        return endTimeZone;
    }

    public void setStartTimeZone(String startTimeZone) {
        this.startTimeZone = startTimeZone;
    }

    public void setEndTimeZone(String endTimeZone) {
        this.endTimeZone = endTimeZone;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSeverity(String severity) {
        this.severity = severity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as title, description, startTime, areaId, endTime, severity, url, startTimeZone,
        // endTimeZone. The Parcel constructor reads in exactly this order, so both must change
        // together.
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeLong(this.startTime);
        dest.writeString(this.areaId);
        dest.writeLong(this.endTime);
        dest.writeString(this.severity);
        dest.writeString(this.url);
        dest.writeString(this.startTimeZone);
        dest.writeString(this.endTimeZone);
    }

    protected AlertsArea(Parcel in) {
        this.title = in.readString();
        this.description = in.readString();
        this.startTime = in.readLong();
        this.areaId = in.readString();
        this.endTime = in.readLong();
        this.severity = in.readString();
        this.url = in.readString();
        this.startTimeZone = in.readString();
        this.endTimeZone = in.readString();
    }

    /**
     * Rebuilds a plain AlertsArea from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<AlertsArea> CREATOR = new Parcelable.Creator<AlertsArea>() {
        @Override
        public AlertsArea createFromParcel(Parcel source) {
            return new AlertsArea(source);
        }

        @Override
        public AlertsArea[] newArray(int size) {
            return new AlertsArea[size];
        }
    };
}
