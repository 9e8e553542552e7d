/*
 * Produces Report objects on demand; each factory has a non-null id, and generating may throw
 * IOException.
 */
package com.fenronor.jedai.core.reporter;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public interface IReportFactory   {

    @NotNull
    String getId();

    Report generate() throws IOException;

}
