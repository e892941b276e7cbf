package com.sohu.app.entity;

/**
 * Result of adding a favourite during the favourites upload.
 */
public class CollectionAttachment extends CommonUserCenterSubResponse {
}
