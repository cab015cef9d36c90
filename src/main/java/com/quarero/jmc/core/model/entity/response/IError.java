package com.quarero.jmc.core.model.entity.response;

/**
 * Contract for errors: code, message and namespace, each returned as text.
 */
public interface IError {
    /**
     * 异常代码
     *
     * @return 返回异常代码
     */
    public String getErrorCode();

    /**
     * 异常提示信息
     *
     * @return 返回异常提示信息
     */
    public String getErrorMessage();

    /**
     * 异常名称空间
     *
     * @return 返回异常名称空间
     */
    public String getNamespace();
}
