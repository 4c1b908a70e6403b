/*
 * Typed holder for a product listing response: a visibility flag, two tag lists, a product list
 * and a category list, all kept as plain beans with no logic. Like FinanceCard it stores
 * everything as strings and lists, but its product entry drops eacctAmtFlag, adds commodity fields
 * (category id, thumbnail, title, unit and price) and keeps publishTimestamp as a String. The
 * top-level fields start null, and each setter replaces its list whole. Grouping products by tag
 * or category, parsing rates or prices and handling empty values are all left to callers.
 */
package com.cytevik.tjs_financial.bean;

import java.util.List;

/**
 * 理财卡实体类
 */
public class FinanceCard_Tkeep {

    /**
     * isCommCatVisible : 1
     * topTagList : [{"tagName":"每日行情","tagLevel":"1","tagId":"Tagid_00001","topTagId":"000000"},{"tagName":"安全稳健","tagLevel":"1","tagId":"Tagid_00006","topTagId":"000000"},{"tagName":"回报稳定","tagLevel":"1","tagId":"Tagid_00002","topTagId":"000000"},{"tagName":"自由存取","tagLevel":"1","tagId":"Tagid_00003","topTagId":"000000"},{"tagName":"周周有息","tagLevel":"1","tagId":"Tagid_00004","topTagId":"000000"},{"tagName":"保险同业","tagLevel":"1","tagId":"Tagid_00005","topTagId":"000000"}]
     * prodList : [{"commCatId":"02","isEacct":"0","commThumbnailUrl":"","prodCatId":"L3","tagId":"11575","prodRiskGrade":"R2","dispayStatus":"0","percentage":"60%","putawayTimestamp":null,"prodPutawayTime":"2017年03月01日00时","prodName":"大刷单红包","keyCode":"01","commTitle":"1租3","serverTimestamp":null,"commMeasureUnit":"元/月","forcatsProfitRate":"","prodSoldPercentage":"60%","displayTag":"","eacctServiceFlag":"0","seqId":"4","prodSurplusNum":"2","forcatsProfitRate1":"","displayRate":"","displayTitle":"","prodCatId2":"L3","prodCatId":"999999","prodDueTime":"100000时以上","catName":"线下金融","catNameIndex":"","prodSoldScale":"1000","prodId":"999999P101242","publishTimestamp":null,"forcatsProfitRate2":"","commPrice":"2"},{"commCatId":"02","isEacct":"0","commThumbnailUrl":"","prodCatId":"L5","tagId":"","prodRiskGrade":"R2","dispayStatus":"0","percentage":"68.7%","putawayTimestamp":null,"prodPutawayTime":"2017年01月04日15时","prodName":"2017年1月4号京元测试不要买","keyCode":"01","commTitle":"京元机型","serverTimestamp":null,"commMeasureUnit":"台","forcatsProfitRate":"6.69","prodSoldPercentage":"68.7%","displayTag":"","eacctServiceFlag":"0","seqId":"513","prodSurplusNum":"28208","forcatsProfitRate1":"6.69","displayRate":"6.69%","displayTitle":"","prodCatId2":"L5","prodCatId":"00005","prodDueTime":"无固定期限","catName":"嗨金宝","catNameIndex":"","prodSoldScale":"90000","prodId":"00005P00053","publishTimestamp":null,"forcatsProfitRate2":"4.34","commPrice":"1111"},{"commCatId":"02","isEacct":"0","commThumbnailUrl":"","prodCatId":"L3","tagId":"11575","prodRiskGrade":"R2","dispayStatus":"0","percentage":"80%","putawayTimestamp":null,"prodPutawayTime":"2016年12月14日00时","prodName":"12月14号挂单测试，请勿购买","keyCode":"01","commTitle":"1租3","serverTimestamp":null,"commMeasureUnit":"元/周","forcatsProfitRate":"","prodSoldPercentage":"80%","displayTag":"","eacctServiceFlag":"0","seqId":"353","prodSurplusNum":"3","forcatsProfitRate1":"","displayRate":"","displayTitle":"","prodCatId2":"L3","prodCatId":"999999","prodDueTime":"100000时以上","catName":"线下金融","catNameIndex":"","prodSoldScale":"20","prodId":"999999P101244","publishTimestamp":null,"forcatsProfitRate2":"","commPrice":"2131"},{"commCatId":"02","isEacct":"0","commThumbnailUrl":"","prodCatId":"L3","tagId":"","prodRiskGrade":"R2","dispayStatus":"0","percentage":"0%","putawayTimestamp":null,"prodPutawayTime":"2016年10月11日14时","prodName":"分档测试","keyCode":"01","commTitle":"梅吉邪","serverTimestamp":null,"commMeasureUnit":"元/年","forcatsProfitRate":"","prodSoldPercentage":"0%","displayTag":"","eacctServiceFlag":"0","seqId":"1","prodSurplusNum":"1520","forcatsProfitRate1":"","displayRate":"","displayTitle":"","prodCatId2":"L3","prodCatId":"999999","prodDueTime":"3个月~6个月","catName":"线下金融","catNameIndex":"","prodSoldScale":"1520","prodId":"999999P101236","publishTimestamp":null,"forcatsProfitRate2":"","commPrice":"111"},{"commCatId":"02","isEacct":"0","commThumbnailUrl":"","prodCatId":"L3","tagId":"","prodRiskGrade":"R2","dispayStatus":"0","percentage":"0%","putawayTimestamp":null,"prodPutawayTime":"2016年09月30日11时","prodName":"qqqq","keyCode":"01","commTitle":"ter","serverTimestamp":null,"commMeasureUnit":"元/周","forcatsProfitRate":"","prodSoldPercentage":"0%","displayTag":"","eacctServiceFlag":"0","seqId":"1","prodSurplusNum":"1000","forcatsProfitRate1":"","displayRate":"","displayTitle":"","prodCatId2":"L3","prodCatId":"999999","prodDueTime":"10~20年","catName":"线下金融","catNameIndex":"","prodSoldScale":"1000","prodId":"999999P101244","publishTimestamp":null,"forcatsProfitRate2":"","commPrice":"3"}]
     * tagList : [{"tagName":"快速回款","tagLevel":"2","tagId":"000001","topTagId":"100000"},{"tagName":"花呗","tagLevel":"2","tagId":"000002","topTagId":"100000"}]
     * commCatList : [{"commCatId":"02","commCatName":"理财"}]
     */

