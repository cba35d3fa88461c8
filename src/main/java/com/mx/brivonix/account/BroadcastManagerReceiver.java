/*
 * Routes one broadcast to every callback registered in the owner's receivers list whose action
 * matches the intent's action.
 */
package com.mx.brivonix.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The one receiver BroadcastManager registers; hands each broadcast to the callbacks listed for its action.
 */
final class BroadcastManagerReceiver extends BroadcastReceiver {
    final BroadcastManager owner;

    BroadcastManagerReceiver(BroadcastManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The owner's list is read by index on every broadcast. Entries whose callback reference
        // returns null are skipped, and an intent with a null action matches none, because
        // String.equals(null) is false.
        for (int i = 0; i < this.owner.receivers.size(); i++) {
            ReceiverEntry entry = this.owner.receivers.get(i);
            IntentCallback callback = entry.listenerRef.get();
            if (callback != null && entry.action.equals(intent.getAction())) {
                callback.onBroadcast(intent);
            }
        }
    }
}
