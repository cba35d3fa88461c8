/*
 * Keeps a list of action and callback entries, and registers one shared receiver with the context
 * for each requested action. setContext must be called before register, which uses the context
 * directly. Entries hold their callbacks weakly, and unregister drops every entry whose callback
 * is the given one.
 */
package com.mx.brivonix.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.util.ArrayList;

public final class BroadcastManager {
    private Context context;
    private BroadcastReceiver receiver = new BroadcastManagerReceiver(this);
    ArrayList<ReceiverEntry> receivers = new ArrayList<>();

    public static BroadcastManager getInstance() {
        if(instance == null) {
            instance = new BroadcastManager();
        }

        return instance;
    }

    private static BroadcastManager instance = null;

    public final void register(String action, IntentCallback callback) {
        ReceiverEntry entry = new ReceiverEntry(this, callback, action);
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        this.context.registerReceiver(this.receiver, filter);
        // Entries are equal by action and callback identity, so repeating a registration adds no
        // second entry, although the receiver is registered with the context again.
        if(!this.receivers.contains(entry)) {
            this.receivers.add(entry);
        }
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public final void unregister(IntentCallback callback) {
        int index = 0;
        while(index < this.receivers.size()) {
            ReceiverEntry entry = this.receivers.get(index);
            if(entry.listenerRef.get() == callback) {
                // index is not advanced after a removal, because the next entry shifts into this
                // slot.
                this.receivers.remove(entry);
            } else {
                ++index;
            }
        }

    }
}
