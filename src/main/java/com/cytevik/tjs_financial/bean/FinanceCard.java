/*
 * Typed holder for a response in two parts: a popup map of status flags, and a result map with a
 * product list and a top-level tag list. Every part is a plain bean with no logic, so values come
 * out exactly as they were stored; nothing is parsed, checked or defaulted. Both top-level
 * references start null and stay null until their setters run, so callers must check getPopupMap
 * and getResultMap before reading nested values. Rates, counts, percentages and timestamps are all
 * kept as strings, which leaves conversion and empty-value handling to whoever reads them.
 */
package com.cytevik.tjs_financial.bean;

import java.util.List;

/**
 * 理财卡实体类
 */
public class FinanceCard {

    /**
     * popupMap : {"eacctImgSign":"0","eacctIdCardSwitch":"0","upEacctResult":"0","eacctSign":"0"}
     * resultMap : {"prodList":[{"tagId":"Tagid_00001","dispayStatus":"0","eacctServiceFlag":"0","catName":"嗨财","displayTag":"热销","forcatsProfitRate":"7.45","serverTimestamp":"1474980991000","prodSoldPercentage":"80.48%","prodSoldScale":"8048","prodRiskGrade":"R2","prodDueTime":"23个月12天","prodPutawayTime":"2016年08月13日00时","seqId":"3","eacctAmtFlag":"0","percentage":"80.48%","prodSurplusNum":"4","prodName":"2016年08月13日嗨财1","keyCode":"01","forcatsProfitRate1":"7.45","displayRate":"7.45%","isEacct":"0","prodCatId":"00001","putawayTimestamp":"1471046400000","prodOutOfStockTime":"2017年07月25日10时","prodId":"00001P00001","forcatsProfitRate2":"7.00"},{"tagId":"Tagid_00001","dispayStatus":"0","eacctServiceFlag":"0","catName":"明日发售","displayTag":"热销","forcatsProfitRate":"7.45","serverTimestamp":"1474980991000","prodSoldPercentage":"","prodSoldScale":"8000","prodRiskGrade":"R2","prodDueTime":"23个月12天","prodPutawayTime":"2016年08月13日00时","seqId":"6","eacctAmtFlag":"0","percentage":"80.48%","prodSurplusNum":"0","prodName":"2016年08月13日嗨财1","keyCode":"01","forcatsProfitRate1":"7.45","displayRate":"7.45%","isEacct":"0","prodCatId":"00001","putawayTimestamp":"4284701975900000","prodOutOfStockTime":"2017年07月25日10时","prodId":"00001P00001","forcatsProfitRate2":"7.00"},{"tagId":"Tagid_00006","dispayStatus":"0","eacctServiceFlag":"0","catName":"香港保单","displayTag":"","forcatsProfitRate":"6.83","serverTimestamp":"1474980991000","prodSoldPercentage":"100%","prodSoldScale":"8500","prodRiskGrade":"R2","prodDueTime":"4个月29天","prodPutawayTime":"2016年03月16日00时","seqId":"902","eacctAmtFlag":"0","percentage":"100.00%","prodSurplusNum":"0","prodName":"香港保单2015121626售完例","keyCode":"01","forcatsProfitRate1":"6.83","displayRate":"6.83%","isEacct":"0","prodCatId":"00006","putawayTimestamp":"1458057600000","prodOutOfStockTime":"2016年08月13日10时","prodId":"00006P00002","forcatsProfitRate2":"5.00"},{"tagId":"Tagid_00005","dispayStatus":"0","eacctServiceFlag":"0","catName":"嗨金宝","displayTag":"","forcatsProfitRate":"3.36","serverTimestamp":"1474980991000","prodSoldPercentage":"","prodSoldScale":"0","prodRiskGrade":"R2","prodDueTime":"无固定期限","prodPutawayTime":"2016年09月25日14时","seqId":"1","eacctAmtFlag":"0","percentage":"50.00%","prodSurplusNum":"0","prodName":"嗨金宝","keyCode":"01","forcatsProfitRate1":"3.36","displayRate":"3.36%","isEacct":"0","prodCatId":"00005","putawayTimestamp":"1473090600000","prodOutOfStockTime":"1970年01月05日05时","prodId":"00005P00001","forcatsProfitRate2":"2.00"},{"tagId":"Tagid_00005","dispayStatus":"0","eacctServiceFlag":"0","catName":"嗨金宝","displayTag":"","forcatsProfitRate":"3.18","serverTimestamp":"1474980991000","prodSoldPercentage":"","prodSoldScale":"0","prodRiskGrade":"R1","prodDueTime":"无固定期限","prodPutawayTime":"2016年09月22日17时","seqId":"7","eacctAmtFlag":"0","percentage":"1.00%","prodSurplusNum":"0","prodName":"招商银行招盈取款","keyCode":"01","forcatsProfitRate1":"0.00","displayRate":"3.18%","isEacct":"0","prodCatId":"00005","putawayTimestamp":"1473499200000","prodOutOfStockTime":"1970年01月05日05时","prodId":"00005P00006","forcatsProfitRate2":"0.00"},{"tagId":"Tagid_00001","dispayStatus":"0","eacctServiceFlag":"0","catName":"ABS","displayTag":"","forcatsProfitRate":"1.21","serverTimestamp":"1474980991000","prodSoldPercentage":"100%","prodSoldScale":"10000","prodRiskGrade":"R2","prodDueTime":"12个月","prodPutawayTime":"2016年03月04日00时","seqId":"153","eacctAmtFlag":"0","percentage":"100.00%","prodSurplusNum":"0","prodName":"","keyCode":"01","forcatsProfitRate1":"1.21","displayRate":"1.21%","isEacct":"0","prodCatId":"00001","putawayTimestamp":"1456963200000","prodOutOfStockTime":"2016年08月19日10时","prodId":"00001P00014","forcatsProfitRate2":"1.00"}],"topTagList":[{"tagName":"每日行情","tagLevel":"1","tagId":"Tagid_00001","topTagId":"000000"},{"tagName":"安全稳健","tagLevel":"1","tagId":"Tagid_00006","topTagId":"000000"},{"tagName":"回报稳定","tagLevel":"1","tagId":"Tagid_00002","topTagId":"000000"},{"tagName":"自由存取","tagLevel":"1","tagId":"Tagid_00003","topTagId":"000000"},{"tagName":"周周有息","tagLevel":"1","tagId":"Tagid_00004","topTagId":"000000"},{"tagName":"保险同业","tagLevel":"1","tagId":"Tagid_00005","topTagId":"000000"}]}
     */



