/*
 * Parcelable holder for one air-quality reading: an integer aqi, six pollutant concentrations,
 * coordinates and a description. aqi and the pollutants start at -1 until they are set.
 * getValueByIndex picks one reading by position as an int. writeToParcel and the Parcel
 * constructor must agree on field order.
 */
package com.talletra.accurate.weatherforecast.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AirQuality implements Parcelable {
    /**
     * -1 marks a reading that was never set; coordinates and description have no such marker.
     */
    private int aqi = -1;
    private double pm25 = -1;
    private double pm10 = -1;
    private double co = -1;
    private double no2 = -1;
    private double so2 = -1;
    private double o3 = -1;
    private double latitude;
    private double longitude;
    private String description;

    public AirQuality() {
    }

    public int getAqi() {
        return aqi;
    }

    public double getCo() {
        return co;
    }

    public double getNo2() {
        return no2;
    }

    /**
     * Equality looks only at description and aqi; readings and coordinates are ignored.
     * A null description equals only another null description.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || AirQuality.class != obj.getClass()) return false;
        AirQuality other = (AirQuality) obj;
        return (this.description == null ? other.description == null : this.description.equals(other.description))
                && this.aqi == other.aqi;
    }

    public double getO3() {
        return o3;
    }

    public double getPm10() {
        return pm10;
    }

    public double getPm25() {
        return pm25;
    }

    public double getSo2() {
        return so2;
    }

    /**
     * Index 0 to 5 selects pm25, pm10, so2, no2, o3 and co; -1 returns aqi; any other index falls
     * through and returns -1.
     */
    public int getValueByIndex(int index) {
        double value = -1;
        if (index == 0) {
            value = getPm25();
        } else if (index == 1) {
            value = getPm10();
        } else if (index == 2) {
            value = getSo2();
        } else if (index == 3) {
            value = getNo2();
        } else if (index == 4) {
            value = getO3();
        } else if (index == 5) {
            value = getCo();
        } else if (index == -1) {
            return getAqi();
        }

        // The cast truncates toward zero: a pm25 of 12.9 gives 12, and an unset -1.0 gives -1.
        return (int) value;
    }

    public void setAqi(int aqi) {
        this.aqi = aqi;
    }

    public void setCo(double co) {
        this.co = co;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setNo2(double no2) {
        this.no2 = no2;
    }

    @Override
    public String toString() {
        // Leaves out description and coordinates.
        return "AirQuality{" +
                "aqi=" + aqi +
                ", pm25=" + pm25 +
                ", pm10=" + pm10 +
                ", co=" + co +
                ", no2=" + no2 +
                ", so2=" + so2 +
                ", o3=" + o3 +
                '}';
    }

    public void setO3(double o3) {
        this.o3 = o3;
    }

    public void setPm10(double pm10) {
        this.pm10 = pm10;
    }

    public void setPm25(double pm25) {
        this.pm25 = pm25;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order (aqi, co, no2, o3, pm10, pm25, so2, description, latitude, longitude) differs
        // from the field declaration order. The constructor below must read it identically, or the
        // values shift between fields.
        dest.writeInt(this.aqi);
        dest.writeDouble(this.co);
        dest.writeDouble(this.no2);
        dest.writeDouble(this.o3);
        dest.writeDouble(this.pm10);
        dest.writeDouble(this.pm25);
        dest.writeDouble(this.so2);
        dest.writeString(this.description);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
    }

    public void setSo2(double so2) {
        this.so2 = so2;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    protected AirQuality(Parcel in) {
        this.aqi = in.readInt();
        this.co = in.readDouble();
        this.no2 = in.readDouble();
        this.o3 = in.readDouble();
        this.pm10 = in.readDouble();
        this.pm25 = in.readDouble();
        this.so2 = in.readDouble();
        this.description = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<AirQuality> CREATOR = new Parcelable.Creator<AirQuality>() {
        @Override
        public AirQuality createFromParcel(Parcel source) {
            return new AirQuality(source);
        }

        @Override
        public AirQuality[] newArray(int size) {
            return new AirQuality[size];
        }
    };
}
