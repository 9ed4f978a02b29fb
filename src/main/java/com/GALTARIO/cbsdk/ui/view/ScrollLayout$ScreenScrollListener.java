package com.GALTARIO.cbsdk.ui.view;

public interface ScrollLayout$ScreenScrollListener {
        /**
         * Called when a drag goes past the last child's right edge; receives the current screen
         * index.
         */
        public void onScroll(int scroolIndex);
    }
