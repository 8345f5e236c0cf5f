package com.elvitro.earthquake.util.camera;

/**
 * Declared as a field type by MapFragment; nothing uses it yet.
 */
public class CameraScreenHelper {
}
