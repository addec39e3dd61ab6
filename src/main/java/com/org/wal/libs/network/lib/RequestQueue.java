/*
 * Declares a plain class in the lib package with no fields or methods.
 */
package com.org.wal.libs.network.lib;

public class RequestQueue {
}
