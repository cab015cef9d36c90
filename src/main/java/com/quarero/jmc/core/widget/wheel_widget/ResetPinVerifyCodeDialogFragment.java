package com.quarero.jmc.core.widget.wheel_widget;

/**
 * Holds the callback through which a reset-PIN screen receives an entered verification code.
 */
public class ResetPinVerifyCodeDialogFragment {
    public interface VerifyCodeInputListener {
        void verifyCodeInputListener(String verifyCode);
    }
}
