// Stand-in for the WeChat open SDK's PayResp (not served): WeChat's answer to a pay request.
package com.tencent.mm.opensdk.modelpay;

public class PayResp {
}
