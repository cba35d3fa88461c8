/*
 * Receives a broadcast carrying a push message as a JSON string, rebuilds the Umeng message from
 * it, and reports that message to the Umeng push SDK as dismissed.
 */
package com.mx.melvirex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mx.util.DebugLog;
import com.umeng.message.UTrack;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.log("test_push", "收到取消通知");
        try {
            String msg = intent.getStringExtra("EXTRA_KEY_MSG");
            // An absent or empty extra skips reporting entirely, so no dismissal is tracked for
            // it.
            if (!TextUtils.isEmpty(msg)) {
                com.umeng.message.entity.UMessage message = new com.umeng.message.entity.UMessage(new JSONObject(msg));
                // Hand the parsed message back to the Umeng push SDK
                UTrack.getInstance(context).trackMsgDismissed(message);
            }
        } catch (JSONException e) {
            // Malformed JSON is only printed here, and the dismissal is not reported.
            e.printStackTrace();
        }
    }
}
