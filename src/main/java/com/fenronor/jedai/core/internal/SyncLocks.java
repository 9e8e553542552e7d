/*
 * Holds one shared lock object, reachable as LOCK or lock, plus static int fields that have no
 * guard of their own.
 */
package com.fenronor.jedai.core.internal;

public final class SyncLocks {
	public static int i;
	public static int index;
	public static final Object LOCK;
	public static int counter;
	public static int position;
	static {
		LOCK = new Object();
	}
	public static final Object lock = LOCK;
}
