/*
 * Stand-in for the IM SDK's push exception, declared by RongPushClient.checkManifest.
 */
package io.rong.push.common;

public class RongException extends Exception {
}
