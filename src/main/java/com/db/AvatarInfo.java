/*
 * Holds one image path as read from the avatar table.
 */
package com.db;

/**
 * One local image of an account: its head avatar or a gallery photo.
 */
public class AvatarInfo {
    public String img;
}
