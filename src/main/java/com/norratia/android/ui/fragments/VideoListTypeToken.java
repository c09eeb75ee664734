/*
 * Gson type token that keeps the element type, so a JSON array deserializes as List<VideoModel>.
 */
package com.norratia.android.ui.fragments;

import com.google.gson.reflect.TypeToken;
import com.norratia.android.server.model.sdk.VideoModel;

import java.util.List;

final class VideoListTypeToken extends TypeToken<List<VideoModel>>
{
}
