package com.iflytek.cloud;

/**
 * Stand-in for iFlytek's {@code ErrorCode}: the result codes the app compares with.
 */
public class ErrorCode {
    public static final int SUCCESS = 0;
    /** Nothing was said. */
    public static final int MSP_ERROR_NO_DATA = 10118;
}
