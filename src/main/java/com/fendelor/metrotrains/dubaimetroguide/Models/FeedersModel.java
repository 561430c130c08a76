/*
 * Plain holder for one feeder-bus entry. It has an integer id plus code, bus number and
 * destination strings, all set by the constructor and readable or replaceable through getters,
 * setters or the public fields.
 */
package com.fendelor.metrotrains.dubaimetroguide.Models;

public class FeedersModel {

    public int id;
    public String code, busNumber, towards;

    public FeedersModel(
            int id,
            String code,
            String name,
            String towards
    ) {

        this.id = id;
        this.code = code;
        // The constructor's third argument, called name, is stored here, so getBusNumber returns
        // whatever was passed third.
        this.busNumber = name;
        this.towards = towards;

    }

    public String getBusNumber() {
        return busNumber;
    }

    public String getCode() {
        return code;
    }

    public int getId() {
        return id;
    }

    public String getTowards() {
        return towards;
    }

    public void setBusNumber(String busNumber) {
        this.busNumber = busNumber;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTowards(String towards) {
        this.towards = towards;
    }
}
