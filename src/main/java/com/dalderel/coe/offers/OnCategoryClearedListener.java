/*
 * A single no-argument callback that implementers receive through onCategoryCleared.
 */
package com.dalderel.coe.offers;

public interface OnCategoryClearedListener {
	void onCategoryCleared();
}
