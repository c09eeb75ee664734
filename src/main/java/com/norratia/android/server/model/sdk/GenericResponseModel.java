package com.norratia.android.server.model.sdk;

/** The envelope of every SDK server answer: a status and, on success, the payload. */
public class GenericResponseModel<T> {
    public StatusModel status;
    public T response;
}
