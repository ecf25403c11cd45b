package com.lordavo.financial.steward.api;

import java.util.Map;

/**
 * API异步调用回调接口
 * 
 *
 */
public interface ResultCallback
{
    /**
     * 成功回调
     * @param params    参数集
     * @param obj       结果对象
     */
    public void onSuccess(Map params, Object obj);
    
    /**
     * 失败回调
     * @param params    参数集
     * @param ex        异常
     */
    public void onError(Map params, ApiException ex);
}
