/*
 * A SQLite open helper whose database name, log tag, log message and SQL text are all produced at
 * run time by decrypt from encoded strings, using four key words that initKeys sets before
 * anything is decoded. The constructor passes the name, version 2, a value that
 * GeofencingClient.getVersion computes from the table statements, and the extra statements to the
 * base helper. onUpgrade logs and then runs two statements when the old version is below 2. Each
 * method also updates the static flowCounter and flowState pair modulo 128, so that state is
 * shared across all calls.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.storage.database.BaseDatabaseOpenHelper;

public final class CommonStatusCodes extends BaseDatabaseOpenHelper {

	// key words of the string cipher
	private static char key0;
	private static char key1;
	private static char key2;
	private static char key3;

	// opaque control-flow counters
	private static int flowCounter = 1;
	private static int flowState;

	private static final String[] TABLE_STATEMENTS;
	private static final String[] EXTRA_STATEMENTS;

	static {
		// Keys must be set first because every decrypt round reads them. getTrimmedLength("") is
		// 0, so the length here is 270.
		initKeys();
		TABLE_STATEMENTS = new String[] {
				decrypt("", TextUtils.getTrimmedLength("") + 270).intern()
		};
		EXTRA_STATEMENTS = new String[] {
				decrypt("", (ViewConfiguration.getWindowTouchSlop() >> 8) + 270).intern()
		};
		int step = flowCounter + 29;
		flowState = step % 128;
		if (step % 2 != 0) {
			int trap = 51 / 0;
		}
	}

	public CommonStatusCodes(Context _context) {
		super(_context,
				decrypt("", (ViewConfiguration.getTapTimeout() >> 16) + 27).intern(), // database
				null, // cursorFactory
				2, // db version
				GeofencingClient.getVersion(new String[][] {TABLE_STATEMENTS}),
				EXTRA_STATEMENTS);
	}

	// Decrypts a string in two-character blocks; the result is cut to the given length.
	private static String decrypt(String encrypted, int length) {
		char[] input = (char[]) (encrypted != null ? encrypted.toCharArray() : encrypted);
		// The lock is needed because the position is a shared static field that is reset and
		// advanced on every call.
		synchronized (StringCipherState.lock) {
			char[] output = new char[input.length];
			StringCipherState.position = 0;
			char[] block = new char[2];
			while (true) {
				int position = StringCipherState.position;
				if (position >= input.length) {
					// Output is cut to the requested length, which must not exceed the decoded
					// length.
					return new String(output, 0, length);
				}
				// Characters are read in pairs, so an odd-length input indexes past its end.
				block[0] = input[position];
				position++;
				block[1] = input[position];
				int sum = 58224;
				// Sixteen rounds undo the high word and then the low word with the keys, while sum
				// falls by 40503 from 58224.
				for (int round = 0; round < 16; round++) {
					char high = block[1];
					char low = block[0];
					char newHigh = (char) (high - (low + sum ^ (low << 4) + key2 ^ (low >>> 5) + key3));
					block[1] = newHigh;
					int mixed = newHigh + sum ^ (newHigh << 4) + key0;
					block[0] = (char) (low - ((newHigh >>> 5) + key1 ^ mixed));
					sum -= 40503;
				}
				int written = StringCipherState.position;
				output[written] = block[0];
				output[written + 1] = block[1];
				StringCipherState.position = written + 2;
			}
		}
	}

	@NonNull
	@Override
	public final JedAILogger getLogger() {
		flowCounter = (flowState + 33) % 128;
		// getThreadPriority ranges from -20 to 19, so adding 20 and shifting by 6 gives 0 and a
		// length of 88.
		JedAILogger logger = JedAILogger.getLogger(decrypt("",
				(Process.getThreadPriority(0) + 20 >> 6) + 88).intern());
		int step = flowCounter + 23;
		flowState = step % 128;
		if (step % 2 != 0) {
			throw null;
		}
		return logger;
	}

	@Override
	public final void onUpgrade(@NonNull SQLiteDatabase db, int oldVersion, int newVersion) {
		int state = flowState;
		int step = state + 117;
		flowCounter = step % 128;
		// Both arms of the ternary test the same condition, so only old versions below 2 are
		// upgraded.
		if (step % 2 == 0 ? oldVersion < 2 : oldVersion < 2) {
			state += 39;
			flowCounter = state % 128;
			getLogger().info(decrypt("", 36 - (Process.getThreadPriority(0) + 20 >> 6)).intern(),
					Integer.valueOf(oldVersion), Integer.valueOf(newVersion));

			// Thread CPU time is never negative, so the signum term is 1 and the length is 42.
			long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
			db.execSQL(decrypt("",
					43 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)).intern());
			// Durations below 65536 ms shift to 0, giving a length of 270.
			db.execSQL(decrypt("", 270 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern());
		}
		int exitStep = flowState + 103;
		flowCounter = exitStep % 128;
		if (exitStep % 2 == 0) {
			throw null;
		}
	}

	public static void initKeys() {
		key3 = '\ue0e3';
		key1 = '\u7f02';
		key2 = '\u24a8';
		key0 = '\ude50';
	}
}
