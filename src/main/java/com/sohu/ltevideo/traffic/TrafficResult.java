package com.sohu.ltevideo.traffic;

/**
 * 
 * 流量统计的结果，包含一个TrafficSummary对象.
 * 
 */
public final class TrafficResult {

	/**
	 * 构造方法.
	 * 
	 * @param summary
	 *            摘要信息，该信息包含日、月流量统计
	 */
	TrafficResult(TrafficSummary summary) {
		this.summary = summary;
	}

	private TrafficSummary summary;

	/**
	 * 获取统计摘要信息.
	 * 
	 * @return 摘要信息
	 */
	public final TrafficSummary getSummary() {
		return this.summary;
	}

}
