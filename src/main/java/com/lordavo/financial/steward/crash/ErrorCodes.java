/*
 * Maps numeric error codes to user-facing Chinese messages held in one static table filled when
 * the class loads. getErrorMessage looks a code up there and falls back to a generic message with
 * the code attached. Negative codes, zero and the 100s, 1000s and 2000s ranges sit in separate
 * groups, and several codes share identical text.
 */
package com.lordavo.financial.steward.crash;

import java.util.HashMap;

public class ErrorCodes {
    /**
     * Public and mutable, so entries put here by other code are also returned by getErrorMessage;
     * the initial capacity of 1001 is far above the number of entries.
     */
    public static HashMap<Integer, String> MESSAGES = new HashMap<>(1001);

    static {
        MESSAGES.put(-1, "网络不给力，麻烦检查一下连接");
        MESSAGES.put(-2, "协议出错");
        MESSAGES.put(-3, "命令响应超时");

        // Codes 0, 1000 to 1003, 1006 to 1008, 1014 and 2009 all map to this same text.
        MESSAGES.put(0, "网络异常，请检查您的网络");
        MESSAGES.put(100, "权限不足");
        MESSAGES.put(101, "用户不存在");
        MESSAGES.put(130, "此设备为实时在线，无需预设置追踪时间");
        MESSAGES.put(1000, "网络异常，请检查您的网络");
        MESSAGES.put(1001, "网络异常，请检查您的网络");
        MESSAGES.put(1002, "网络异常，请检查您的网络");
        MESSAGES.put(1003, "网络异常，请检查您的网络");
        MESSAGES.put(1004, "已是最新版本");
        MESSAGES.put(1005, "获取分类数据为空");
        MESSAGES.put(1006, "网络异常，请检查您的网络");
        MESSAGES.put(1007, "网络异常，请检查您的网络");
        MESSAGES.put(1008, "网络异常，请检查您的网络");
        MESSAGES.put(1009, "获取的报道不存在");
        MESSAGES.put(1010, "获取知识列表为空");
        MESSAGES.put(1011, "获取的小知识为空");
        MESSAGES.put(1012, "删除收藏时，参数传递错误");
        MESSAGES.put(1013, "收藏时，参数传递错误");
        MESSAGES.put(1014, "网络异常，请检查您的网络");
        MESSAGES.put(1015, "没有更多");
        MESSAGES.put(1016, "获取同步站点信息参数传递有误");
        MESSAGES.put(1017, "该同步站点不存在");
        MESSAGES.put(1018, "同步参数传递有误");
        MESSAGES.put(1019, "同步的文章不存在");
        MESSAGES.put(1020, "同步绑定参数传递有误");
        MESSAGES.put(1021, "同步绑定入库出错");
        MESSAGES.put(1022, "用户已绑定");
        MESSAGES.put(1023, "获取紧急推送消息出错");
        MESSAGES.put(1024, "获取常规推送消息出错");
        MESSAGES.put(1025, "没有消息需要推送");
        MESSAGES.put(1026, "记录用户设备信息出错");
        MESSAGES.put(1027, "记录用户设备参数传递出错");
        MESSAGES.put(1028, "同步站点不存在");
        MESSAGES.put(1029, "反馈参数传递出错");
        MESSAGES.put(1030, "反馈数据新增出错");
        MESSAGES.put(1031, "已经收藏该报道");
        MESSAGES.put(1032, "判断是否收藏时参数传递错误");


        // The 2000 to 2009 group covers login and registration results.
        MESSAGES.put(2000, "权限验证错误，没有登录或登录超时");
        MESSAGES.put(2001, "获取auth失败");
        MESSAGES.put(2002, "用户名或密码为空");
        MESSAGES.put(2003, "用户名过短或过长");
        MESSAGES.put(2004, "密码过短或过长");
        MESSAGES.put(2005, "抱歉，用户名仅限于字母、数字、下划线或邮箱符号");
        MESSAGES.put(2006, "该用户名已被注册");
        MESSAGES.put(2007, "该用户不存在，或者已被删除");
        MESSAGES.put(2008, "密码错误");

        MESSAGES.put(2009, "网络异常，请检查您的网络");

    }

    /**
     * An absent or empty entry gives the fallback: for code 5, which is not in the table, the
     * result is the fallback prefix followed by 5.
     */
    public static String getErrorMessage(int errorCode) {
        String message = MESSAGES.get(errorCode);
        // The empty-string check only matters if an empty message is later put into MESSAGES.
        if (message == null || message.length() == 0) {
            message = "未知错误:" + errorCode;
        }
        return message;
    }

}
