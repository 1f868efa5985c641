/*
 * Maps a Throwable to a message the user can read: network failures and HTTP errors get fixed
 * texts, and any other error shows its own message, falling back to its cause and then to its
 * class name.
 */
package ucux.core.util;

import android.text.TextUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;

/**
 * Turns an exception into a message the user can read.
 */
public class ExceptionUtil {

    public static String getMessage(Throwable e) {
        if (e == null) {
            return "未知错误";
        }
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return "网络连接失败，请检查您的网络设置。";
        }
        if (e instanceof SocketTimeoutException) {
            return "网络连接超时，请稍后再试。";
        }
        // HttpException carries the HTTP status, so a 500 response yields the server-error text
        // with (500) in it.
        if (e instanceof HttpException) {
            return "服务器错误(" + ((HttpException) e).code() + ")，请稍后再试。";
        }
        String msg = e.getMessage();
        // An exception with no message of its own defers to its cause, and the e.getCause() != e
        // check stops a cause that points at itself from recursing forever.
        if (TextUtils.isEmpty(msg) && e.getCause() != null && e.getCause() != e) {
            return getMessage(e.getCause());
        }
        return TextUtils.isEmpty(msg) ? e.getClass().getSimpleName() : msg;
    }
}
