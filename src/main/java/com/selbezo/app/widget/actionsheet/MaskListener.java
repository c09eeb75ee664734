/*
 * Callbacks that MaskView fires right after it starts fading in or out, not when the fade ends.
 */
package com.selbezo.app.widget.actionsheet;

public interface MaskListener {
    public void onShown();
    public void onHidden();
}
