/*
 * Declares no fields or methods, so the class body holds nothing.
 */
package com.kp.core;

public class UtilsConstants {

	
}
