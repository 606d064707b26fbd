package com.iflytek.cloud;

/**
 * Stand-in for iFlytek's {@code InitListener}: told when a speech engine is ready (code 0) or failed.
 */
public interface InitListener {
    void onInit(int code);
}
