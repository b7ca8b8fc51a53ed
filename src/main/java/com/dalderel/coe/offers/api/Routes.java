/*
 * Path constants for the API endpoints. Most equal the path part of an ApiRouter URL, including
 * the {{category_id}} and {{offer_id}} placeholders that ApiRouter fills in with String.replace.
 */
package com.dalderel.coe.offers.api;

public abstract class Routes {
    public final static String ROUTE_USERS = "/api/users";
    public final static String ROUTE_TOKEN = "/api/oauth/token";
    public final static String ROUTE_VERIFY = "/api/users/verify";
    public final static String ROUTE_PASSWORD = "/api/password";
    public final static String ROUTE_CONFIRMATION = "/api/confirmation";
    public final static String ROUTE_CATEGORIES = "/api/categories";
    public final static String ROUTE_CATEGORY_OFFERS = "/api/categories/{{category_id}}/offers";
    public final static String ROUTE_OFFERS = "/api/offers";
    public final static String ROUTE_OFFERS_NEARBY = "/api/offers/near_by";
    public final static String ROUTE_OFFER = "/api/offers/{{offer_id}}";
    public final static String ROUTE_APP_SETTINGS = "/api/app/settings";
    public final static String ROUTE_USER_DEVICE = "/api/profile/device";
}
