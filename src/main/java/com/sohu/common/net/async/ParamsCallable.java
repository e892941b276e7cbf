package com.sohu.common.net.async;

import java.util.concurrent.Callable;

/**
 * 封装参数体的Callable
 * 
 * @param <Params>
 *            参数类型
 * @param <Result>
 *            运行结果返回值
 */
@SuppressWarnings("hiding")
abstract class ParamsCallable<Params, Result> implements Callable<Result> {

	/**
	 * Null until execute assigns it, just before submission.
	 */
	Params[] params;
	
}
