package com.selbezo.core.callback;

/**
 * Base callback interface for async operations
 * @param <T> The result type
 */
public interface ResultCallback<T> extends com.selbezo.core.api.ResultCallback<T> {
    
    /**
     * Called when the operation completes successfully
     */
    void onApiSuccess(T data);
    
    /**
     * Called when the operation fails
     * @param errCode Error code
     * @param errMsg Error message
     */
    void onApiFailure(int errCode, String errMsg);
    
    /**
     * Check if the operation should be canceled (e.g., Activity destroyed)
     * @return true if canceled, false otherwise
     */
    boolean isCanceled();
}
