/*
 * Robolectric tests of FileUtils covering unzipping into a target directory, copying files,
 * formatting byte counts, and reading internal storage sizes. Each test builds its inputs in a
 * fresh temporary folder.
 */
package com.valrodor.ereader;

import android.os.Environment;

import com.telvodex.filedownloader.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each entry's bytes are its own name in UTF-8, so reading an extracted file back shows which
     * entry it came from.
     */
    private File zip(String... entries) throws IOException {
        File zip = folder.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String entry : entries) {
                out.putNextEntry(new ZipEntry(entry));
                out.write(entry.getBytes(StandardCharsets.UTF_8));
            }
        }
        return zip;
    }

    @Test
    public void unzipWritesEveryEntryAndRefusesOneOutsideTheTarget() throws IOException {
        File target = new File(folder.getRoot(), "target");
        assertTrue(FileUtils.unzip(zip("a/b.txt", "c.txt"), target));
        assertEquals("a/b.txt", new String(Files.readAllBytes(new File(target, "a/b.txt").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(target, "c.txt").exists());

        // The entry "../escaped.txt" resolves into the temporary folder's root, beside the target,
        // so unzip must return false and leave no file there.
        assertFalse(FileUtils.unzip(zip("../escaped.txt"), target));
        assertFalse(new File(folder.getRoot(), "escaped.txt").exists());
        // The path "target-sibling" begins with the text "target", so only a check on whole path
        // segments refuses this entry.
        assertFalse(FileUtils.unzip(zip("../target-sibling/x.txt"), target));
        assertFalse(new File(folder.getRoot(), "target-sibling").exists());
    }

    @Test
    public void copyFileCopiesAndLeavesAFileCopiedOntoItselfWhole() throws IOException {
        File source = folder.newFile();
        Files.write(source.toPath(), "content".getBytes(StandardCharsets.UTF_8));
        File copy = new File(folder.getRoot(), "copy");

        assertTrue(FileUtils.copyFile(source, copy));
        assertEquals("content", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
        // Copying a file onto itself must report success and leave its content whole.
        assertTrue(FileUtils.copyFile(source, source));
        assertEquals("content", new String(Files.readAllBytes(source.toPath()), StandardCharsets.UTF_8));
        assertFalse(FileUtils.copyFile(new File(folder.getRoot(), "missing"), copy));
    }

    @Test
    public void sizesAreFormattedInUnitsWithDigitsGroupedOrAsBareMegabytes() {
        assertEquals("512", FileUtils.formatSize(512, true));
        // 1024000 / 1024 is 1000 KB, shown with a grouping comma; 5368709120 is 5 × 1024³, hence
        // "5GB".
        assertEquals("1,000KB", FileUtils.formatSize(1024000, true));
        assertEquals("5GB", FileUtils.formatSize(5368709120L, true));
        // With false the size is bare megabytes: 5368709120 / 1048576 = 5120.
        assertEquals("5120", FileUtils.formatSize(5368709120L, false));

        // The counts are total, free and available blocks of 4096 bytes: 4194304 blocks make 16
        // GB, and 1048576 available blocks make 4096 MB.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 4194304, 2097152, 1048576);
        assertEquals("4096", FileUtils.getAvailableInternalMemorySize(false));
        assertEquals("16GB", FileUtils.getTotalInternalMemorySize(true));
    }
}
