package ucux.lib;

/**
 * An error whose message is meant for the user: a failed check, or a server answer that is not OK.
 */
public class UxException extends Exception {

    public UxException(String msg) {
        super(msg);
    }
}
