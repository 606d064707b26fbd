package com.lidroid.xutils.http;

/**
 * Stand-in for xUtils' {@code ResponseInfo}: what a finished request produced (for a download, the
 * file written).
 */
public class ResponseInfo<T> {
    /**
     * Holds only the result, whereas xUtils' ResponseInfo also carries the status code and
     * headers.
     */
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
