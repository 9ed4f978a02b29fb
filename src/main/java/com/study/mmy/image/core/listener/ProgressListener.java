package com.study.mmy.image.core.listener;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/** Told how many bytes of an image have arrived. */
public interface ProgressListener extends ImageLoadingProgressListener {
}
