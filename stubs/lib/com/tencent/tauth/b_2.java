// Small stand-in for the QQ open SDK's share result listener, under the name its callers use.
package com.tencent.tauth;

public interface b_2 {
    void onComplete(Object response);

    void onError(d error);

    void onCancel();
}
