/*
 * Stand-in for the backend SDK's AVException (com.avos.avoscloud). Codes the stand-in gives:
 * -1 the store file could not be written, 100 no network, 101 object not found, 202 username taken, 210 wrong
 * password, 211 user not found, 213 no user with that phone, 214 phone taken, 603 wrong or used
 * SMS code.
 */
package com.avos.avoscloud;

public class AVException extends Exception {

    private final int code;

    public AVException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
