/*
 * Gson TypeToken subclass that fixes the type as JsToJavaResponse, so bridge JSON can be parsed
 * into that type.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.JsToJavaResponse;

class JsToJavaResponseToken extends TypeToken<JsToJavaResponse> {

    private final StudyFragment.JsToJava javaBridge;

    JsToJavaResponseToken(StudyFragment.JsToJava javaBridge) {
        this.javaBridge = javaBridge;
    }
}
