/*
 * Binds TypedStore's two type parameters to Stats and String, adding no members.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.stats.Stats;

public interface DatabaseHelper extends TypedStore<Stats, String> {}
