/*
 * User fields sent in request bodies, which ApiRouter nests under a "user" key.
 */
package com.dalderel.coe.offers.api.data;

public class User {
    public String id;
    public String email;
    public String password;
    public String password_confirmation;
}
