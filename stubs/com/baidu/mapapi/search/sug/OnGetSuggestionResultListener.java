// Stand-in for the Baidu search SDK's OnGetSuggestionResultListener (no suggestion search is ever started).
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
