/*
 * Carries an error message, an integer code and an optional detail string, with two shared
 * instances for network (-1) and protocol (-2) failures.
 */
package com.lordavo.financial.steward.api;

/**
 * 自定义异常基类
 * 
 */
public class ApiException extends Exception
{

    /**
     * 网络不可达异常
     */
    public static final ApiException NETWORK_ERROR = new ApiException("网络不可达", -1);

    /**
     * 协议解析异常
     */
    public static final ApiException PROTOCOL_ERROR = new ApiException("协议解析错", -2);

    private String detail;

    private int code;

    public ApiException(String msg, int code)
    {
        super(msg);
        this.code = code;
    }
    
    public ApiException(String msg, int code, String detail)
    {
        super(msg);
        this.code = code;
        this.detail = detail;
    }

    /**
     * @return the code
     */
    public int getCode()
    {
        return code;
    }
    

    /**
     * 返回详情，未设置时返回异常信息
     */
    public String getDetail()
    {
        // The two-argument constructor leaves detail null, so NETWORK_ERROR and PROTOCOL_ERROR
        // return their message here.
        if (detail == null)
        {
            return this.getMessage();
        }

        return detail;
    }
}
