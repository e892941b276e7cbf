package com.sohu.app.entity;

/**
 * Result of an avatar upload.
 */
public class UserCenterAvatarResponse {
}
