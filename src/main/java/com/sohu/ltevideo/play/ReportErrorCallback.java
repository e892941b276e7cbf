/*
 * Empty interface with no methods; implementing it adds no obligations.
 */
package com.sohu.ltevideo.play;

public interface ReportErrorCallback {
}
