/*
 * Single callback asking the implementer to load mine data.
 */
package com.cytevik.tjs_financial.business.mine.interfaces;

public interface OnMineListener {

    void getMineData();

}
