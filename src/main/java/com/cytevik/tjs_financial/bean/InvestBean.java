package com.cytevik.tjs_financial.bean;

/**
 * 理财首页 接口解析的产品信息实体类
 */

public class InvestBean {

    /*	"prodList": [
	{
		"catName": "嗨财",
			"seqId": "621",
			"percentage": "80.52%",
			"keyCode": "01",
			"isEacct": "1",
			"prodSoldPercentage": "80.52%",
			"catNameIndex": "0",
			"prodSurplusNum": "8426",
			"prodSoldScale": "41626",
			"prodDueTime": "24个月",
			"serverTimestamp": "நள",
			"prodOutOfStockTime": "2017年08月13日13时",
			"prodRiskGrade": "R2",
			"dispayStatus": "0",
			"tagId": "010003",
			"eacctServiceFlag": "0",
			"prodCatId": "00001",
			"prodPutawayTime": "2016年08月19日13时",
			"displayRate": "预期收益  7.10%",
			"isVipProduct": "0",
			"prodId": "00001P00004",
			"forcatsProfitRate": "7.10"
	},*/


    public class Product{

        //产品分类名称 如 嗨财
        public String catName;
        //排序（0-999 由小到大排列）
        public String seqId;
        //产品在售份额比
        public String percentage;
        //上架状态 00:已下架 01:已上架
        public String keyCode;
        //是否为电子合同产品（0-否，1-是）
        public String isEacct;
        //产品在售比率
        public String prodSoldPercentage;
        //通过归类索引号品类分组
        public String catNameIndex;
        //产品剩余可购份额
        public String prodSurplusNum;
        //产品售卖总份额
        public String prodSoldScale;
        //预期年化收益率展示值
        public String forcatsProfitRate;
        //系统记录时间截至毫秒值
        public String serverTimestamp;
        //产品售罄时间 在有标签为售罄热销的列表中显示
        public String prodOutOfStockTime;
        //产品风险等级 R1-R5
        public String prodRiskGrade;
        //展示标签值
        public String displayTag;
        //是否开通存管服务（0-否，1-是）
        public String eacctServiceFlag;
        //产品一级分类
        public String prodCatId;
        //产品开始售卖时间
        public String prodPutawayTime;
        //展示收益率
        public String displayRate;
        //隐藏列表中的理财卡
        public String isVipProduct;
        //产品期限
        public String prodDueTime;
        //产品代号
        public String prodId;
        /**
         * These fields are not in the sample above and stay null when the response omits them.
         */
        public String commCatId;
        public String commMeasureUnit;
        public String commPrice;
        public String commThumbnailUrl;
        public String commTitle;
        public String dispayStatus;
        public String forcatsProfitRate1;
        public String forcatsProfitRate2;
        public String minAmount;
        /**
         * minsubscribeamt also appears in FoundProduct, where the sample gives "5000".
         */
        public String minsubscribeamt;
        public String outWorkTime;
        public String prodName;
        public String publishTimestamp;
        public String putawayTimestamp;
        public String risklevelName;
        public String tagId;
        public String vipGradeId;

        /**
         * Only the two timestamp fields have accessors. All other fields are read directly.
         */
        public String getPutawayTimestamp() {
            return putawayTimestamp;
        }

        public void setPutawayTimestamp(String putawayTimestamp) {
            this.putawayTimestamp = putawayTimestamp;
        }

        /**
         * Holds text. A failed numeric parse must be handled by the caller.
         */
        public String getServerTimestamp() {
            return serverTimestamp;
        }

        public void setServerTimestamp(String serverTimestamp) {
            this.serverTimestamp = serverTimestamp;
        }

    }




    /*输出
	"prodList": [
    {
        "fundCode": "100027",
            "netValue": "0.1420",
        "minsubscribeamt": "5000",
        "fundName": "货币基金23022",
        "valueDate": "2016-09-08",
        "seqId": "1",
        "percentage": "0.00%",
        "keyCode": "01",
        "subsstatus": "开放申购",
        "prodSoldPercentage": "",
        "catNameIndex": "0",
        "prodSurplusNum": "0",
        "minredemptionvol": "1.00",
        "yearrate": "0.57%",
        "prodSoldScale": "0",
        "prodDueTime": "",
        "serverTime": "1473249112000",
        "prodOutOfStockTime": "2016年09月16日23时",
        "prodRiskGrade": "R2",
        "fundType": "010303",
        "dispayStatus": "0",
        "displayTag": "",
        "prodStatus": "00",
        "prodPutawayTime": "2016年08月04日00时",
        "tenthouunitincm": "0.5690",
        "prodId": "00001F00006",
        "buystatus": "开放赎回",
        "yearyld": "3.43",
        "prodName": "货币基金23022",
        "tagId": "",
        "prodCatId": "00001"
    },
	프로들
	]
*/


    /*
		    "commCatList": [
            {
                "commCatName": "代收费",
                    "commCatId": "01"
            },
            {
                "commCatName": "手机",
                    "commCatId": "02"
            }
        ],
	 */
    public class CommCat{
        /**
         * In the sample commCatId "01" and "02" are paired with their names. Product.commCatId
         * refers to these ids.
         */
        public String commCatName;
        public String commCatId;

    }


