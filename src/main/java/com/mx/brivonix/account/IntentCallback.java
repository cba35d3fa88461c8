/*
 * Receives the broadcast intents for actions registered through BroadcastManager.
 */
package com.mx.brivonix.account;

import android.content.Intent;

public interface IntentCallback {
    void onBroadcast(Intent intent);
}
