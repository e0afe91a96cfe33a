/*
 * Lets a screen consume the back key; returning true means it handled the press.
 */
package net.selnevel.gowrap.ui;

public interface BackPressedListener {

    boolean onBackPressed();

}
