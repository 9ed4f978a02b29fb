/*
 * Horizontal paging container that lays its children out side by side and snaps to a page when a
 * drag ends. onInterceptTouchEvent takes over a gesture once the finger moves horizontally further
 * than touchSlop. onTouchEvent then drags the content, tracks velocity and, on ACTION_UP, picks
 * the target page by fling speed or by the nearest page. snapToScreen starts a Scroller animation
 * that computeScroll advances frame by frame; when it ends, the change listener gets the new page
 * and the direction. currentScrollX caches the scroll offset and is shared by the touch, snap and
 * animation paths.
 */
package com.GALTARIO.cbsdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.GALTARIO.cbsdk.util.LogUtil;

public class ScrollLayout extends ViewGroup {
    private Scroller scroller;

    /**
     * Cached horizontal scroll offset, used as the start of snap animations. It is updated at the
     * end of each onTouchEvent and on every computeScroll step.
     */
    private int currentScrollX = 0;

    private int downScreen = 0;

    /**
     * Target page index. It is set as soon as a snap starts, before the animation ends.
     */
    private int currentScreen = 0;

    private int childCount;

    private float lastTouchX;

    /**
     * The page that was current when the previous scroll finished; computeScroll compares it with
     * currentScreen to report the direction.
     */
    private int lastScreen = 0;

    private static final int TOUCH_STATE_STILL = 0;

    private static final int TOUCH_STATE_SCROLLING = 1;

    private int touchState = TOUCH_STATE_STILL;

    /**
     * Starts at 100, and each constructor adds the platform's scaled touch slop. An intercept
     * therefore needs a horizontal move of more than 100px plus that slop.
     */
    private int touchSlop = 100;

    private VelocityTracker velocityTracker;

    private ZDYOnScreenChangeListener screenChangeListener;

    private ZDYOnScreenDownListener screenDownListener;

    /**
     * Called instead of scrolling when a leftward drag finds no content left beyond the last
     * child's right edge.
     */
    private ScreenScrollListener screenScrollListener;

    private ScrollHandler scrollHandler = null;

    private Context context = null;

    // 绑定tag到此ScrollLayout,滑动时候可能需要区分
    private Object tag = null;

    /**
     * getTag and setTag are overridden to use this field rather than View's own tag storage.
     * onInterceptTouchEvent checks it for a RelativeLayout.
     */
    @Override
    public Object getTag() {
        return tag;
    }

    @Override
    public void setTag(final Object tag) {
        this.tag = tag;
    }

