/*
 * Carries no fields; its delivery over the event bus is the whole message.
 */
package com.sylaza.vietmobi.music.event;

public class GrantPermissionEvent {
}