    /*"subTagList": [
            {
                "tagName": "过度消费",
                    "tagLevel": "1",
                    "tagId": "000001",
                    "topTagId": "000000"
            },
	 */
    public class SubTag{

        /**
         * Same fields as TopTag. The sample gives tagLevel "1" here and "0" for TopTag, and both
         * have topTagId "000000".
         */
        public String tagName;
        public String tagLevel;
        public String tagId;
        public String topTagId;
        }


    /*"topTagList": [
            {
                "tagName": "理财VIP",
                    "tagLevel": "0",
                    "tagId": "000021",
                    "topTagId": "000000"
            },

	 */

    public class TopTag{
        //标签名称
        public String tagName;
        //标签层级（0,1）
        public String tagLevel;
        //标签ID
        public String tagId;
        //上级标签
        public String topTagId;
    }


    /*
	    "popupMap": {
        "eacctImgSign": "1",
        "eacctIdCardSwitch": "1",
        "upEacctResult": "0",
        "eacctSign": "1"
    }
	 */

    public class PopupMap{
		//eacctImgSign  过期未续签标识 1-过期未续签；2-过期已续签；
        public String eacctImgSign;
        //电子签约身份验证标识 0-未打开身份证校验；1-已打开，=1时需要展示输入框，粘贴位置等；
        public String eacctIdCardSwitch;
        //电子面签结果  0-空闲；1-待确认；2-更新中（安全提示页面）；
        public String upEacctResult;
        //电子签约标识 0-不需要电子签约；1-需要电子签约
        public String eacctSign;

    }






    /*
     "vipGroup": [
            {
                "vipGradeName": "理财VIP1",
                    "displayTag": "",
                    "vipGradeId": "010001"
            }
    ]
    */

    public class VipGroup {
        //理财VIP1  VIP身份名称
        public String vipGradeName;
        //VIP身份描述标签 为空不展示
        public String displayTag;
        //VIP身份代码
        public String vipGradeId;
    }



/*    {
        "fundCode": "100027",
            "netValue": "0.1420",
            "minsubscribeamt": "5000",
            "fundName": "货币基金23022",
            "valueDate": "2016-09-08",
            "seqId": "1",
            "percentage": "0.00%",
            "keyCode": "01",
            "subsstatus": "开放申购",
            "prodSoldPercentage": "",
            "catNameIndex": "0",
            "prodSurplusNum": "0",
            "minredemptionvol": "1.00",
            "yearrate": "3.20%",
            "prodSoldScale": "0",
            "prodDueTime": "",
            "serverTime": "1473322713000",
            "prodOutOfStockTime": "2016年09月16日23时",
            "prodRiskGrade": "R2",
            "fundType": "010303",
            "dispayStatus": "0",
            "displayTag": "",
            "prodStatus": "00",
            "prodPutawayTime": "2016年08月04日00时",
            "tenthouunitincm": "0.5690",
            "prodId": "00001F00006",
            "buystatus": "开放赎回",
            "yearyld": "2.62",
            "prodName": "货币基金23022",
            "tagId": "",
            "prodCatId": "00001"
    }  */



    public class FoundProduct{
        /**
         * All fund values are text with mixed formats. netValue is "0.1420", yearrate "0.57%"
         * carries a percent sign, and yearyld "3.43" does not, so strip "%" before parsing
         * yearrate.
         */
        public String fundCode;
        //至T日为止最近七天内包括周六日的每天的年化收益
        public String netValue;
        //最小交易日
        public String minsubscribeamt;
        public String fundName;
        //交易日
        public String valueDate;
        //在售份额比
        public String percentage;
        //状态 1有数据更新
        public String keyCode;
        //申购状态描述,开放购买、暂停、封闭、认购、大额限制
        public String subsstatus;
        /**
         * "0" in the sample.
         */
        public String catNameIndex;
        //成交份额最小余额
        public String minredemptionvol;
        //7日年化收益
        public String yearrate;
        /**
         * Named serverTime here but serverTimestamp in Product, so the two cannot share parsing
         * code by field name.
         */
        public String serverTime;
        public String prodOutOfStockTime;
        /**
         * The sample has fundType "010303" but no fundTypeName key, so fundTypeName stays null
         * unless sent.
         */
        public String fundType;
        public String fundTypeName;
        public String displayTag;
        //产品状态标识：00表示销售中，01表示不可销售
        public String prodStatus;
        public String prodPutawayTime;
        //10000份收益
        public String tenthouunitincm;
        /**
         * In the samples prodId begins with prodCatId, as in "00001F00006" with "00001". Nothing
         * here enforces that.
         */
        public String prodId;
        //赎回状态描述&购买状态
        public String buystatus;
        /**
         * A plain number such as "3.43", with no percent sign, unlike yearrate.
         */
        public String yearyld;
        public String prodName;
        //按照产品标签分类
        public String tagId;
        //四个景点大分类id
        public String prodCatId;

    }
}
