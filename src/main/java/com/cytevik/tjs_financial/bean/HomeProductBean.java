/*
 * Flat product record with only public String fields and no methods, so every field starts null
 * and is read or written directly. Rates, counts, prices and timestamps are all text, so callers
 * must parse them and allow for null or empty values before any arithmetic or comparison.
 */
package com.cytevik.tjs_financial.bean;

public class HomeProductBean
{
    public String catName;
    public String catNameIndex;
    public String commCatId;
    public String commMeasureUnit;
    public String commPrice;
    public String commThumbnailUrl;
    public String commTitle;
    public String dispayStatus;
    public String displayRate;
    public String displayTag;
    public String eacctServiceFlag;
    public String forcatsProfitRate;
    public String forcatsProfitRate1;
    public String forcatsProfitRate2;
    public String isEacct;
    public String isVipProduct;
    public String keyCode;
    public String minAmount;
    public String prodCatId;
    public String prodDueTime;
    public String prodId;
    public String prodName;
    public String prodOutOfStockTime;
    public String prodPutawayTime;
    public String prodRiskGrade;
    public String prodSoldPercentage;
    public String prodSoldScale;
    public String prodSurplusNum;
    public String publishTimestamp;
    public String putawayTimestamp;
    public String seqId;
    public String serverTimestamp;
    public String tagId;
    public String outWorkTime;
    public String vipGradeId;

    /**
     * Set apart from the block above, but like every field here it stays null unless assigned.
     */
    public String fundType;
    public String fundTypeName;


}
