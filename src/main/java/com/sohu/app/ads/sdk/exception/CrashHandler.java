/*
 * Records an uncaught exception's stack trace in private shared preferences, logs it, shows a
 * toast on a helper thread, and then ends the process after a three-second pause. The single
 * instance must be given a Context through init before any crash, because uncaughtException reads
 * that context. It installs itself as the default handler only when Const.catchLog is set, and it
 * keeps the handler it replaces in a field.
 */
package com.sohu.app.ads.sdk.exception;

import android.content.Context;
import android.content.SharedPreferences;

import com.sohu.app.ads.sdk.log.YPLog;
import com.sohu.app.ads.sdk.res.Const;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,并记录错误信息.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * Eager singleton, created when the class loads, so getInstance never returns null.
	 */
	private static CrashHandler instance = new CrashHandler();
	Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;
	/** 保证只有一个 CrashHandler 实例 */
	private CrashHandler() {
	}

	/** 获取 CrashHandler 实例 ,单例模式 */
	public static CrashHandler getInstance() {
		return instance;
	}

	/**
	 * 初始化
	 */
	public final void init(Context context) {
		this.context = context;
		if(Const.catchLog){
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();// 获取默认的 UncaughtException 处理器
			Thread.setDefaultUncaughtExceptionHandler(this);// 设置该 CrashHandler 为程序的默认处理器
		}
	}

	/**
	 * 当 UncaughtException 发生时会转入该函数来处理
	 */
	@Override
	public final void uncaughtException(Thread thread, Throwable throwable) {
		// 将异常信息转换为字符串 
		final StringWriter writer = new StringWriter(); 
		final PrintWriter printWriter = new PrintWriter(writer, true); 
		throwable.printStackTrace(printWriter); 
		final String exception = writer.toString();
		 // 收集Exception并存储到SharedPreference中 
		final SharedPreferences.Editor edit = context.getSharedPreferences("exception", Context.MODE_PRIVATE).edit(); 
		// Every crash writes to the same "error" key, so only the latest trace is kept. commit
		// writes synchronously, so the trace is saved before the process is killed.
		edit.putString("error", exception); 
		edit.commit(); 
		
		YPLog.i("捕获的log:"+exception);

		if (throwable != null) {
			new CrashToastThread(this) .start();
		}
		try {
			// The pause gives the toast thread time to show its message before the process is
			// killed.
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			// 忽略中断，继续退出
		}

		// 退出程序
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(10);
	}

}
