/*
 * A category with a numeric id, name and image; GsonHelper's Gson reads a non-numeric id as null.
 */
package com.dalderel.coe.offers.api.data;

public class OfferCategory {
    public Integer id;
    public String name;
    public Image image;
}
