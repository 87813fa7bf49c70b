/*
 * Tests the file helpers. A string written to a temporary file reads back unchanged, newline
 * included, and deleting a temporary directory also removes the directories and files nested in
 * it.
 */
package org.belvinia.alligator.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class UtilityTest
{
    @Test
    public void stringsTravelThroughFiles()
    {
        final File file = Utility.stringToFile("line one\nline two");
        assertEquals("line one\nline two", Utility.stringFromFile(file));
        // stringToFile leaves the file for the caller to remove.
        file.delete();
    }

    @Test
    public void aTemporaryDirectoryIsDeletedWithItsContent() throws Exception
    {
        final File directory = Utility.createTemporaryDirectory();
        assertTrue(directory.isDirectory());
        final File inner = new File(directory, "inner");
        assertTrue(inner.mkdir());
        assertTrue(new File(inner, "file").createNewFile());
        Utility.deleteDirectory(directory);
        assertFalse(directory.exists());
    }
}
