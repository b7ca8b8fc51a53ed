/*
 * The token request body: ApiRouter sets email and password for the password grant, or
 * refresh_token for the refresh grant.
 */
package com.dalderel.coe.offers.api.data;

public class TokenRequest {
    public static final String GRANT_TYPE_PASSWORD = "password";
    public static final String GRANT_TYPE_REFRESH = "refresh_token";

    public String grant_type;
    public String email;
    public String password;
    public String refresh_token;
}
