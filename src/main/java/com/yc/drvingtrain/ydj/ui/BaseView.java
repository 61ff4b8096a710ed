/*
 * An empty marker type for views that a presenter reports to.
 */
package com.yc.drvingtrain.ydj.ui;

public interface BaseView {

}
