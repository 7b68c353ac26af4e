/*
 * Static file helpers: extract a zip into a folder while refusing entries that resolve outside it,
 * report free or total space on the data partition as text, format byte counts, and copy one file
 * over another. unzip and copyFile print any exception and return false instead of throwing, while
 * the space methods let errors propagate.
 */
package com.telvodex.filedownloader;

import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {

    /**
     * The second argument is used as the target directory. Returns true only after every entry is
     * written; on failure, files already extracted stay in place.
     */
    public static boolean unzip(File file, File destinationZipFile) {

        try (ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            ZipEntry zipEntry;
            byte[] buffer = new byte[8192];
            // The trailing separator keeps a sibling such as "/data/out2" from passing the
            // startsWith test for "/data/out".
            String destinationPath = destinationZipFile.getCanonicalPath() + File.separator;

            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                File unzipfile = new File(destinationZipFile, zipEntry.getName());

                // reject entries that would be written outside the destination directory
                if (!unzipfile.getCanonicalPath().startsWith(destinationPath)
                        && !unzipfile.getCanonicalPath().equals(destinationZipFile.getCanonicalPath())) {
                    throw new SecurityException("Zip entry outside of target directory: " + zipEntry.getName());
                }

                // File entries create their parent, since an archive need not list directory
                // entries before its files.
                File directoryToCreate = zipEntry.isDirectory() ? unzipfile : unzipfile.getParentFile();

                // Checking isDirectory first matters because mkdirs returns false for a folder
                // that already exists.
                if (!directoryToCreate.isDirectory() && !directoryToCreate.mkdirs()) {
                    throw new FileNotFoundException("Failed to ensure directory: " + directoryToCreate.getAbsolutePath());
                }
                if (zipEntry.isDirectory()) {
                    continue;
                }
                try (FileOutputStream fileOutputStream = new FileOutputStream(unzipfile)) {
                    int count = 0;
                    // read returns -1 at the end of the current entry, not the archive, so each
                    // entry is copied whole through the shared buffer; an existing file is
                    // overwritten.
                    while ((count = zipInputStream.read(buffer)) != -1)
                        fileOutputStream.write(buffer, 0, count);
                    fileOutputStream.close();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Getting  available internal memory size
     *
     * @param internalMemory - true -> return complete string with memory and memory measurement
     *                       - false -> will only return digits
     */
    public static String getAvailableInternalMemorySize(boolean internalMemory) {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        // Free bytes are available blocks times block size, both longs, so large partitions do not
        // overflow.
        return formatSize(availableBlocks * blockSize, internalMemory);
    }

    /**
     * Getting  total memory size
     *
     * @param internalMemory -true -> return complete string with memory and memory measurement
     *                       -false -> will only return digits
     */
    public static String getTotalInternalMemorySize(boolean internalMemory) {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();
        return formatSize(totalBlocks * blockSize, internalMemory);
    }

    /**
     * Divides by 1024 into KB and MB, and into GB only when detailed; integer division drops
     * remainders. Detailed: 1,040,000 bytes gives 1015 KB, printed "1,015KB", and 5,368,709,120
     * bytes gives "5GB". Not detailed: the same 5,368,709,120 bytes stop at MB and print "5120",
     * with no commas or suffix. Sizes under 1024 get no suffix.
     */
    public static String formatSize(long size, boolean detailed) {
        String suffix = null;
        if (size >= 1024) {
            suffix = "KB";
            size /= 1024;
            if (size >= 1024) {
                suffix = "MB";
                size /= 1024;
                if (size >= 1024 && detailed) {
                    suffix = "GB";
                    size /= 1024;
                }
            }
        }
        StringBuilder resultBuffer = new StringBuilder(Long.toString(size));
        if (detailed) {
            // Inserts a comma every three digits counting from the right; working right to left
            // keeps the earlier offsets valid.
            int commaOffset = resultBuffer.length() - 3;
            while (commaOffset > 0) {
                resultBuffer.insert(commaOffset, ',');
                commaOffset -= 3;
            }
            if (suffix != null) resultBuffer.append(suffix);
        }
        return resultBuffer.toString();
    }

    /**
     * Returns true without reading when both absolute paths are equal. Otherwise a missing dst is
     * created and an existing one is truncated; its parent folder must already exist, or the
     * exception gives false.
     */
    public static boolean copyFile(File src, File dst) {
        try {

            if (src.getAbsolutePath().equals(dst.getAbsolutePath())) {
                return true;
            }
            try (InputStream in = new FileInputStream(src)) {

                if (!dst.exists()) {
                    dst.createNewFile();
                }

                try (OutputStream out = new FileOutputStream(dst)) {
                    // Transfer bytes from in to out
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                }
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


}
