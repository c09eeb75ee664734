/*
 * TypeToken subclass that yields LoginRespone for Gson parsing and keeps the UserApiImpl given at
 * construction.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.loginentity.LoginRespone;

class LoginTypeTokenA extends TypeToken<LoginRespone>   {
    final UserApiImpl api;

    LoginTypeTokenA(UserApiImpl api){
        this.api = api;
    }
}
