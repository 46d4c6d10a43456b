package com.vv.facebaby.interfaces;

/**
 * Lets the first photo-tips page set the pager button's label.
 */
public interface HelperOneInterFace {
    void helperOneText(String text);
}
