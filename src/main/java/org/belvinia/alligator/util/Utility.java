/*
 * Static file helpers: read a whole file into a string, write a string to a new temporary file,
 * and create or delete temporary directories. Failures surface as unchecked throwables,
 * AssertionError for the string helpers and IllegalStateException or IllegalArgumentException for
 * the directory helpers.
 */
package org.belvinia.alligator.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.logging.Logger;

import org.apache.commons.io.FileUtils;
import org.belvinia.Configuration;

public final class Utility
{
    private static final Logger LOGGER = Logger.getLogger("org.belvinia.alligator");

    private Utility() {}

    /**
     * Memory-maps the entire file read-only and decodes it with the platform default charset; a
     * missing file or any read error becomes an AssertionError without a cause.
     */
    public static String stringFromFile (final File file)
    {
        try (final FileInputStream stream = new FileInputStream (file)) {
            final FileChannel fc = stream.getChannel ();
            MappedByteBuffer bb = fc.map (FileChannel.MapMode.READ_ONLY, 0, fc.size());
            return Charset.defaultCharset().decode(bb).toString();
        }
        catch (final FileNotFoundException exception) {
            throw new AssertionError ();
        }
        catch (final IOException exception) {
            throw new AssertionError ();
        }
    }

    public static File stringToFile (final String string)
    {
        try {
            // The file goes in the configured temporary directory with the prefix string_ and the
            // suffix .txt, and it is left on disk for the caller. FileWriter also uses the default
            // charset, so stringFromFile reads the text back unchanged.
            final File result = File.createTempFile("string_", ".txt", Configuration.instance().temporaryDirectory());
            try (final BufferedWriter writer = new BufferedWriter (new FileWriter (result))) {
                writer.append (string);
            }

            return result;
        }
        catch (final IOException exception) {
            throw new AssertionError ();
        }
    }

    /**
     * Serialises the create, delete and mkdir steps among callers of createTemporaryDirectory
     * within this JVM.
     */
    private static Object LOCK = new Object();

    /**
     * Creates a temporary directory in the system default temporary-file directory.
     * @return a directory where any files can be created.
     */
    public static File createTemporaryDirectory ()
    {
        File tempDirectory;
        synchronized (LOCK) {
            try {
                // Reserves a unique name by creating a file, then deletes that file and makes a
                // directory at the same path; a failure at any step throws IllegalStateException.
                tempDirectory = File.createTempFile("alligator-", "");
            }
            catch (IOException e) {
                throw new IllegalStateException(e);
            }
            if (!tempDirectory.delete())
            {
                throw new IllegalStateException("Could not delete temp file: " + tempDirectory.getAbsolutePath());
            }
            if (!tempDirectory.mkdir())
            {
                throw new IllegalStateException("Could not create temp directory: " + tempDirectory.getAbsolutePath());
            }
        }
        return tempDirectory;
    }

    /**
     * Removes a whole directory tree.
     * @param tree the root directory to delete. All its content is deleted too.
     */
    public static void deleteDirectory (final File tree)
    {
        try {
            // Deletes the contents recursively before the root; an IOException is rethrown as
            // IllegalArgumentException with the original as cause.
            FileUtils.deleteDirectory (tree);
        }
        catch (IOException e) {
            throw new IllegalArgumentException (e);
        }
    }
}
