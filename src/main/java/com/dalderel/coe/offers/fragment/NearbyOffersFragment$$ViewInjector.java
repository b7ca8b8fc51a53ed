/*
 * Binds a NearbyOffersFragment's views to its fields and click methods by looking up each view id
 * in source through the ButterKnife Finder. inject needs the inflated layout; the fragment calls
 * it from onViewCreated, before anything reads the four fields. reset later sets those four fields
 * back to null. If any required id is missing, an IllegalStateException stops the binding, so
 * fields bound before the missing view stay set and the later ones are never bound. Each click
 * listener is an anonymous class that captures target and calls one fragment method.
 */
package com.dalderel.coe.offers.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class NearbyOffersFragment$$ViewInjector {
    /**
     * The single local view is reused for every lookup. Each block looks up, checks for null, then
     * assigns or wires, so the order only decides which bindings exist when a lookup fails.
     */
    public static void inject(ButterKnife.Finder finder, final com.dalderel.coe.offers.fragment.NearbyOffersFragment target, Object source) {
        View view;
        view = finder.findById(source, 2131034157);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131034157' for field 'mLoadingNearbyOffers' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The cast needs a ProgressBar at this id; a view of any other type throws
        // ClassCastException here.
        target.mLoadingNearbyOffers = (android.widget.ProgressBar) view;
        view = finder.findById(source, 2131034153);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131034153' for field 'mCategoryLayout' was not found. If this view is optional add '@Optional' annotation.");
        }
        // No cast is needed, because the fragment only sets this view's background colour.
        target.mCategoryLayout = view;
        view = finder.findById(source, 2131034155);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131034155' for field 'mClearCategoryButton' and method 'clearCategory' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mClearCategoryButton = view;
        // This view fills a field and also gets a click handler. The clicked view is dropped
        // because clearCategory takes no argument.
        view.setOnClickListener(
            new android.view.View.OnClickListener() {
                public void onClick(
                    android.view.View p0
                ) {
                    target.clearCategory();
                }
            }
        );
        view = finder.findById(source, 2131034154);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131034154' for field 'mCategoryNameTextView' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mCategoryNameTextView = (android.widget.TextView) view;
        // From here on the views get click handlers only and are not stored in fields, so the
        // fragment cannot reach them later.
        view = finder.findById(source, 2131034136);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131034136' for method 'showDining' was not found. If this view is optional add '@Optional' annotation.");
        }
        view.setOnClickListener(
            new android.view.View.OnClickListener() {
                public void onClick(
                    android.view.View p0
                ) {
                    // The clicked view is passed through as the method's argument; the shown
                    // fragment methods ignore it.
                    target.showDining(p0);
                }
            }
        );
        view = finder.findById(source, 2131034140);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131034140' for method 'showHealth' was not found. If this view is optional add '@Optional' annotation.");
        }
        view.setOnClickListener(
            new android.view.View.OnClickListener() {
                public void onClick(
                    android.view.View p0
                ) {
                    target.showHealth(p0);
                }
            }
        );
        view = finder.findById(source, 2131034137);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131034137' for method 'showShopping' was not found. If this view is optional add '@Optional' annotation.");
        }
        view.setOnClickListener(
            new android.view.View.OnClickListener() {
                public void onClick(
                    android.view.View p0
                ) {
                    target.showShopping(p0);
                }
            }
        );
        view = finder.findById(source, 2131034138);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131034138' for method 'showEntertainment' was not found. If this view is optional add '@Optional' annotation.");
        }
        view.setOnClickListener(
            new android.view.View.OnClickListener() {
                public void onClick(
                    android.view.View p0
                ) {
                    target.showEntertainment(p0);
                }
            }
        );
        view = finder.findById(source, 2131034139);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131034139' for method 'showSports' was not found. If this view is optional add '@Optional' annotation.");
        }
        view.setOnClickListener(
            new android.view.View.OnClickListener() {
                public void onClick(
                    android.view.View p0
                ) {
                    target.showSports(p0);
                }
            }
        );
        view = finder.findById(source, 2131034141);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131034141' for method 'showTravel' was not found. If this view is optional add '@Optional' annotation.");
        }
        view.setOnClickListener(
            new android.view.View.OnClickListener() {
                public void onClick(
                    android.view.View p0
                ) {
                    target.showTravel(p0);
                }
            }
        );
    }

    /**
     * Only the four field references are cleared. The click listeners stay on their views and
     * still hold target.
     */
    public static void reset(com.dalderel.coe.offers.fragment.NearbyOffersFragment target) {
        target.mLoadingNearbyOffers = null;
        target.mCategoryLayout = null;
        target.mClearCategoryButton = null;
        target.mCategoryNameTextView = null;
    }
}
