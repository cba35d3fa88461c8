/*
 * Listener that receives a single integer status code per notification.
 */
package com.mx.brivonix.account;

public interface StateListener {
    void onStatus(int status);
}
