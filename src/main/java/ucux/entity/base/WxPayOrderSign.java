package ucux.entity.base;

/**
 * The WeChat order inside PayOrderSign.Sign: the values of WeChat's pay request.
 */
public class WxPayOrderSign {
    public String WxAppID;
    public String WxMchID;
    public String WxPrePayID;
    public String WxPackage;
    public String WxNonceStr;
    public String TimeStamp;
    public String WxSign;
}
