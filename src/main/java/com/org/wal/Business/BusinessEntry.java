/*
 * Declares a public class, BusinessEntry, with no fields or methods.
 */
package com.org.wal.Business;

public class BusinessEntry {

}
