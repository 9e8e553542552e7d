package com.fenronor.jedai.core.internal;

/** A text that {@link CharCipher} hands on as its base type. */
public interface PlainText extends PlainTextBase {
}
