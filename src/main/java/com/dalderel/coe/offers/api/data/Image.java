/*
 * An image url plus logo, mobile and profile variants, each an object holding its own url.
 */
package com.dalderel.coe.offers.api.data;

public class Image {
    public String url;
    public UrlWrapper logo;
    public UrlWrapper mobile;
    public UrlWrapper profile;

    public class UrlWrapper {
        public String url;
    }
}
