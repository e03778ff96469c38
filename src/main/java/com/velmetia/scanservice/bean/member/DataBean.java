/*
 * Member payload shared by GetMemberBackData and GetMember2BackData: the envelope's data wraps one
 * DeviceMemberBean that holds the expiry, the scan key and the disabled flag.
 */
package com.velmetia.scanservice.bean.member;

public class DataBean {

    /**
     * Stays null until setDeviceMember runs or the field is filled some other way, so check it
     * before reading expiry or key.
     */
    private DeviceMemberBean deviceMember;

    public DeviceMemberBean getDeviceMember() {
        return deviceMember;
    }

    public void setDeviceMember(DeviceMemberBean deviceMember) {
        this.deviceMember = deviceMember;
    }

    public static class DeviceMemberBean {

        /**
         * 会员到期时间 yyyy-MM-dd HH:mm:ss
         */
        private String expireDate;
        /**
         * 扫描密钥
         */
        private String msg;
        /**
         * 设备是否已禁用
         */
        private boolean forbidden;

        public String getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(String expireDate) {
            this.expireDate = expireDate;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        /**
         * forbidden has no setter in this class, so callers can read the flag but cannot change it
         * here.
         */
        public boolean isForbidden() {
            return forbidden;
        }
    }
}
