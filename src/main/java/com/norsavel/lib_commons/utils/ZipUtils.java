/*
 * Unpacks a zip archive into a folder, recreating each entry's relative path beneath it. Each
 * entry's target is resolved to a canonical path and checked against the destination before
 * anything is written, so entries whose names climb out with ".." or are absolute are refused. Any
 * failure surfaces as an IOException, so the method either throws or returns true.
 */
package com.norsavel.lib_commons.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Zip extraction.
 */
public class ZipUtils {

    /**
     * Extracts every entry of zipFile under folderPath, keeping the entries' folders.
     * Returns true when all entries were written.
     */
    public static boolean upZipFile(File zipFile, String folderPath) throws IOException {
        File destDir = new File(folderPath);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        byte[] buffer = new byte[8192];
        // Canonical form resolves "..", "." and symbolic links, so both sides of the containment
        // check below are compared in the same resolved shape.
        String destPath = destDir.getCanonicalPath();
        try (ZipFile zf = new ZipFile(zipFile)) {
            Enumeration<? extends ZipEntry> entries = zf.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(destDir, entry.getName());
                String outPath = out.getCanonicalPath();
                // The separator suffix stops a sibling with a shared prefix from passing: with
                // destPath "/data/out", an entry resolving to "/data/outside/a" fails, as does
                // "../a" resolving to "/data/a".
                if (!outPath.equals(destPath) && !outPath.startsWith(destPath + File.separator)) {
                    throw new IOException("Entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Archives may list files without separate directory entries, so missing parent
                // folders are created here before the file is opened.
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                // Both streams are closed per entry by try-with-resources, while the shared 8 KB
                // buffer is reused across entries.
                try (InputStream in = new BufferedInputStream(zf.getInputStream(entry));
                     OutputStream os = new BufferedOutputStream(new FileOutputStream(out))) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        }
        return true;
    }
}
