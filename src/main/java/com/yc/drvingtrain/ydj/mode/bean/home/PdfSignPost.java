/*
 * Holds an image string given at construction; with no setters, the constructor is the only place
 * it is set.
 */
package com.yc.drvingtrain.ydj.mode.bean.home;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;


public class PdfSignPost extends BaseBean {

    public PdfSignPost(String image64Base) {
        this.image64Base = image64Base;
    }


    private String image64Base;
    private Object data;

}
