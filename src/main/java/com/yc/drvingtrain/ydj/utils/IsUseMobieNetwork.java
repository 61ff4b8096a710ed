/*
 * Two no-argument callbacks, continuePlay and exit, for the caller's choice.
 */
package com.yc.drvingtrain.ydj.utils;

public interface IsUseMobieNetwork {

    void continuePlay() ;
    void exit();
}
