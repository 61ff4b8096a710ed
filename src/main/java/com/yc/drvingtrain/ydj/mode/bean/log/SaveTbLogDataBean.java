/*
 * Plain holder for one log record made of ten String fields: operator name and number, content,
 * menu, longitude, latitude, IP, phone model, androidOrIos and exceptionItems. It extends no base
 * class and has no constructor other than the default one. Every setter stores its argument as
 * given and every getter returns the field unchanged, so any field never set reads back as null.
 */
package com.yc.drvingtrain.ydj.mode.bean.log;

public class SaveTbLogDataBean {

    /**
     * Field names start with a capital letter; accessor names follow them, for example
     * OperatingPersonnel gives getOperatingPersonnel and setOperatingPersonnel.
     */
    private String OperatingPersonnel;
    private String OperatingPersonalNo;
    private String OperatingContent;
    private String OperatingMenu;
    /**
     * Longitude and latitude are kept as Strings, so no parsing or range check happens here and
     * any text is accepted.
     */
    private String longitude;
    private String latitude;
    private String OperatingIP;
    private String PhoneModel;
    /**
     * A free-form String; nothing here limits it to two values.
     */
    private String androidOrIos;
    private String exceptionItems;

    public String getOperatingPersonnel() {
        return OperatingPersonnel;
    }

    /**
     * The parameter has the same name as the field, so the this. prefix is what makes the
     * assignment reach the field rather than the parameter.
     */
    public void setOperatingPersonnel(String OperatingPersonnel) {
        this.OperatingPersonnel = OperatingPersonnel;
    }

    public String getOperatingPersonalNo() {
        return OperatingPersonalNo;
    }

    public void setOperatingPersonalNo(String OperatingPersonalNo) {
        this.OperatingPersonalNo = OperatingPersonalNo;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getOperatingContent() {
        return OperatingContent;
    }

    public void setOperatingContent(String OperatingContent) {
        this.OperatingContent = OperatingContent;
    }

    public String getOperatingIP() {
        return OperatingIP;
    }

    public void setOperatingIP(String OperatingIP) {
        this.OperatingIP = OperatingIP;
    }

    public String getPhoneModel() {
        return PhoneModel;
    }

    public void setPhoneModel(String PhoneModel) {
        this.PhoneModel = PhoneModel;
    }

    public String getAndroidOrIos() {
        return androidOrIos;
    }

    public void setAndroidOrIos(String androidOrIos) {
        this.androidOrIos = androidOrIos;
    }

    public String getOperatingMenu() {
        return OperatingMenu;
    }

    public void setOperatingMenu(String OperatingMenu) {
        this.OperatingMenu = OperatingMenu;
    }

    public String getExceptionItems() {
        return exceptionItems;
    }

    public void setExceptionItems(String exceptionItems) {
        this.exceptionItems = exceptionItems;
    }
}
