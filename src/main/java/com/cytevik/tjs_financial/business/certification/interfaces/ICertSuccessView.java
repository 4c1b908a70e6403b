/*
 * View notified when the user's amount update succeeds.
 */
package com.cytevik.tjs_financial.business.certification.interfaces;

import com.cytevik.tjs_financial.business.base.BaseView;

public interface ICertSuccessView extends BaseView {
    void updateUserAmountSuccess();
}
