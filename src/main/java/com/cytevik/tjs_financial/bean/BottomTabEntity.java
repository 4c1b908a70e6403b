/*
 * An immutable tab description: the constructor sets all three values and the CustomTabEntity
 * getters return them unchanged, for the tab-layout library to read when it draws each tab.
 */
package com.cytevik.tjs_financial.bean;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * One tab of the main screen's bottom bar: its title and its two icons.
 */
public class BottomTabEntity implements CustomTabEntity {
    private String title;
    /**
     * Icon ids are plain ints passed in by the caller and are not checked here.
     */
    private int selectedIcon;
    private int unselectedIcon;

    public BottomTabEntity(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
