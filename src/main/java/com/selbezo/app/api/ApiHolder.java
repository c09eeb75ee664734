package com.selbezo.app.api;

/**
 * The same facade as ApiClient under the name that some screens use; its getters are ApiClient's.
 */
public class ApiHolder extends ApiClient {
}
