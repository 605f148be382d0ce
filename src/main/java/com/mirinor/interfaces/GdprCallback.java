/*
 * Receives the outcome of the consent check through three methods, one per result.
 */
package com.mirinor.interfaces;

public interface GdprCallback {

    // Required for Google/GDPR
    void GoogleFormAccepted();
    void GoogleFormNotRequired();
    void PresentCustomGdprFormIfNeeded();
}
