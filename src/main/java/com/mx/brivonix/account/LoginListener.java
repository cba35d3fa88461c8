package com.mx.brivonix.account;

/**
 * Adds login steps and user-info results to the status callback.
 */
public interface LoginListener extends StateListener {
    /**
     * Step and result codes are plain ints, and their meaning is set by callers.
     */
    void onLoginStep(int step);
    void onUserInfoResult(int result);
}
