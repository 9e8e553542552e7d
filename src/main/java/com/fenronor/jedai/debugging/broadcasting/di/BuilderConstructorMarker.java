/*
 * Member-free marker type, passed as null to select the Builder's public constructor.
 */
package com.fenronor.jedai.debugging.broadcasting.di;

public final class BuilderConstructorMarker {
}
