/*
 * Yields the String type for Gson and holds the ApiServiceImpl that built it.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;

class StringTypeToken extends TypeToken<String>   {
    final ApiServiceImpl api;

    StringTypeToken(ApiServiceImpl api){
        this.api = api;
    }
}
