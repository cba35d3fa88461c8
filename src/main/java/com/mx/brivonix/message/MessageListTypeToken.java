/*
 * Gives Gson the full generic type ArrayList<SystemMessageBean>, so the message list parses into
 * typed beans.
 */
package com.mx.brivonix.message;

import com.google.gson.reflect.TypeToken;
import com.mx.alsanix.bean.SystemMessageBean;

import java.util.ArrayList;

final class MessageListTypeToken extends TypeToken<ArrayList<SystemMessageBean>> {

    final MessageResponseHandler handler;

    MessageListTypeToken(MessageResponseHandler handler) {
        super();
        this.handler = handler;
    }
}
