/*
 * Turns a failure from a request into user feedback, a toast or a jump to the login screen. A
 * connect failure is found by matching text in the exception's toString. ApiException codes are
 * handled one by one: an expired session, a wrong control code, two silent codes, and a catalog
 * lookup for the rest. Any other throwable shows a toast only when its message reads as a timeout.
 * Toasts are posted through runOnUiThread on the activity at the top of ActivityStack, so that
 * stack must hold an activity whenever an error is handled.
 */
package com.quarero.jmc.core.exception;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.quarero.jmc.core.app.ActivityStack;
import com.quarero.jmc.core.view.activity.LoginActivity;
import com.quarero.util.UiUtil;

public class ErrorHandler {

    public static void handle(final Throwable e) {

        // The match is on the text of toString, so it covers any throwable whose string form holds
        // this phrase, and it is checked before the ApiException branch.
        if (e.toString().contains("java.net.ConnectException: Failed to connect to")) {
            UiUtil.showToast("网络连接失败，请检查网络设置");
        } else {
            if (e instanceof ApiException) {
                final String code = ((ApiException) e).getCode();
                // For an expired or replaced login, the toast goes to the UI thread, LoginActivity
                // is started from the current top activity, and then the stack is trimmed with
                // popUntil(LoginActivity.class).
                if (code.equals("user.0032")) {
                    final Activity activity = ActivityStack.getInstance().peek();
                    ActivityStack.getInstance().peek().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            UiUtil.showToast("您的登录信息已过期或账号在其他手机上登录");
                        }
                    });
                    activity.startActivity(new Intent(activity, LoginActivity.class));

                    ActivityStack.getInstance().popUntil(LoginActivity.class);
                } else if (code.equals("Vehicle-Customer.0002")) {
                    Activity activity = ActivityStack.getInstance().peek();
                    ActivityStack.getInstance().peek().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            UiUtil.showToast("操控码错误！");
                        }
                    });
                } else if (code.trim().equalsIgnoreCase("NO_DATA")) {
                    // nodata
                } else if (code.equalsIgnoreCase("VEH.STATUS.1")) {

                } else {
                    // For any other code, the toast uses the catalog text for the code when there
                    // is one, and otherwise the exception's own message.
                    ActivityStack.getInstance().peek().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            String message = ErrorCatalog.findMessage(code);
                            UiUtil.showToast(TextUtils.isEmpty(message) ? ((ApiException) e).getMessage() : message);
                        }
                    });
                }
            } else {
                try {
                    String str = e.getMessage();
                    // A throwable with a null or empty message gives no feedback at all.
                    if (TextUtils.isEmpty(str))
                        return;
                    // Only a message containing both "time" and "out" leads to a toast, for
                    // example "timeout" or "Read timed out"; any other message is dropped
                    // silently.
                    if (str.contains("time") && str.contains("out")) {

                        ActivityStack.getInstance();
                        final Activity activity = ActivityStack.getInstance().peek();
                        ActivityStack.getInstance().peek().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // The lookup key is the fixed timeout text, which contains none of
                                // the table's codes, so findMessage returns "" and the toast falls
                                // back to the same text.
                                String message = HttpErrorMessages.findMessage("请求超时，请稍后再试");
                                UiUtil.showToast(TextUtils.isEmpty(message) ? "请求超时，请稍后再试" : message);

                            }
                        });

                    }
                } catch (Exception e2) {
                    // Failures while handling, such as an empty activity stack, are printed and
                    // not passed on.
                    e2.printStackTrace();
                }
            }

        }
    }
}
