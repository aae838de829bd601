/*
 * Stand-in for the in-app billing helper: AppDelegate only holds one, and nothing here calls the store.
 */
package com.torsavex.cybersecurity.billing;

public class IabHelper {
}
