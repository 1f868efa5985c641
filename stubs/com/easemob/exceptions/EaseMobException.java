// Stand-in for the EaseMob chat SDK (vendor jar, not served): the SDK's checked error.
package com.easemob.exceptions;

public class EaseMobException extends Exception {
    public EaseMobException(String message) {
        super(message);
    }
}
