/*
 * An offer's brand: its name and a logo Image.
 */
package com.dalderel.coe.offers.api.data;

public class Brand {
    public Image logo;
    public String name;
}
