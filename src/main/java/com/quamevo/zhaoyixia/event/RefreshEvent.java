package com.quamevo.zhaoyixia.event;

/**
 * Has no fields or methods, so only its type tells it apart.
 */
public class RefreshEvent {
}
