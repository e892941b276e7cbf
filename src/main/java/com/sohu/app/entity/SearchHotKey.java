package com.sohu.app.entity;

/**
 * Hot search words.
 */
public class SearchHotKey {
}
