package com.mx.brivonix.account;

/**
 * Adds page selection and scroll notifications to the status callback.
 */
public interface PageListener extends StateListener {
    void onPageSelected(int i);
    void onPageScrolled(int i);
}
