package com.sohu.common.net.async;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 一个用来执行网络请求，IO操作等异步任务的工具类。不应用于执行UI操作或改变UI状态。
 * 
 * 异步执行体，类似于{@link android.os.AsyncTask }。
 * <ul>
 * <li>{@link #doInBackground(Object...)}在后台线程中执行，回调方法{@link #onProgressUpdate(Object...)}，{@link #onPostExecute(Object)}
 * 和{@link #onCancelled()}通过内部Handler调用。</li>
 * <li>{@link #doInBackground(Object...)}的返回值将传给{@link #onPostExecute(Object)}。</li>
 * </ul>
 * <p>
 * 与{@link android.os.AsyncTask }之间有两点不同：
 * <ul>
 * <li>每个任务拥有一个命名的线程池，而不是与应用共用同一个默认的线程池，从而可以方便地维护任务组。</li>
 * <li>可以从任何线程（而不仅仅是主线程）调用{@link #execute(Object...)},{@link #cancel(boolean)}和{@link #get()}
 * 。</li>
 * </ul>
 * </p>
 * 
 * @param <Params>
 *            执行任务需要的参数类型
 * @param <Progress>
 *            进度值类型
 * @param <Result>
 *            最终结果类型
 * 
 */
public abstract class BackgroundTask<Params, Progress, Result> {

	/**
	 * TaskFuture posts these codes and TaskHandler switches on them.
	 */
	static final int MESSAGE_POST_RESULT = 1;
	static final int MESSAGE_POST_PROGRESS = 2;
	static final int MESSAGE_POST_CANCEL = 3;

	// 处理任务结果、进度和取消消息的内部Handler
	TaskHandler sHandler = new TaskHandler();

	// 当前任务的状态
	volatile TaskStatus mStatus = TaskStatus.PENDING;

	// 用于运行任务的线程池
	protected ThreadPoolExecutor mThreadPoolExecutor = null;

	// 当前任务的名字，同时也是其所在线程池的名字
	final String mTag;

	// 用于与UI线程交互的Future
	private final FutureTask<Result> mFuture;

	// 实际处理请求任务
	private final ParamsCallable<Params, Result> mWorker;

	/**
	 * 创建一个新的异步任务，需要指明任务所在线程池的名字 所有@param tag相同的请求将会被放在一个线程池中处理
	 * 
	 * @param tag
	 *            此任务所在线程池的名字
	 */
	public BackgroundTask(String tag) {
		mTag = tag;
		// The worker and the future both keep a reference to this task. done() posts the outcome
		// through sHandler.
		mWorker = new TaskWorker(this);
		mFuture = new TaskFuture(this, mWorker);
	}

	// 任务结束时调用，被取消时结果为null
	void finish(Result result) {
		// The cancelled state comes from the future, so a cancelled task reports null even when
		// doInBackground returned a value.
		if (isCancelled()) {
			result = null;
		}
		onPostExecute(result);
		// FINISHED is set only after onPostExecute returns.
		mStatus = TaskStatus.FINISHED;
	}

	/**
	 * 试图取消当前的工作，如果任务已经结束、已经取消、或者不能被取消，则当前请求将失败，并返回false。 如果取消成功，且任务还没有启动，那么<tt>run</tt>
	 * 将<b>没有机会被调用</b>。
	 * 如果任务已经开始了，那么<tt>mayInterruptIfRunning</tt>参数决定了是否允许中断当前任务的执行。
	 * 
	 * <p>
	 * 此方法调用完毕后，后续<tt>isDone()</tt> 总是返回真。如果结果为真，那么后续<tt>
	 * isCancelled()</tt>方法总是返回真。
	 * 
	 * @param mayInterruptIfRunning
	 *            是否允许中断当前开启任务的执行
	 * @return 返回请求是否被取消。
	 */
	public final boolean cancel(boolean mayInterruptIfRunning) {
		boolean state = false;
		try {
			// Returns false when the task has already completed or was already cancelled. Any
			// exception is swallowed and also reported as false.
			state = mFuture.cancel(mayInterruptIfRunning);
		} catch (Exception e) {
			// deal nothing
		}
		return state;
	}

	/**
	 * 覆写此方法来执行异步任务，当{@link #onPreExecute()}执行完毕后，将在后台线程中执行。
	 * 
	 * 一般使用此方法来运行耗时操作，比如某个HTTP请求。在执行过程中，你可以调用{@link
	 * #publishProgress(Object...)}来更新进度。
	 * 
	 * @param params
	 *            任务执行需要的参数
	 * @return 最终的结果
	 * @see #onPostExecute(Object)
	 * @see #publishProgress(Object...)
	 */
	protected abstract Result doInBackground(Params... params);

	/**
	 * 执行指定任务，也就是运行{@link #doInBackground(Object...)}方法。
	 * 
	 * @param params
	 *            任务到执行需要的参数
	 * @return 异步任务执行体对象，后续可以调用{@link #get()}获取其最终结果，或者调用{@link #cancel(boolean)}来取消当前任务
	 * @see #doInBackground(Object...)
	 * @see #get()
	 * @see #cancel(boolean)
	 * 
	 * @throws IllegalStateException
	 *             如果当前执行体的状态不是{@link TaskStatus#PENDING}
	 */
	public final BackgroundTask<Params, Progress, Result> execute(
			Params... params) {
		// Only a PENDING task may execute, so each task runs at most once.
		if (mStatus != TaskStatus.PENDING) {
			switch (mStatus) {
			case RUNNING:
				throw new IllegalStateException(
						"Cannot execute task: the task is already running.");
			case FINISHED:
				throw new IllegalStateException(
						"Cannot execute task:"
								+ " the task has already been executed "
								+ "(a task can be executed only once)");
			default:
				break;
			}
		}
		// RUNNING is set before onPreExecute, which runs synchronously on the calling thread.
		mStatus = TaskStatus.RUNNING; // 将状态设置为运行中
		onPreExecute(); // 开始运行前在调用线程中调用此方法

		// The params must be in place before the future is submitted, because the worker reads
		// them when it runs.
		mWorker.params = params;
		// An executor set through setExecutor takes precedence over the pool named by mTag.
		if (mThreadPoolExecutor != null) {
			// 存在外部的线程池
			mThreadPoolExecutor.execute(mFuture);
		} else {
			// 没有外部的线程池，使用接口内部线程池
			ThreadPools.getExecutor(mTag).execute(mFuture);
		}

		return this;
	}

	/**
	 * 等待任务执行完毕后获取其结果，最多等待配置的timeout
	 * 
	 * @param timeout
	 *            执行超时时间限制
	 * @param unit
	 *            超时时间单位
	 * @return 执行结果，可能是显式null
	 * @throws InterruptedException
	 *             如果当前线程被中断
	 * @throws ExecutionException
	 *             如果{@link #doInBackground(Object...)}抛出了一个异常
	 * @see #execute(Object...)
	 */
	public final Result get(long timeout, TimeUnit unit)
			throws InterruptedException, ExecutionException, TimeoutException {
		// Throws TimeoutException when the time runs out, and CancellationException if the task
		// was cancelled.
		return mFuture.get(timeout, unit);
	}

	/**
	 * 等待任务的执行结束后，返回其执行结果
	 * 
	 * @return 任务执行结果，可能为显式null
	 * @throws InterruptedException
	 *             如果任务在执行过程中被中断了，属于不常见异常
	 * @throws ExecutionException
	 *             如果{@link #doInBackground(Object...)}抛出了一个异常
	 * @see #execute(Object...)
	 */
	public final Result get() throws InterruptedException, ExecutionException {
		return mFuture.get();
	}

	/**
	 * 获取当前异步请求的状态。
	 * 
	 * @return 当前异步请求的状态
	 */
	public final TaskStatus getStatus() {
		return mStatus;
	}

	/**
	 * 检测当前任务是否被取消了
	 * 
	 * @return 任务是否被取消了
	 * @see #onCancelled()
	 */
	public final boolean isCancelled() {
		// This reflects the FutureTask state, not mStatus.
		return mFuture.isCancelled();
	}

	/**
	 * 任务已经被取消调用，表示结束了
	 * 
	 * @see #cancel(boolean)
	 */
	protected void onCancelled() {
	}

	/**
	 * 完成后台处理时执行的操作
	 * 
	 * @param result
	 *            {@link #doInBackground(Object...)}方法运行后的结果
	 * @see #onPreExecute()
	 * @see #doInBackground(Object...)
	 */
	protected void onPostExecute(Result result) {
	}

	/**
	 * 在{@link #doInBackground(Object...) }被调用前运行，可用来进行必要的准备操作比如显示进度条。
	 * 
	 * @see #onPostExecute(Object)
	 * @see #doInBackground(Object...)
	 */
	protected void onPreExecute() {
	}

	/**
	 * 当{@link #publishProgress(Object...)}方法被调用时执行。
	 * 
	 * @param values
	 *            最后一次{@link #publishProgress(Object...)}方法发布的进度值
	 * @see #publishProgress(Object...)
	 * @see #doInBackground(Object...)
	 */
	protected void onProgressUpdate(Progress... values) {
	}

	/**
	 * 在{@link #doInBackground(Object...)}中执行，来更新当前的进度。同时执行{@link #onProgressUpdate(Object...)}方法
	 * 。
	 * 
	 * @param values
	 *            需要更新的进度值
	 * @see #onProgressUpdate(Object...)
	 * @see #doInBackground(Object...)
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected final void publishProgress(Progress... values) {
		// The values travel in a TaskMessage posted to sHandler with MESSAGE_POST_PROGRESS, so the
		// update arrives later, not within this call.
		sHandler.obtainMessage(MESSAGE_POST_PROGRESS, new TaskMessage(
				this, values)).sendToTarget();
	}

}
