/*
 * Extends the AndroidX FileProvider unchanged, inheriting all of its file-sharing behavior.
 */
package com.lannetia.canary.service;

import androidx.core.content.FileProvider;

public class AppFileProvider extends FileProvider {

}
