package com.cytevik.tjs_financial.bean;

/**
 *
 * 身份证接口上传成功后 返回的实体类
 */
public class IdCardBean {

    /*人像面 信息内容
"frontInfo": {
	"operateSerialNo": "UMS20160624183626645562",
    "retFlag": "0",
    "custName": "张三",
    "certId": ""
},*/
     public class FrontInfo{
         //业务流水号
         public String operateSerialNo;
         //返回标志 0-成功；1-失败
         public String retFlag;
         //客户姓名
         public String custName;
         //证件号码
         public String certId;
     }


     /*国徽面 信息内容
     "backInfo": {
	"operateSerialNo": "UMS20160624183626645562",
    "retFlag": "0",
    "certOrgan": "北京市公安局",
    "startDate": "20110524",
    "dueDate": "20210524"
}*/

    public class BackInfo{
        //业务流水号
        public String operateSerialNo;
        //返回标志 0-成功；1-失败
        public String retFlag;
        //签发机关
        public String certOrgan;
        //有效期开始时间
        public String startDate;
        //结束时间
        public String dueDate;
    }



}
