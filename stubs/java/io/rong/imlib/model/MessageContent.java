/*
 * Stand-in for the IM SDK's message body, the common type of the kinds of content (e.g. text).
 */
package io.rong.imlib.model;

/**
 * The SDK's MessageContent is Parcelable and requires encode() of each kind. This stub asks
 * nothing of its subclasses.
 */
public abstract class MessageContent {
}
