package com.study.mmy.image.core.listener;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** A LoadingListener that does nothing; subclasses override what they need. */
public class SimpleLoadingListener extends SimpleImageLoadingListener implements LoadingListener {
}
