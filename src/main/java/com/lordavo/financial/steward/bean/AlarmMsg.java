package com.lordavo.financial.steward.bean;

import java.util.List;

/**
 * Fence alarm messages for the map screen: the car's license and the alarm time in epoch seconds.
 */
public class AlarmMsg {
    private List<MsgListBean> msgList;

    public List<MsgListBean> getMsgList() {
        return msgList;
    }

    public static class MsgListBean {
        /**
         * Seconds, not milliseconds: 1,700,000,000 s is 1,700,000,000,000 ms in Java time.
         */
        private long startAt;
        private String license;

        public long getStartAt() {
            return startAt;
        }

        public String getLicense() {
            return license;
        }
    }
}
