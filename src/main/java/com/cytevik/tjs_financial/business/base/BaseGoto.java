/*
 * Single-method contract taking the next class's name as a string.
 */
package com.cytevik.tjs_financial.business.base;

public interface BaseGoto {
    void goTo(String nextClass);
}
