/*
 * One offer read from JSON, with its brand, a single branch, a branches array, categories and
 * contact; expires_at stays a raw string.
 */
package com.dalderel.coe.offers.api.data;

public class Offer {
    public String id;
    public String details;
    public String instructions;
    public String expires_at;
    public Boolean featured;

    public Brand brand;
    public Branch branch;
    public Branch[] branches;
    public OfferCategory[] categories;
    public Contact contact;

    public class Contact {
        public String name;
        public String number;
    }
}
