/*
 * Declares two callbacks, each receiving an ObservableScrollView and the same four int arguments.
 */
package in.syrito.careertaggedAlabama;

import in.syrito.scroll.ObservableScrollView;

public interface ScrollViewListener {

  void onScrollAtTop(ObservableScrollView scrollView, int l, int t, int oldl, int oldt);

  void onScrollEnded(ObservableScrollView scrollView, int l, int t, int oldl, int oldt);

}
