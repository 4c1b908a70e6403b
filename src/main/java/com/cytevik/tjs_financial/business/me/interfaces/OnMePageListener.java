/*
 * Deprecated single-callback listener asking its implementer to load me-page data.
 */
package com.cytevik.tjs_financial.business.me.interfaces;

@Deprecated
public interface OnMePageListener {

    void getMePageData();
}
