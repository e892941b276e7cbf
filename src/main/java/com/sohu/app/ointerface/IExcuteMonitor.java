package com.sohu.app.ointerface;

/**
 * Told when a piece of service work has finished, so its owner can release it.
 */
public interface IExcuteMonitor {
    void afterExcuted();
}
