/*
 * Extends BaseBean with five String fields: name, gnType, useMd, dataType and yszc. It has no
 * nested type or list, and every getter returns its field unchanged, so unset values come back as
 * null.
 */
package com.yc.drvingtrain.ydj.mode.bean.me;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

public class ThirdSDKListBean extends BaseBean {

    /**
     * Each setter stores its argument as given, with no trimming or null check.
     */
    private String name;
    private String gnType;
    private String useMd;
    private String dataType;
    private String yszc;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGnType() {
        return gnType;
    }

    public void setGnType(String gnType) {
        this.gnType = gnType;
    }

    public String getUseMd() {
        return useMd;
    }

    public void setUseMd(String useMd) {
        this.useMd = useMd;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getYszc() {
        return yszc;
    }

    public void setYszc(String yszc) {
        this.yszc = yszc;
    }
}
