/*
 * Describes one selectable vehicle type with type, name and value strings, two int image fields
 * and a selection flag. It extends nothing, and every accessor stores or returns its field
 * unchanged.
 */
package com.yc.drvingtrain.ydj.mode.bean.me;

public class CarTypeBean {


    private String CarType;
    /**
     * CarImg and CarImgY are plain ints, not paths; nothing here says what they refer to.
     */
    private int CarImg;
    private int CarImgY;
    private String CarName;
    private String CarTypeValue;
    private boolean isCheck;

    /**
     * The boolean property is exposed as isCheck/setCheck, so bean tools see its name as check
     * rather than isCheck.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getCarTypeValue() {
        return CarTypeValue;
    }

    public void setCarTypeValue(String carTypeValue) {
        CarTypeValue = carTypeValue;
    }

    public String getCarType() {
        return CarType;
    }

    public void setCarType(String CarType) {
        this.CarType = CarType;
    }

    public int getCarImgY() {
        return CarImgY;
    }

    public void setCarImgY(int CarImgY) {
        this.CarImgY = CarImgY;
    }

    public int getCarImg() {
        return CarImg;
    }

    public void setCarImg(int CarImg) {
        this.CarImg = CarImg;
    }

    public String getCarName() {
        return CarName;
    }

    public void setCarName(String CarName) {
        this.CarName = CarName;
    }
}
