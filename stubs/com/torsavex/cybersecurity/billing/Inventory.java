/*
 * Stand-in for the in-app billing inventory: AppDelegate only holds them; it lists no purchase.
 */
package com.torsavex.cybersecurity.billing;

public class Inventory {
}
