/*
 * Declares an empty public class with no fields or methods.
 */
package com.aldanix.supertime.base;

public class AppConfig {
}
