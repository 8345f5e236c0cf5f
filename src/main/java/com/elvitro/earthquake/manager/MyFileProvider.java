/*
 * Subclasses FileProvider unchanged, inheriting all of its file-sharing behavior.
 */
package com.elvitro.earthquake.manager;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
