/*
 * Declares one public int constant, _all, fixed at zero.
 */
package com.telneria.lib_common;

public class BR {
  public static final int _all = 0;
}
