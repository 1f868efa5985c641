package ucux.core.net.base;

/**
 * The server's envelope: {"Code":..,"Msg":..,"Data":..}. Code 0 is OK; the server answers an
 * unknown or expired token with CODE_TOKEN_INVALID and a maintenance period with
 * CODE_SERVER_MAINTAIN.
 */
public class ApiResult<T> {
    public static final int CODE_OK = 0;
    public static final int CODE_TOKEN_INVALID = 401;
    public static final int CODE_SERVER_MAINTAIN = 503;

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
