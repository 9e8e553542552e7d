package com.fenronor.jedai.core.internal;

public final class SyncLocks {
	public static int i;
	public static int index;
	public static final Object LOCK;
	public static int counter;
	static {
		LOCK = new Object();
	}
}
