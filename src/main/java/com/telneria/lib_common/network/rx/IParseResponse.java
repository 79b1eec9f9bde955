/*
 * Generic marker interface with a type parameter and no methods to implement.
 */
package com.telneria.lib_common.network.rx;

public interface IParseResponse<T> {

}
