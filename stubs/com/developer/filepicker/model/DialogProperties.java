// Stand-in for the file-picker library, which no registry here serves.
package com.developer.filepicker.model;

import java.io.File;

/**
 * Fields start null or zero here; the library's constructor sets defaults.
 */
public class DialogProperties {
    public String[] extensions;
    public int selection_mode;
    public File root, error_dir, offset;
}
