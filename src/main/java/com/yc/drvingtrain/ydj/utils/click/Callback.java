/*
 * Declares a callback that delivers a new chapter video URL with data.
 */
package com.yc.drvingtrain.ydj.utils.click;

public interface Callback {

    interface RefreshTextInterface {
        public void refreshText(String newchapterVideoUrl, String data);
    }

}
