/*
 * Carries no data; only its type tells it apart from other events.
 */
package com.telneria.moudle_xfete_common.event;

public class NavigationUpdateEvent {

}
