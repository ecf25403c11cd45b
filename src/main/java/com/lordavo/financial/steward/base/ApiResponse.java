package com.lordavo.financial.steward.base;

/**
 * The envelope every API response carries: status (1 = success) and the server's msg text.
 */
public class ApiResponse {
    private int status;
    private String msg;

    /**
     * There are no setters, so msg holds whatever the parsed reply put there.
     */
    public String getMsg() {
        return msg;
    }
}
