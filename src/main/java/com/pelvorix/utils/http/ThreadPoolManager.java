/*
 * Lazily created single pool that runs ITask instances and tracks them by name in a set, so they
 * can be looked up, cancelled or completed. addTask records a task before handing it to the
 * executor. The rejection handler and complete remove it again, and all set changes happen under
 * this manager's lock. Tasks whose name starts with "@Service" run but are never recorded.
 */
package com.pelvorix.utils.http;

import com.quabezo.photolib.util.LogUtil;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pool management, start tasks, manage threads, cancel threads.
 * 
 */
public class ThreadPoolManager {
	private String LOGTAG = ThreadPoolManager.class.getSimpleName();

	private static ThreadPoolManager instance = null;
	// Core pool size
	private static final int corePoolSize = 8;
	// Maximum thread pool size is 32
	private static final int maximumPoolSize = 32;
	// If the current point in time, no idle threads waiting for task, the impact of Core threads, the thread will maintain the
	// living
	// 10 seconds
	private static final int keepAliveTime = 10;

	/**
	 * The executor keeps 8 threads busy, then queues up to 100 tasks, and starts extra threads up
	 * to 32 only once this queue is full.
	 */
	private BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(100);

	private ThreadPoolExecutor executor;

	// Recording the execution of thread
	private final Set<ITask> runningSet;

	private ThreadPoolManager() {
		runningSet = new HashSet<ITask>();
		executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.SECONDS, workQueue,
				new ThreadPoolExecutor.DiscardPolicy() {
					@Override
					public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
						// Tasks are added to the set before execute, so a rejected task must be
						// removed here or it would stay listed as running.
						synchronized (ThreadPoolManager.this) {
							runningSet.remove(r);
						}
					}
				});

		// 如果添加任务很快，滞留队列长度超过100，就会执行DiscardPolicy
	}

	public static ThreadPoolManager getInstance() {
		if (instance == null) {
			instance = new ThreadPoolManager();
		}
		return instance;
	}

	public void addTask(ITask task) {
		synchronized (this) {
			// A task named null is still recorded, because only names starting with "@Service" are
			// skipped.
			if (!isNoPutTask(task))
				runningSet.add(task);
		}

		// Called outside the lock; a rejection then re-enters the lock from the handler without
		// deadlock because the lock is not held here.
		executor.execute(task);
	}

	/**
	 * 任务名以@Service开头时返回true，此类任务不记录在运行集合中
	 * 
	 * @param task
	 * @return
	 */
	private boolean isNoPutTask(ITask task) {
		if (null != task && null != task.getName() && task.getName().startsWith("@Service")) {
			LogUtil.w(LOGTAG, "[ThreadPoolManager] put into pool is not keeping pointer: " + task.getName());
			return true;
		}

		return false;
	}

	public Set<ITask> getRunningTask() {
		// Returns the live set itself, which this class changes only while holding the manager's
		// lock.
		return runningSet;
	}

	/**
	 * 任务完成，清理资源
	 * 
	 * @param task
	 */
	public void complete(ITask task) {
		synchronized (this) {
			// The task is dropped from the set before cancel and released run, so a name lookup
			// made during cleanup no longer finds it.
			runningSet.remove(task);
		}
		if (task != null) {
			task.cancel();
			task.released();
		}

		LogUtil.v(LOGTAG, "[ThreadPoolManager] task name is: [" + (task != null ? task.getName() : null) + "] had completed.");
	}

	/**
	 * Cancel running thread(带有取消操作接口才会生效)
	 * 
	 */
	private synchronized void cancelTask(ITask task) {
		if (task != null) {
			LogUtil.v(LOGTAG, "[ThreadPoolManager] task name is: [" + task.getName() + "] had cancelled.");
			task.cancel();
			runningSet.remove(task);
		}
	}

	public synchronized void cancelTask(String taskName) {
		Iterator<ITask> it = runningSet.iterator();
		while (it.hasNext()) {
			ITask task = it.next();
			// Only a task reporting RUNNING matches, so a SimpleTask that keeps getState returning
			// 0 is never cancelled by name; only the first match is cancelled.
			if (task.getState() == ITask.RUNNING && task.getName().equals(taskName)) {
				LogUtil.v(LOGTAG, "[ThreadPoolManager] Found task [" + taskName + "] from Set.");
				cancelTask(task);
				break;
			}
		}
	}

	public long getTaskCount() {
		return executor.getTaskCount();
	}

	public int getPoolSize() {
		return executor.getPoolSize();
	}

	public void close() {
		// Already queued tasks still run, but later addTask calls are rejected and their tasks
		// removed from the set.
		executor.shutdown();
	}

	public synchronized boolean taskIsRunning(String taskName) {
		Iterator<ITask> it = runningSet.iterator();
		while (it.hasNext()) {
			ITask task = it.next();
			LogUtil.e(LOGTAG, "task name:" + task.getName());
			// Matches on name alone, whatever the task's state, until complete or a cancel removes
			// the task.
			if (taskName.equals(task.getName())) {
				return true;
			}
		}

		return false;
	}
}
