/*
 * Error kinds, each tied to a fixed integer code from -1 to 4.
 */
package com.mx.gardanex;

public enum ErrorCode {
    UnknownException(-1),
    InvalidParameterException(1),
    JackParsingException(2),
    NetTranslateString(3),
    NoAvailableNetString(4);
    
    private int code;

    private ErrorCode(int code) {
        this.code = code;
    }
}