    public ScrollLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setmScroller(new Scroller(context));
        this.context = context;
        // Only this constructor creates scrollHandler and resets currentScreen.
        scrollHandler = new ScrollHandler(this);
        // Runs once per instance, so the slop grows only once.
        touchSlop += ViewConfiguration.get(getContext()).getScaledTouchSlop();
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));
        currentScreen = 0;
    }

    public ScrollLayout(final Context context) {
        super(context);
        setmScroller(new Scroller(context));
        this.context = context;
        touchSlop += ViewConfiguration.get(getContext()).getScaledTouchSlop();
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));
    }

    /**
     * 判断触屏事件是否都在指定控件外
     */
    private boolean isOutsideView(final MotionEvent event, final View view) {

        final int x = (int) event.getX();
        final int y = (int) event.getRawY(); // screen y, as getLocationOnScreen gives
        final int[] leftTop = { 0, 0 };
        view.getLocationInWindow(leftTop);
        view.getLocationOnScreen(leftTop);
        // The bottom edge is exclusive. A view at screen y 200 with height 100 spans 200 to 299,
        // so a touch at raw y 300 is outside.
        final int bottom = leftTop[1] + view.getHeight();
        // A touch counts as inside when it falls between the view's top and bottom edges.
        if ((y < leftTop[1]) || (y >= bottom)) {
            return true; // true代表点击屏幕的操作不是发生在隐藏窗口内。
        }
        return false;
    }

    /**
     * Rounds the offset to the nearest page. At width 480, offset 700 gives (700+240)/480 = 1, and
     * offset 730 gives 2. getWidth() must be non-zero here, which holds once the view has been
     * laid out.
     */
    private void snapToNearestScreen() {
        final int screenWidth = getWidth();
        snapToScreen((currentScrollX + screenWidth / 2) / screenWidth);

    }

    public Scroller getScroller() {
        return scroller;
    }

    /**
     * Clamps the index to the child range and stores it at once. It then animates from the cached
     * offset to index·width; for example, page 2 at width 480 from offset 700 scrolls by 260. With
     * no children the index becomes -1.
     */
    public void snapToScreen(final int whichScreen) {
        int targetScreen = whichScreen;
        if (targetScreen >= getChildCount()) {
            targetScreen = getChildCount() - 1;
        } else if (targetScreen < 0) {
            targetScreen = 0;
        }
        currentScreen = targetScreen;
        final int distance = targetScreen * getWidth() - currentScrollX;
        getScroller().startScroll(currentScrollX, 0, distance, 0);
        // The redraw calls computeScroll, which steps the animation.
        invalidate();
    }

    @Override
    public void computeScroll() {

        // Each frame applies the Scroller's x and requests another frame. On the frame where the
        // animation finishes, the page change relative to lastScreen is reported once.
        if (getScroller().computeScrollOffset()) {
            currentScrollX = getScroller().getCurrX();
            scrollTo(currentScrollX, 0);
            postInvalidate();

            if (scroller.isFinished()) {
                if (screenChangeListener == null) {
                    // No listener registered: nothing to report.
                } else if (currentScreen > lastScreen) {
                    // A jump of more than one page passes false and the previous page. For
                    // example, moving from 0 to 3 reports (3, 2, false, 0), and moving from 1 to 2
                    // reports (2, 2, true, -1).
                    if (currentScreen - lastScreen > 1) {
                        screenChangeListener.OnScreenChange(currentScreen, 2,
                                false, lastScreen);
                    } else {
                        screenChangeListener.OnScreenChange(currentScreen, 2,
                                true, -1);
                    }

                } else if (currentScreen < lastScreen) {
                    // Backward moves report direction 1 and follow the same one-page rule.
                    if (lastScreen - currentScreen > 1) {
                        screenChangeListener.OnScreenChange(currentScreen, 1,
                                false, lastScreen);
                    } else {
                        screenChangeListener.OnScreenChange(currentScreen, 1,
                                true, -1);
                    }

                } else {
                    System.out.println("888");
                }
                // Syncing lastScreen here lets the next finished scroll work out its direction.
                downScreen = currentScreen;
                lastScreen = currentScreen;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        // When the tag is a RelativeLayout and the touch falls within its vertical span, the
        // gesture is left to the children.
        boolean intercept = false;
        if ((tag != null) && (tag instanceof RelativeLayout)
                && !isOutsideView(ev, (RelativeLayout) tag)) {
            return intercept;
        }
        final int action = ev.getAction();
        // Once scrolling has started, later moves are intercepted without checking the distance
        // again.
        if ((action == MotionEvent.ACTION_MOVE)
                && (touchState != TOUCH_STATE_STILL)) {
            intercept = true;
        } else {
            final float x = ev.getX();
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    final int xDiff = (int) Math.abs(x - lastTouchX);
                    if (xDiff > touchSlop) { // 判断是否允许分割的条件
                        touchState = TOUCH_STATE_SCROLLING; // 设为滚动或移动
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    // Touching during an unfinished snap counts as an ongoing scroll, so the
                    // gesture is taken at once.
                    lastTouchX = x;
                    touchState = getScroller().isFinished()
                            ? TOUCH_STATE_STILL
                            : TOUCH_STATE_SCROLLING;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    touchState = TOUCH_STATE_STILL;
                    break;
                default:
                    break;
            }
            intercept = touchState != TOUCH_STATE_STILL;
        }
        return intercept;
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t,
            final int r, final int b) {
        // Places visible children left to right at their measured widths, starting at x=0 with
        // their tops at 0; GONE children take no space. Page math elsewhere uses getWidth(), so
        // pages line up only when each child is as wide as this view.
        int startLeft = 0;
        final int count = childCount = getChildCount();
        for (int i = 0; i < count; i++) {
            try {
                final View childView = getChildAt(i);

                if (childView.getVisibility() != View.GONE) {

                    final int childWidth = childView.getMeasuredWidth();
                    childView.layout(startLeft, 0, startLeft + childWidth,
                            childView.getMeasuredHeight());
                    startLeft += childWidth;
                }

            } catch (final Exception e) {
                // An exception for one child is logged, and the loop goes on with the next child.
                LogUtil.logError("ScrllLayout", e);
            }
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec,
            final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Children are measured with this view's own specs rather than specs built from their
            // layout params.
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);

        }
        // A measure pass moves straight to currentScreen·width without animation. For example,
        // page 2 at width 480 gives 960.
        scrollTo(currentScreen * width, 0); // 跳转到当前屏
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Obtained on first use, fed every event and recycled on ACTION_UP.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        final int action = event.getAction();
        final float x = event.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Stops any running snap so the finger takes over from the current offset.
                downScreen = currentScreen;
                if (!getScroller().isFinished()) {
                    getScroller().abortAnimation();
                }
                lastTouchX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // deltaX is positive when the finger moves left, which scrolls toward later pages.
                int deltaX = (int) (lastTouchX - x);

                lastTouchX = x;
                // On a rightward drag, page 0 refuses the event. On other pages the scroll stops
                // at offset 0, and below 0 only half of the movement is applied.
                if (deltaX < 0) {
                    if (currentScreen != 0) {
                        if (currentScrollX > 0) {
                            scrollBy(Math.max(-currentScrollX, deltaX), 0);
                        } else {
                            scrollBy(deltaX / 2, 0);
                        }
                    } else {
                        return false;
                    }
                } else if (deltaX > 0) {
                    // On a leftward drag, factDeltaX is how far the last child's right edge still
                    // lies beyond the visible area. For example, right edge 1440, offset 800 and
                    // width 480 give 160, so a 200px move scrolls only 160. When nothing is left,
                    // the scroll listener is called, or half the movement is applied if no
                    // listener is set. The last page refuses the event.
                    if (currentScreen != getChildCount() - 1) {
                        final View lastChild = getChildAt(getChildCount() - 1);
                        if (lastChild != null) {
                            final int factDeltaX = lastChild.getRight()
                                    - currentScrollX - getWidth();
                            if (factDeltaX > 0) {
                                scrollBy(Math.min(factDeltaX, deltaX), 0);
                            } else if (screenScrollListener != null) {
                                screenScrollListener.onScroll(currentScreen);
                                return true;
                            } else {
                                scrollBy(deltaX / 2, 0);
                            }
                        }
                    } else {
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:

                // Velocity is in px per second. A rightward fling faster than 500 goes to the
                // previous page and a leftward one to the next, if that page exists. Slower
                // releases snap to the nearest page.
                velocityTracker.computeCurrentVelocity(1000);
                final int velocityX = (int) velocityTracker.getXVelocity();

                if ((velocityX > 500) && (currentScreen > 0)) {
                    snapToScreen(currentScreen - 1);
                } else if ((velocityX < -500)
                        && (currentScreen < getChildCount() - 1)) {
                    snapToScreen(currentScreen + 1);
                } else {
                    snapToNearestScreen();
                }
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                touchState = TOUCH_STATE_STILL;
                break;
            case MotionEvent.ACTION_CANCEL:
                touchState = TOUCH_STATE_STILL;
                break;
            default:
                break;
        }
        // Keeps the cached offset equal to the real scroll after a drag; the early returns above
        // skip this step.
        currentScrollX = getScrollX();

        return true;
    }

    /**
     * These removal overrides only delegate to ViewGroup.
     */
    @Override
    public void removeView(final View view) {
        super.removeView(view);
    }

    @Override
    public void removeViewAt(final int index) {
        super.removeViewAt(index);
    }

    @Override
    public void removeViewInLayout(final View view) {
        super.removeViewInLayout(view);
    }

    @Override
    public void removeViews(final int start, final int count) {
        super.removeViews(start, count);
    }

    @Override
    public void removeViewsInLayout(final int start, final int count) {
        super.removeViewsInLayout(start, count);
    }

    public void setOnScreenChangeListener(
            final ZDYOnScreenChangeListener onCurrentScreenListener) {
        screenChangeListener = onCurrentScreenListener;
    }

    public void setOnScreenDowListener(
            final ZDYOnScreenDownListener onScreenDownListener) {
        screenDownListener = onScreenDownListener;
    }

    public void setOnScreenScrollListener(
            final ScreenScrollListener screenScrollListener) {
        this.screenScrollListener = screenScrollListener;
    }

    /**
     * 设置成某屏接口方法
     * 
     * @param whichScreen
     */
    public void setToScreen(final int whichScreen) {
        // Unlike snapToScreen, this neither clamps the index nor animates a distance. A
        // zero-length, 10 ms scroll at index·width makes computeScroll jump there and report the
        // page change when it finishes.
        currentScreen = whichScreen;
        final int to = whichScreen * getWidth();
        getScroller().startScroll(to, 0, 0, 0, 10);
        invalidate();
    }

    public void setmScroller(final Scroller scroller) {
        this.scroller = scroller;
    }

    /**
     * Receives the current page index when a leftward drag has no content left to reveal.
     */
    public interface ScreenScrollListener {
        public void onScroll(int scroolIndex);
    }

    public interface ZDYOnScreenChangeListener
    {
        // direct: 2 when moving to a later screen, 1 to an earlier one;
        // mulScreen is true for a one-screen move, lastScreen is then -1
        void OnScreenChange(int currentScreen, int direct, Boolean mulScreen, int lastScreen );



    }

    public interface ZDYOnScreenDownListener
    {
        void OnScreenDown(int currentScreen);


    }
}
