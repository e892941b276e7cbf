/*
 * Empty final class with no members; it cannot be subclassed.
 */
package com.sohu.ltevideo;

public final class ReservedHolder {

}
