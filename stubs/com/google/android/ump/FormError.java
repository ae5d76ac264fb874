// Stand-in for the User Messaging Platform's FormError (the consent service; no registry serves it
// here).
package com.google.android.ump;

public final class FormError {
    public final int errorCode;
    public final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }
}
