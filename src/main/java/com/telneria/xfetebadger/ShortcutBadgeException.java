package com.telneria.xfetebadger;

/**
 * Exception thrown when some kind of error occurs while updating a shortcut badge.
 */
public class ShortcutBadgeException extends Exception {

    public ShortcutBadgeException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying failure available through getCause().
     */
    public ShortcutBadgeException(String message, Exception cause) {
        super(message, cause);
    }
}
