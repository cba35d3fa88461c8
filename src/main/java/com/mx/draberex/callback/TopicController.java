package com.mx.draberex.callback;

import com.mx.alsanix.bean.TopicBean;

/**
 * Drives a topic request through its prepare, cancel and retry steps.
 */
public interface TopicController {

    void onPrepare();

    void onCancel();

    void onRetry();

    TopicBean getTopic();
}
