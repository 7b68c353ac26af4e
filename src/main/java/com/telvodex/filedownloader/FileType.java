/*
 * Kinds of downloadable file; DownlaodFileCore gives each an extension except MP3.
 */
package com.telvodex.filedownloader;

public enum FileType {
    PDF,
    ZIP,
    IMAGE,
    MP3,
    JSON
}
