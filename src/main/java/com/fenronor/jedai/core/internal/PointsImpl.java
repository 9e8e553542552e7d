package com.fenronor.jedai.core.internal;

/** The points implementation PointsModule binds. */
public final class PointsImpl implements Points {
}
