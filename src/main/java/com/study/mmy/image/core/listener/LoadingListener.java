package com.study.mmy.image.core.listener;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/** Told when an image starts, fails, completes or is cancelled. */
public interface LoadingListener extends ImageLoadingListener {
}
