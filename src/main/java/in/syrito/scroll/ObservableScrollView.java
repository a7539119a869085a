package in.syrito.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import in.syrito.careertaggedAlabama.ScrollViewListener;

/**
 * A ScrollView that tells its listener when the user scrolls to the end of its content (to load
 * the next page) or back to the top (to reload the first one).
 */
public class ObservableScrollView extends ScrollView {
	private ScrollViewListener scrollViewListener = null;

	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		if (scrollViewListener == null || y == oldy) {
			return;
		}
		View content = getChildAt(getChildCount() - 1);
		if (content != null && content.getBottom() - (getHeight() + y) <= 0) {
			scrollViewListener.onScrollEnded(this, x, y, oldx, oldy);
		} else if (y == 0) {
			scrollViewListener.onScrollAtTop(this, x, y, oldx, oldy);
		}
	}
}
