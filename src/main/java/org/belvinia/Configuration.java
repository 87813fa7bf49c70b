package org.belvinia;

import java.io.File;

/**
 * Settings shared by the library.  Temporary files go to the system's
 * temporary directory ({@code java.io.tmpdir}).
 */
public final class Configuration
{
    private static final Configuration INSTANCE = new Configuration();

    private Configuration() {}

    public static Configuration instance()
    {
        return INSTANCE;
    }

    public File temporaryDirectory()
    {
        // The property is read on every call, so a change to java.io.tmpdir applies to files
        // created afterwards.
        return new File(System.getProperty("java.io.tmpdir"));
    }
}
