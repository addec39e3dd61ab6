/*
 * A VolleyError subtype with only the default constructor and no added members.
 */
package com.org.wal.libs.network.volley;

public class TimeoutError extends VolleyError {
}
