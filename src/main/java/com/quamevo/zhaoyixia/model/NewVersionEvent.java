package com.quamevo.zhaoyixia.model;

/**
 * Holds no state, so instances differ from others only by their type.
 */
public class NewVersionEvent {
}
