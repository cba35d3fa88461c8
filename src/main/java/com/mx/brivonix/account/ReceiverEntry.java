/*
 * Pairs a broadcast action with a weakly held IntentCallback, so an entry in BroadcastManager's
 * list does not keep its callback alive.
 */
package com.mx.brivonix.account;

import java.lang.ref.WeakReference;

final class ReceiverEntry {
    final BroadcastManager owner;
    WeakReference<IntentCallback> listenerRef;
    String action;

    public ReceiverEntry(BroadcastManager owner, IntentCallback callback, String action) {
        this.owner = owner;
        this.listenerRef = null;
        this.action = null;
        this.listenerRef = new WeakReference<>(callback);
        this.action = action;
    }

    public final boolean equals(Object other) {
        boolean equal = false;
        if(other != null && other instanceof ReceiverEntry) {
            ReceiverEntry entry = (ReceiverEntry)other;
            // Callbacks are compared by identity; two entries for the same action whose callbacks
            // were both collected compare equal, since both references return null.
            if(this.action.equals(entry.action) && this.listenerRef.get() == entry.listenerRef.get()) {
                equal = true;
            }
        }

        return equal;
    }
}
