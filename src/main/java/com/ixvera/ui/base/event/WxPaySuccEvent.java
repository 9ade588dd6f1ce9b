/*
 * Payload-free class: an instance has no fields and carries only its type.
 */
package com.ixvera.ui.base.event;

public class WxPaySuccEvent {
}
