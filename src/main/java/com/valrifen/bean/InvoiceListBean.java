package com.valrifen.bean;

public class InvoiceListBean {
    /**
     * 	createDate	string	生成时间
     * 	fapiaohaoma	string	发票号码
     * 	pdfurl	string	文件下载链接
     * 	hanshuijine	number	发票金额
     * 	kaipiaoriqi	string	开票日期
     * 	shuie	number	税额
     * 	fapiaozhuangtai	number	发票状态
     * 	billType	number	开票类型(0普通票,1增票)
     * 	invoiceMark	number	是否标记(0和1未标记,2标记)
     * 	billInfo	string	开票信息
     */

    public int billType;
    public String createDate;
    public String fapiaohaoma;
    public String pdfurl;
    public double hanshuijine;//发票金额
    public String kaipiaoriqi;
    public double shuie;
    public int fapiaozhuangtai;
    public int  invoiceMark;
    public String billInfo;

    /**
     * True only for billType 1 (增票); 0 and any other value return false.
     */
    public boolean isBillType(){
        return  this.billType == 1;
    }

}
