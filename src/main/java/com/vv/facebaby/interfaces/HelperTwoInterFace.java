package com.vv.facebaby.interfaces;

/**
 * Lets the second photo-tips page set the pager button's label.
 */
public interface HelperTwoInterFace {
    void helperTwoText(String text);
}
