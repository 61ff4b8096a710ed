/*
 * A single callback fired when the user's agreement has been accepted.
 */
package com.yc.drvingtrain.ydj.ui;

public interface ApplicationCallBack {
    void agreeSuccess();
}
