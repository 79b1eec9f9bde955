/*
 * Declares an empty class with no fields or methods.
 */
package com.telneria.xfete;

public class DataBindingInfo {
}
