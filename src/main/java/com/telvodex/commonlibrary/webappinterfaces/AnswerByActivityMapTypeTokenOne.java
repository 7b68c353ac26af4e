/*
 * Gson type token for Map<String, AnswerByActivity>: as a TypeToken subclass it records that
 * generic type for deserialization, and it also keeps the JavascriptCallbackHandler passed to its
 * constructor.
 */
package com.telvodex.commonlibrary.webappinterfaces;

import com.google.gson.reflect.TypeToken;
import com.telvodex.commonlibrary.model.AnswerByActivity;

import java.util.Map;

class AnswerByActivityMapTypeTokenOne extends TypeToken<Map<String, AnswerByActivity>> {
    JavascriptCallbackHandler callbackHandler;
    AnswerByActivityMapTypeTokenOne(JavascriptCallbackHandler javascriptCallbackHandler) {
        super();
        this.callbackHandler = javascriptCallbackHandler;
    }
}
