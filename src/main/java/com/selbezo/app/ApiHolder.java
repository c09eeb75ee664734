package com.selbezo.app;

/**
 * Screens that write ApiHolder.ApiClient reach the one facade, com.selbezo.app.api.ApiClient.
 */
public class ApiHolder {
    public static class ApiClient extends com.selbezo.app.api.ApiClient {
    }
}
