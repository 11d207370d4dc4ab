/*
 * Stand-in for PictureSelector 2.x's PictureConfig (the only served builds of PictureSelector need
 * AndroidX): the selection modes the app uses.
 */
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int MULTIPLE = 2;
}