    private PopupMapBean popupMap;
    /**
     * No empty default is created, so calling getResultMap().getProdList() before setResultMap has
     * run throws a NullPointerException.
     */
    private ResultMapBean resultMap;

    /**
     * Returns the stored reference itself, so a change made through it is seen by every other
     * holder of this FinanceCard.
     */
    public PopupMapBean getPopupMap() {
        return popupMap;
    }

    public void setPopupMap(PopupMapBean popupMap) {
        this.popupMap = popupMap;
    }

    public ResultMapBean getResultMap() {
        return resultMap;
    }

    public void setResultMap(ResultMapBean resultMap) {
        this.resultMap = resultMap;
    }

    /**
     * Four status flags, each a short code in the sample and stored as String, so testing one
     * needs a string comparison such as "1".equals(getEacctSign()), which also copes with a null
     * flag where == would only compare references.
     */
    public static class PopupMapBean {
        /**
         * eacctImgSign : 0
         * eacctIdCardSwitch : 0
         * upEacctResult : 0
         * eacctSign : 0
         */
        //电子签约状态标识 0-不需要电子签约；1-需要电子签约
        private String eacctSign;
        /**
         * Has no description in this class; it is private and reached only through getEacctImgSign
         * and setEacctImgSign.
         */
        private String eacctImgSign;
        //电子签约身份证信息开关 0-关闭；1-开启。客户第一次进入京造页面时，开启开关；安全认证成功之后关闭开关；
        private String eacctIdCardSwitch;

        //电子面签结果 0-空闲；1-待确认；2-更新中（安全提示页面）；
        private String upEacctResult;

        public String getEacctImgSign() {
            return eacctImgSign;
        }

        public void setEacctImgSign(String eacctImgSign) {
            this.eacctImgSign = eacctImgSign;
        }

        public String getEacctIdCardSwitch() {
            return eacctIdCardSwitch;
        }

        public void setEacctIdCardSwitch(String eacctIdCardSwitch) {
            this.eacctIdCardSwitch = eacctIdCardSwitch;
        }

        /**
         * The field comment lists 0, 1 and 2 as the codes, but nothing here checks the range, so
         * any other text or null is returned unchanged.
         */
        public String getUpEacctResult() {
            return upEacctResult;
        }

        public void setUpEacctResult(String upEacctResult) {
            this.upEacctResult = upEacctResult;
        }

        public String getEacctSign() {
            return eacctSign;
        }

        public void setEacctSign(String eacctSign) {
            this.eacctSign = eacctSign;
        }
    }

    /**
     * Groups the product list and the tag list; both start null and each setter replaces its list
     * whole rather than merging into it.
     */
    public static class ResultMapBean {
        /**
         * Order is kept as given; seqId on each entry is text, so sorting by it needs numeric
         * parsing, since as plain strings "153" sorts before "3".
         */
        private List<ProdListBean> prodList;
        //{"tagName","安全稳健","tagLevel":"1","tagId",
        // "Tagid_00006","topTagId":"000000"}
        private List<TopTagListBean> topTagList;

