/*
 * Empty abstract base with no members; subclasses inherit nothing from it.
 */
package com.sohu.ltevideo.freenet;

public abstract class AbsPhoneNumberGainer {
}
