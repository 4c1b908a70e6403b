package com.cytevik.tjs_financial.bean.invest.fund;

/**
 * One entry of titleList in fundFirstPageInfoQry.do: sortNo "1".."4" picks the section, showFlag
 * "true" shows it.
 */
public class TitleListEntity {

    private String titleName;
    private String sortNo;
    private String showFlag;

    public String getTitleName() {
        return titleName;
    }

    public String getSortNo() {
        return sortNo;
    }

    public String getShowFlag() {
        return showFlag;
    }
}