        /**
         * Returns the live list, not a copy, so a caller that edits it changes this bean's state.
         */
        public List<TopTagListBean> getTopTagList() {
            return topTagList;
        }

        public void setTopTagList(List<TopTagListBean> topTagList) {
            this.topTagList = topTagList;
        }

        /**
         * Null until setProdList runs, which is a different state from an empty list.
         */
        public List<ProdListBean> getProdList() {
            return prodList;
        }

        public void setProdList(List<ProdListBean> prodList) {
            this.prodList = prodList;
        }

        /**
         * One product entry with public fields and no accessors, unlike the other nested beans, so
         * code reads and writes them directly; every field is null unless set.
         */
        public static class ProdListBean {
            /**
             * tagId : Tagid_00001
             * dispayStatus : 0
             * eacctServiceFlag : 0
             * catName : 嗨财
             * displayTag : 热销
             * forcatsProfitRate : 7.45
             * serverTimestamp : 1474980991000.0
             * prodSoldPercentage : 80.48%
             * prodSoldScale : 8048.0
             * prodRiskGrade : R2
             * prodDueTime : 23个月12天
             * prodPutawayTime : 2016年08月13日00时
             * seqId : 3.0
             * eacctAmtFlag : 0
             * percentage : 80.48%
             * prodSurplusNum : 4.0
             * prodName : 2016年08月13日嗨财1
             * keyCode : 01
             * forcatsProfitRate1 : 7.45
             * displayRate : 7.45%
             * isEacct : 0
             * prodCatId : 00001
             * putawayTimestamp : 1471046400000.0
             * prodOutOfStockTime : 2017年07月25日10时
             * prodId : 00001P00001
             * forcatsProfitRate2 : 7.0
             */

            public String tagId;
            /**
             * The spelling matches the key in the sample; renaming the field would stop that key
             * from landing in it under by-name mapping.
             */
            public String dispayStatus;
            public String eacctServiceFlag;
            public String catName;
            public String displayTag;
            /**
             * Plain number text, while displayRate holds the same figure with a percent sign: in
             * the first sample entry this field is 7.45 and displayRate is 7.45%.
             */
            public String forcatsProfitRate;
            /**
             * The list above shows this with a trailing .0; Long.parseLong rejects such text, so
             * any parsing must allow for a decimal part.
             */
            public String serverTimestamp;
            /**
             * Can be empty text while percentage on the same entry is filled, as in the second
             * sample entry, so the two fields can't stand in for each other.
             */
            public String prodSoldPercentage;
            /**
             * Shown as 8048.0 in the list above, so Integer.parseInt would throw on it; parse it
             * as a decimal, as with prodSurplusNum.
             */
            public String prodSoldScale;
            public String prodRiskGrade;
            public String prodDueTime;
            public String prodPutawayTime;
            public String seqId;
            /**
             * Present here but not in FinanceCard_Tkeep.ProdListBean, so the two product beans
             * can't be swapped for each other.
             */
            public String eacctAmtFlag;
            public String percentage;
            public String prodSurplusNum;
            public String prodName;
            public String keyCode;
            public String forcatsProfitRate1;
            public String displayRate;
            public String isEacct;
            public String prodCatId;
            public String putawayTimestamp;
            public String prodOutOfStockTime;
            public String prodId;
            public String forcatsProfitRate2;
            /**
             * catNameIndex, minAmount and publishTimestamp have no key in the sample, so expect
             * them to be null.
             */
            public String catNameIndex;
            public String minAmount;
            /**
             * Typed Object, unlike every other field here, so its runtime type depends on whatever
             * filled it; check it with instanceof before casting. FinanceCard_Tkeep declares the
             * same field as String.
             */
            public Object publishTimestamp;

        }

        /**
         * Same four fields as FinanceCard_Tkeep.TopTagListBean but a separate nested type, so a
         * list of one can't be assigned to the other without copying.
         */
        public static class TopTagListBean {
            /**
             * tagName : 每日行情
             * tagLevel : 1
             * tagId : Tagid_00001
             * topTagId : 000000
             */

            private String tagName;
            /**
             * Every top tag in the sample has level 1, but nothing here requires a level or checks
             * it.
             */
            private String tagLevel;
            private String tagId;
            private String topTagId;

            public String getTagName() {
                return tagName;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }

            public String getTagLevel() {
                return tagLevel;
            }

            public void setTagLevel(String tagLevel) {
                this.tagLevel = tagLevel;
            }

            /**
             * In the sample this id also appears as tagId on product entries, for example
             * Tagid_00006, which lets entries be grouped by tag; no code here does that grouping.
             */
            public String getTagId() {
                return tagId;
            }

            public void setTagId(String tagId) {
                this.tagId = tagId;
            }

            public String getTopTagId() {
                return topTagId;
            }

            public void setTopTagId(String topTagId) {
                this.topTagId = topTagId;
            }
        }
    }
}
