/*
 * Holds a response made of a success flag and a list of readings, each reading being three numbers
 * that Gson parses from JSON keys named 8, 9 and 10.
 */
package com.pelralia.jinyu.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AirReportBean {

    private boolean success;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class DataBean {

        /**
         * Gson maps the numeric JSON keys onto these fields through the annotation, since a Java
         * field name cannot be a number. A key missing from the JSON leaves its field at 0.0.
         */
        @SerializedName("10")
        private double reading10;
        @SerializedName("8")
        private double reading8;
        @SerializedName("9")
        private double reading9;

        public double getReading10() {
            return reading10;
        }

        public double getReading8() {
            return reading8;
        }

        public double getReading9() {
            return reading9;
        }

        public void setReading10(double reading10) {
            this.reading10 = reading10;
        }

        public void setReading8(double reading8) {
            this.reading8 = reading8;
        }

        public void setReading9(double reading9) {
            this.reading9 = reading9;
        }
    }
}
