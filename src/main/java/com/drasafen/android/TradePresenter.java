/*
 * Declares an empty final class whose instances the callbacks here only store.
 */
package com.drasafen.android;

public final class TradePresenter {
}
