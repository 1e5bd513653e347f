/*
 * Checked exception for network, JSON, database and parameter failures. It carries an integer
 * code, which only the (message, code) constructor sets.
 */
package com.pelvorix.utils.http;

/**
 * Unified exception handling class
 * 
 */
public class SHTException extends Exception {

	/**
	 * Stays -1 for every constructor except the one taking a code.
	 */
	private int code = -1;

	private static final long serialVersionUID = -766925913950371724L;

	/**
	 * 网络请求错误
	 */
	public static final int E_HTTP = 9003;

	/**
	 * JSON解析错误
	 */
	public static final int E_JSON = 9004;

	/**
	 * 数据库错误
	 */
	public static final int E_SQL = 9005;

	/**
	 * 参数错误
	 */
	public static final int E_PARAMETER = 9002;

	public SHTException() {
		super();
	}

	public SHTException(String msg) {
		super(msg);
	}

	public SHTException(String msg, Throwable cause) {
		super(msg, cause);
	}

	public SHTException(Throwable cause) {
		super(cause);
	}

	public SHTException(String msg, int code) {
		super(msg);
		this.code = code;
	}

	public int getCode() {
		return code;
	}

}
