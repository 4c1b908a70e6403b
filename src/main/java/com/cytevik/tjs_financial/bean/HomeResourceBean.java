package com.cytevik.tjs_financial.bean;

/**
 *  首页所有资源json解析后的实体类
 */

public class HomeResourceBean {

    //     "isReadresult": "0",
    public String isReadresult;

    /* "homePopupViewManager": {
             "eacctIdCardSwitch": "0",
                 "eacctSign": "0",
                "eacctServiceSwitch": "",
                *//**
     * 更新个人标签开关 0-关闭；1-开启
     *//*
    "ownerTag": "",
    *//**
     * 电子签约结果标识 0-空闲；1-待确认；2-更新中
     *//*
    "upEacctResult": "",
    "vipUpdateSign": "",
    "vipUpdateDesc": "",
  "eacctImgSign": "1"
  },*/
    public class HomePopupViewManager {
        //电子签约身份证信息开关 0-关闭；1-开启。客户第一次进入京造页面时，开启开关；安全认证成功之后关闭开关；
        public String eacctIdCardSwitch;
        //电子签约状态标识 0-不需要电子签约；1-需要电子签约
        public String eacctSign;
        /**
         * No values are documented for these two keys. The sample gives "1" for eacctImgSign and
         * "" for eacctServiceSwitch.
         */
        public String eacctImgSign;
        public String eacctServiceSwitch;
        //更新个人标签开关 0-关闭；1-开启
        public String ownerTag;
        //电子签约结果标识 0-空闲；1-待确认；2-更新中
        public String upEacctResult;
        /**
         * Both are empty strings in the sample.
         */
        public String vipUpdateSign;
        public String vipUpdateDesc;

    }
   /*      "activities": [
      {
          "describe": "您将会完成涨价把？",
              "isLogin": "0",
              "showValue": "忍了！",
              "dataUrl": "日内瓦下乱服二"
    }
  ],*/
    public class HomeActivity {
        /**
         * HomeActivity is a non-static inner class, so creating one with new needs an enclosing
         * HomeResourceBean instance. The same holds for the other nested classes here.
         */
        public String describe;
        public String isLogin;
        public String showValue;
        /**
         * imgUrl is not in the sample and stays null when absent.
         */
        public String imgUrl;
        public String dataUrl;
    }

    /*   "banners": [
      {
              "dataUrl": "台湾男性氧化ZTY",
              "linkType": "0"
    }*/

    public class HomeBanner {
        public String imgUrl;
        public String dataUrl;
        //0-无，1-外链  2-产品ID
        public String linkType;
    }
 /*     "notices": [
    {
        "dataUrl": "提供苦我ash72sfa",
            "linkType": "0",
            "linkValue": "",
            "date": "1月27日",
            "weekDay": "周二"
    }
  ],*/

    public class HomeNotice {
        public String dataUrl;
        /**
         * The sample pairs linkType "0" with an empty linkValue. HomeBanner lists the meanings of
         * linkType.
         */
        public String linkType;
        public String linkValue;
        /**
         * date and weekDay are display text such as "1月27日" and "周二", not parseable dates.
         */
        public String date;
        public String weekDay;
    }
    /*  "bottoms": [
      {
          "showValue": "新手有理财",
              "dataUrl": "幸福萨诸塞州"
    }
  ],*/

    public class HomeBottom {
        public String showValue;
        public String imgUrl;
        public String dataUrl;
    }
}