    private String isCommCatVisible;
    /**
     * Holds first-level tags; second-level ones live apart in tagList, and nothing here links a
     * tag to its parent through topTagId.
     */
    private List<TopTagListBean> topTagList;
    /**
     * Entries carry both tagId and commCatId, so a caller can filter by either; the sample has
     * entries with an empty tagId, so such filtering must allow for blank ids.
     */
    private List<ProdListBean> prodList;
    /**
     * Same shape as topTagList but typed TagListBean, so the two lists can't be assigned to each
     * other.
     */
    private List<TagListBean> tagList;
    /**
     * In the sample this list has a single category, whose id matches commCatId on every product
     * entry.
     */
    private List<CommCatListBean> commCatList;

    /**
     * Returns the flag text as stored, for example "1" in the sample; nothing turns it into a
     * boolean, so test it with "1".equals(...), which also copes with null.
     */
    public String getIsCommCatVisible() {
        return isCommCatVisible;
    }

    public void setIsCommCatVisible(String isCommCatVisible) {
        this.isCommCatVisible = isCommCatVisible;
    }

    /**
     * Returns the live list, not a copy, and null before setTopTagList has run.
     */
    public List<TopTagListBean> getTopTagList() {
        return topTagList;
    }

    public void setTopTagList(List<TopTagListBean> topTagList) {
        this.topTagList = topTagList;
    }

    public List<ProdListBean> getProdList() {
        return prodList;
    }

    /**
     * Replaces the whole list; passing null puts it back in the unset state.
     */
    public void setProdList(List<ProdListBean> prodList) {
        this.prodList = prodList;
    }

    public List<TagListBean> getTagList() {
        return tagList;
    }

    public void setTagList(List<TagListBean> tagList) {
        this.tagList = tagList;
    }

    public List<CommCatListBean> getCommCatList() {
        return commCatList;
    }

    public void setCommCatList(List<CommCatListBean> commCatList) {
        this.commCatList = commCatList;
    }

