/*
 * Callback through which a component receives a data object tagged with a short distMod value.
 */
package com.talletia.component.delegate;

public interface DataAcceptor {

	public void acceptData(short distMod, Object data);
}
