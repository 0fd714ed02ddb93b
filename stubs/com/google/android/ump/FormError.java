// Stand-in for com.google.android.ump.FormError of Google's User Messaging Platform SDK (consent),
// which needs Google's consent servers. Only the members the project uses.
package com.google.android.ump;

public class FormError {

    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
