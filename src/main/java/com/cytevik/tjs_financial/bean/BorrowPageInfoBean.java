package com.cytevik.tjs_financial.bean;

/**
 * 借款首页 接口解析的产品信息实体类
 */

public class BorrowPageInfoBean {

    /*            "topTagList": [
    {
        "tagId": "000042",
            "tagName": "安全稳健"
    }
  ],*/
  public class TopTag{
      //分类ID
      public String tagId;
      //分类名称
      public String tagName;
  }

    /*
    "prodList": [
	{
		"creditProdCatId": "01",
			"creditProdCatName": "尊享白金贷",
			"tagId": "11575",
			"tagName": "亲民额度",
			"maxCreditLimitAmt": "10000",
			"creditLimitAmt": "100-10000",
			"creditLimitAmtDesc": "可借额度",
			"creditProdStatus": "01",
			"creditProdFeature1": "签约后白条放款",
			"creditProdFeature2": "3笔放款",
			"creditProdFeature3": "首借还款无忧",
			"creditProdFeature": "灵活用钱::按天计息极致弹性;审核快捷:;逾期宽限::隔天发最新还款计划，享最新评估额度",
			"operateBtnStatus": "0",
			"outWorkTime": "非工作时间",
			"outWorkMsg": "您可正常申请贷款，但工作时间00:00~08:00放款至您账户",
			"creditDayRate": "0.08%",
			"userLoaningNum": "1",
			"userLoanedNum": "1",
			"isOverDue": "0",
			"userOverDueNum": "0",
			"isTxnClose": "0"
	},
	{
		"creditProdCatId": "02",
			"creditProdCatName": "尊享钻石贷",
			"tagId": "11576",
			"tagName": "贵族额度",
			"maxCreditLimitAmt": "150000",
			"creditLimitAmt": "5000-150000",
			"creditLimitAmtDesc": "可借额度",
			"creditProdStatus": "01",
			"creditProdFeature1": "签约后白条放款",
			"creditProdFeature2": "3笔放款",
			"creditProdFeature3": "首借还款无忧",
			"creditProdFeature": "灵活用钱::按天计息极致弹性;审核快捷:;逾期宽限::隔天发最新还款计划，享最新评估额度",
			"operateBtnStatus": "1",
			"outWorkTime": "",
			"outWorkMsg": "",
			"creditDayRate": "0.08%",
			"userLoaningNum": "1",
			"userLoanedNum": "1",
			"isOverDue": "0",
			"userOverDueNum": "0",
			"isTxnClose": "0"
	}
]*/


    public class Product{
        //credit_prod_cat_idl  01：可借款额度在100-3000  02：可借款额度在5000-100000
        public String creditProdCatId;
        //credit_prod_cat_name 借款产品名称  如 尊享白金贷 尊享钻石贷
        public String creditProdCatName;
        //tag_id 标签ID  0为新手版
        public String tagId;
        //tag_name 标签名称 如 贵族额度  亲民额度
        public String tagName;
        //用户当前最大额度截止条件
        public String maxCreditLimitAmt;
        //用户当前最大额度
        public String creditLimitAmt;
        //credit_limit_amt_desc 额度标签介绍 如 可借额度 可提升至
        public String creditLimitAmtDesc;
        //credit_prod_status  产品状态  01：生效
        public String creditProdStatus;
        //credit_prod_feature1 产品特性1  签约后白条放款
        public String creditProdFeature1;
        //credit_prod_feature2 产品特性2   3笔放款
        public String creditProdFeature2;
        //credit_prod_feature3  产品特性3  首借还款无忧
        public String creditProdFeature3;
        //每天借款特性使用分号隔开 如 灵活用钱::按天计息极致弹性;审核快捷:;逾期宽限::隔天发最新还款计划，享最新评估额度
        public String creditProdFeature;
        //借款按钮区域显示信息   0态=立即提交    1/2态=待确认/电子面签待确认
        public String operateBtnStatus;
        //非工作时间提醒 可能为空
        public String outWorkTime;
        //非工作时间提醒 可能为空
        public String outWorkMsg;
        //借款日利率
        public String creditDayRate;
        //用户当前在贷笔数
        public String userLoaningNum;
        //用户已还清笔数
        public String userLoanedNum;
        //是否逾期 0：未逾期  1：已逾期
        public String isOverDue;
        //逾期笔数0：未逾期  1：已逾期
        public String userOverDueNum;
        //isTxnClose  是否关闭   0：未关闭   1：已关闭
        public String isTxnClose;
    }

}
