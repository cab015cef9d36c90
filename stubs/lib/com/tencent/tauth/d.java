// Small stand-in for the QQ open SDK's error report, under the name its callers use.
package com.tencent.tauth;

public class d {
    public int a;
    public String c;
}
