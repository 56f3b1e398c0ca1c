/*
 * Stand-in for the game-union SDK's login result: the member id, the token and the real-name
 * information that the game reads.
 */
package com.huosdk.huounion.sdk.domain.pojo;

public class UserToken {

    public String cp_mem_id;
    public String cp_user_token;
    public AuthInfo authInfo;

    public static class AuthInfo {
        public boolean isAuthentication;
        public String realname;
        public String idNumber;
    }
}
