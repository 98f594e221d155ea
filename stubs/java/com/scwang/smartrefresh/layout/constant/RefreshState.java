// Stand-in for SmartRefreshLayout 1.x, written from the app's callers.
package com.scwang.smartrefresh.layout.constant;

/** None: idle; Refreshing: the refresh listener runs until finishRefresh; Loading: a load-more runs. */
public enum RefreshState {
    None, Refreshing, Loading
}
