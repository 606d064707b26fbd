/*
 * Result of the token refresh call. The request classes treat a success equal to the string "200"
 * as a valid refresh and then store accesstoken and refertoken; openid, successdesc and time are
 * carried but not read by them.
 */
package com.velrovel.commom.network;

public class OAuthTokenResult {
      private String accesstoken;
      private String openid;
      private String refertoken;
      /**
       * Kept as a string; callers compare it against "200" instead of parsing it.
       */
      private String success;
      private String successdesc;
      private String time;
    public String getAccesstoken() {
        return accesstoken;
    }
    public String getOpenid() {
        return openid;
    }
    public String getRefertoken() {
        return refertoken;
    }
    public String getSuccess() {
        return success;
    }
    public String getSuccessdesc() {
        return successdesc;
    }
    public String getTime() {
        return time;
    }
    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }
    public void setOpenid(String openid) {
        this.openid = openid;
    }
    public void setRefertoken(String refertoken) {
        this.refertoken = refertoken;
    }
    public void setSuccess(String success) {
        this.success = success;
    }
    public void setSuccessdesc(String successdesc) {
        this.successdesc = successdesc;
    }
    public void setTime(String time) {
        this.time = time;
    }
}
