package com.sohu.app.openapi.entity;

/**
 * Whether free (carrier-paid) traffic is on for Unicom Shanghai users (FREE_FLOW 1).
 */
public class UnicomShanghaiSwitch {
	public static int FREE_FLOW = 0;

	private int freeMasterFlow;

	public int getFreeMasterFlow() {
		return freeMasterFlow;
	}
}
