/* Stand-in for ImmersionBar 2.x (com.gyf.barlibrary), which no registry here serves:
 * which system bars ImmersionBar.hideBar hides. Written from the app's callers. */
package com.gyf.barlibrary;

/**
 * 系统栏隐藏方式。
 */
public enum BarHide {
    /** Hide the status bar and the navigation bar. */
    FLAG_HIDE_BAR,
    /** Show both bars again. */
    FLAG_SHOW_BAR
}
