/*
 * Holds seven string flags, "0" to "6" in declaration order; the fields are static but not final,
 * so any code may reassign them at run time.
 */
package com.org.wal.libs.module;

public class VasFlagId {

	/**VAS*/
	public static String VAS="0";

	/**ADVERTISEMENT*/
	public static String ADVERTISEMENT="1";
	
	/**MODULE*/
	public static String MODULE="2";
	
	/**RECOMMEND*/
	public static String RECOMMEND="3";
	
	/**VAS_RECOMMEND*/
	public static String VAS_RECOMMEND="4";
	
	/**SPEAK_MESSAGE*/
	public static String SPEAK_MESSAGE="5";
	
	/**SEE_AGAIN*/
	public static String SEE_AGAIN="6";
	
}
