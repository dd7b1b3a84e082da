/*
 * Handles a tap on a row of the language suggestion list. Case 1 collects every entry of the
 * adapter's code-to-label map whose label equals the tapped language. It then passes the first
 * matching code and the label to the callback. If no label matches, the callback is not called.
 * Any other type does nothing.
 */
package app.profile.language;

import android.view.View;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * The language picker's branch of app.dispatch.ThreeWayClickListener, moved beside its adapter: case 1, a language
 * row tapped.
 */
public final class ThreeWayClickListener implements View.OnClickListener {
    /**
     * The adapter holding the code-to-label map.
     */
    public final Object target;
    /**
     * The callback that receives the chosen code and label.
     */
    public final Object argument;
    /**
     * The label shown on the tapped row.
     */
    public final Object extra;
    /**
     * Selects the branch; only 1 has one.
     */
    public final int type;

    public ThreeWayClickListener(Object target, Object argument, Object extra, int type) {
        this.target = target;
        this.argument = argument;
        this.extra = extra;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 1:
                {
                    LanguageAutoSuggestAdapter adapter = (LanguageAutoSuggestAdapter) target;
                    LanguageCallback clickListener = (LanguageCallback) argument;
                    String language = (String) extra;
                    Intrinsics.checkNotNullParameter(adapter, "this$0");
                    Intrinsics.checkNotNullParameter(clickListener, "$clickListener");
                    Intrinsics.checkNotNullParameter(language, "$language");
                    Map<String, String> languageMap = adapter.getLanguageMap();
                    // Collect the codes whose label matches the clicked language
                    LinkedHashMap map = new LinkedHashMap<>();
                    // The labels are compared with equals, so case or spacing differences mean no
                    // match. For example, with {"en"="English", "fr"="French"}, tapping "French"
                    // collects only "fr".
                    for (Map.Entry entry : languageMap.entrySet()) {
                        if (Intrinsics.areEqual((String) entry.getValue(), language)) {
                            map.put(entry.getKey(), entry.getValue());
                        }
                    }
                    // The LinkedHashMap keeps the language map's iteration order, so "first" is
                    // the earliest match in that order when several codes share a label.
                    Collection codes = map.keySet();
                    // An empty match set skips the callback, because first() would throw on it.
                    if (!codes.isEmpty()) {
                        clickListener.onLanguageSelected((String) CollectionsKt.first(codes), language);
                    }
                    return;
                }
        }
    }
}
