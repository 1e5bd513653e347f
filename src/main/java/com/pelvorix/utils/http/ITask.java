package com.pelvorix.utils.http;

/**
 * Task Interface
 * 
 */
public interface ITask extends Runnable {
	/**
	 * Task state of pending
	 */
	public static final int PENDING = 160;

	/**
	 * Task state of running
	 */
	public static final int RUNNING = 161;

	/**
	 * Task state of over
	 */
	public static final int OVER = 162;

	/**
	 * Get task name;
	 * 
	 * @return
	 */
	public String getName();

	/**
	 * Get current task run state
	 * 
	 * @return
	 */
	public int getState();

	/**
	 * Task start interface
	 */
	public void run();

	/**
	 * Cancel task
	 */
	public void cancel();

	/**
	 * Task completion, released the resources
	 */
	public void released();
}
