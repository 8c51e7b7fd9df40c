package com.mukesh;

/**
 * Stand-in for the OtpView library (com.mukesh): told the code once all its digits are typed.
 */
public interface OnOtpCompletionListener {
    void onOtpCompleted(String otp);
}
