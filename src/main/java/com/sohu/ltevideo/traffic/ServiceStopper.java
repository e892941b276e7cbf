/*
 * A TrafficCallback that calls stopSelf on the service it was given as soon as any traffic result
 * arrives, without reading the result.
 */
package com.sohu.ltevideo.traffic;

/**
 * 作为监听器用来在数据统计完成时停止Service.
 *
 */
final class ServiceStopper implements TrafficCallback {

	private RecordTrafficDataService service;

	/**
	 * 构造方法.
	 * 
	 * @param service
	 *            需要停止的Service
	 */
	ServiceStopper(RecordTrafficDataService service) {
		this.service = service;
	}

	@Override
	public final void onTrafficResult(TrafficResult result) {
		service.stopSelf();
	}

}
