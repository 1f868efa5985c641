// Stand-in for the WeChat open SDK's PayResp (not served): WeChat's answer to a pay request.
package com.tencent.mm.opensdk.modelpay;

public class PayResp {
    public static final int ERR_OK = 0;
    public static final int ERR_COMM = -1;
    public static final int ERR_USER_CANCEL = -2;

    public int errCode;
    public String errStr;
    public String prepayId;
    public String returnKey;
    public String extData;
}
