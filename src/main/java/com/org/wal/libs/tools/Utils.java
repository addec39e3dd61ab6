/*
 * Declares a public class with no fields or methods.
 */
package com.org.wal.libs.tools;

public class Utils {
}