    /**
     * Same fields as TagListBean and as FinanceCard's TopTagListBean, yet each is its own type, so
     * a change to one class is not seen in the others.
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
         * Level 1 for every topTagList entry in the sample and level 2 for every tagList entry;
         * the code checks neither value.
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

    /**
     * One product entry with public fields and no accessors; every field is null unless set, and
     * the sample has several as JSON null or empty text, so each read needs both a null check and
     * an empty check.
     */
    public static class ProdListBean {
        /**
         * commCatId : 02
         * isEacct : 0
         * commThumbnailUrl :
         * prodCatId : L3
         * tagId : 11575
         * prodRiskGrade : R2
         * dispayStatus : 0
         * percentage : 60%
         * putawayTimestamp : null
         * prodPutawayTime : 2017年03月01日00时
         * prodName : 大刷单红包
         * keyCode : 01
         * commTitle : 1租3
         * serverTimestamp : null
         * commMeasureUnit : 元/月
         * forcatsProfitRate :
         * prodSoldPercentage : 60%
         * displayTag :
         * eacctServiceFlag : 0
         * seqId : 4
         * prodSurplusNum : 2
         * forcatsProfitRate1 :
         * displayRate :
         * displayTitle :
         * prodCatId2 : L3
         * prodCatId : 999999
         * prodDueTime : 100000时以上
         * catName : 线下金融
         * catNameIndex :
         * prodSoldScale : 1000
         * prodId : 999999P101242
         * publishTimestamp : null
         * forcatsProfitRate2 :
         * commPrice : 2
         */

        public String tagId;
        public String dispayStatus;
        public String eacctServiceFlag;
        public String catName;
        public String displayTag;
        public String forcatsProfitRate;
        /**
         * Null in the sample, so unlike the FinanceCard version it can't be counted on to hold a
         * time.
         */
        public String serverTimestamp;
        public String prodSoldPercentage;
        /**
         * Kept as text, like prodSurplusNum and commPrice; parse it before any arithmetic.
         */
        public String prodSoldScale;
        public String prodRiskGrade;
        /**
         * Free text, not a number: the sample mixes forms such as a range of months and an
         * open-ended term, so it can't be parsed as one duration.
         */
        public String prodDueTime;
        public String prodPutawayTime;
        public String seqId;
        public String percentage;
        public String prodSurplusNum;
        public String prodName;
        public String keyCode;
        public String forcatsProfitRate1;
        /**
         * Empty text in several sample entries that also have an empty forcatsProfitRate, so code
         * that shows a rate must handle blank values.
         */
        public String displayRate;
        public String isEacct;
        /**
         * The sample objects give the prodCatId key twice with different values, but there is one
         * field, so only one of them can be held; prodCatId2 and displayTitle from the sample have
         * no field here.
         */
        public String prodCatId;
        public String putawayTimestamp;
        public String prodOutOfStockTime;
        public String prodId;
        public String forcatsProfitRate2;
        public String catNameIndex;
        public String minAmount;
        /**
         * A String here but Object in FinanceCard.ProdListBean; the sample gives it as null.
         */
        public String publishTimestamp;
        /**
         * Matches CommCatListBean.commCatId by value only; nothing here resolves that match.
         */
        public String commCatId;
        public String commThumbnailUrl;
        public String commTitle;
        public String commMeasureUnit;
        /**
         * Text paired with commMeasureUnit, which gives its unit; in the first sample entry a
         * price of 2 goes with a per-month unit, so the price means little without it.
         */
        public String commPrice;
    }

    /**
     * Second-level tag; topTagId names a parent tag id by value, but no code here looks the parent
     * up.
     */
    public static class TagListBean {
        /**
         * tagName : 快速回款
         * tagLevel : 2
         * tagId : 000001
         * topTagId : 100000
         */

        private String tagName;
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

    /**
     * Pairs a category id with its name; entries in prodList refer to a category through their own
     * commCatId string.
     */
    public static class CommCatListBean {
        /**
         * commCatId : 02
         * commCatName : 理财
         */

        private String commCatId;
        private String commCatName;

        public String getCommCatName() {
            return commCatName;
        }

        public void setCommCatName(String commCatName) {
            this.commCatName = commCatName;
        }

        public String getCommCatId() {
            return commCatId;
        }

        public void setCommCatId(String commCatId) {
            this.commCatId = commCatId;
        }
    }
}
