/*
 * Maps raw HTTP and connection error text to user-facing Chinese messages. Entries are
 * HttpException objects built in a static block, and each one pairs a match string with a message.
 * findMessage scans them in list order and returns the message of the first entry whose code
 * appears as a substring of the input.
 */
package com.quarero.jmc.core.exception;

import java.util.ArrayList;
import java.util.List;

public class HttpErrorMessages {

    /**
     * The list is public and mutable, and its order decides which entry wins when a message
     * contains more than one code.
     */
    public static List<HttpException> httpExceptions = new ArrayList<>();

    static {
        // Matching uses a case-sensitive contains test, so "HTTP 404 Not Found" picks the "404"
        // entry and an entry's text must match the exact case.
        httpExceptions.add(new HttpException("1000", "网络连接失败，请检查网络设置"));
        httpExceptions.add(new HttpException("failed to connect", "连接服务器失败"));
        httpExceptions.add(new HttpException("Unable to resolve host", "连接服务器失败"));
        httpExceptions.add(new HttpException("400", "请求无效"));
        httpExceptions.add(new HttpException("401", "请求未经授权"));
        httpExceptions.add(new HttpException("403", "请求被禁止"));
        httpExceptions.add(new HttpException("404", "请求路径错误"));
        httpExceptions.add(new HttpException("405", "请求方法错误"));
        httpExceptions.add(new HttpException("406", "请求MIME类型错误"));
        httpExceptions.add(new HttpException("407", "请求未经代理服务器授权"));
        httpExceptions.add(new HttpException("408", "请求超时"));
        httpExceptions.add(new HttpException("409", "请求和资源的当前状态相冲突"));
        httpExceptions.add(new HttpException("410", "请求结果已经不可用"));
        httpExceptions.add(new HttpException("411", "请求缺少Content-Length头信息"));
        httpExceptions.add(new HttpException("412", "请求头信息错误"));
        httpExceptions.add(new HttpException("413", "请求体过大"));
        httpExceptions.add(new HttpException("414", "请求URI太长"));
        httpExceptions.add(new HttpException("416", "服务器无法满足请求Range头信息"));
        httpExceptions.add(new HttpException("500", "服务器内部错误"));
        httpExceptions.add(new HttpException("502", "网关错误"));
        httpExceptions.add(new HttpException("503", "服务器未响应"));
        httpExceptions.add(new HttpException("504", "网关响应超时"));
        httpExceptions.add(new HttpException("505", "服务器不支持请求的HTTP版本"));

    }

    public static String findMessage(String msg) {

        // A null input gives the empty string, the same result as no match, so callers can test
        // both with one isEmpty check.
        if (msg == null)
            return "";

        for (int i = 0; i < httpExceptions.size(); i++) {
            if (msg.contains(httpExceptions.get(i).getCode())) {

                return httpExceptions.get(i).getMessage();
            }
        }
        return "";
    }
}
