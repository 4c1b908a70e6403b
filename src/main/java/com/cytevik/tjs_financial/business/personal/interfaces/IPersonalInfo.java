/*
 * Four parameterless triggers with no result that an implementer starts on request.
 */
package com.cytevik.tjs_financial.business.personal.interfaces;

public interface IPersonalInfo {
    void willQueryPersonalInfo();
    void willUserLogout();
    void willRequestSignedIn();
    void willQueryPersonal();
}
