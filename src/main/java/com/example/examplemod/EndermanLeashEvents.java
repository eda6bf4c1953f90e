/*
 * Declares an empty public class with no fields, methods or event subscriptions.
 */
package com.example.examplemod;

public class EndermanLeashEvents {
}
