/*
 * Gson type token that keeps the element type, so a JSON array deserializes as List<UserModel>.
 */
package com.norratia.android.ui.fragments;

import com.google.gson.reflect.TypeToken;
import com.norratia.android.server.model.sdk.UserModel;

import java.util.List;

final class UserListTypeToken extends TypeToken<List<UserModel>>
{
}
