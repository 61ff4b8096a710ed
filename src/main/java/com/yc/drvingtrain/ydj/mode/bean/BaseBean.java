/*
 * Error code and message shared by every bean subclass; Serializable here marks every subclass
 * Serializable too.
 */
package com.yc.drvingtrain.ydj.mode.bean;

import java.io.Serializable;


public class BaseBean implements Serializable {
    public int errorcode;
    public String message;
}
