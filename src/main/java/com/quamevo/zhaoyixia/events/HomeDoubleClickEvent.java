package com.quamevo.zhaoyixia.events;

/**
 * Has no fields or methods, so only its type tells it apart.
 */
public class HomeDoubleClickEvent {
}
