/*
 * One branch of an offer, read from JSON; it prints as its name.
 */
package com.dalderel.coe.offers.api.data;

public class Branch {
    public String name;
    public Double latitude;
    public Double longitude;
    public Double distance;

    @Override
    public String toString() {
        return name;
    }
}
