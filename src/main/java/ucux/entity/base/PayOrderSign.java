package ucux.entity.base;

/**
 * A signed payment order: the app's pay id, the payment type (1 WeChat), and Sign, the JSON of the
 * provider's order (WxPayOrderSign for WeChat).
 */
public class PayOrderSign {
    public long UxPayID;
    public int PayType;
    public String Sign;
}
