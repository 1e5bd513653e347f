/*
 * Gives tasks defaults for everything but run: getName returns null, and getState returns 0, which
 * is none of PENDING, RUNNING or OVER.
 */
package com.pelvorix.utils.http;

/**
 * 实现ITask接口中为空方法，方便使用
 * 
 */
public abstract class SimpleTask implements ITask {
	public SimpleTask() {
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public int getState() {
		return 0;
	}

	@Override
	public void cancel() {
	}

	@Override
	public void released() {
	}
}
