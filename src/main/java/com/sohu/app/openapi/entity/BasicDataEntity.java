package com.sohu.app.openapi.entity;

/**
 * Common base of the parsed answers handed to the player's data listeners.
 */
public class BasicDataEntity {
}
