/*
 * Dispatches clicks for actions that need three stored objects: type picks a branch that casts
 * target, argument and extra to the types it uses. Type 0 opens the contract-type picker from the
 * experience form, passing the available types and the form's current contract type. Type 1 maps a
 * clicked language label back to its code and reports both to a callback. Every other type hands
 * the three objects and the clicked view to pa_2.P.
 */
package app.dispatch;

import android.view.View;
import android.widget.Button;

import app.profile.language.LanguageAutoSuggestAdapter;
import app.profile.language.LanguageCallback;

import app.util.b1_2;

import com.zenterel.core.entities.profile.ContractType;
import com.zenterel.experience.form.ExperienceFormFragment;

import kotlin.jvm.internal.Intrinsics;

import experienceform.ExperienceFormBinding;

import app.util3.NavController;

import io.didomi.sdk.pa_2;
import io.didomi.sdk.purpose.common.model.PurposeCategory;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Like the two-object dispatchers, but with a third stored value, extra, for branches that need
 * one.
 */
public final class ThreeWayClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object argument;
    public final Object extra;

    public ThreeWayClickListener(Object target, Object argument, Object extra, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        // 0 and 1 have their own cases. Every other value, including negatives, goes to pa_2.P.
        switch (type) {
            case 0:
                {
                    ExperienceFormBinding binding = (ExperienceFormBinding) target;
                    ExperienceFormFragment fragment = (ExperienceFormFragment) argument;
                    Collection list = (List) extra;
                    ExperienceFormFragment.Companion companion = ExperienceFormFragment.Companion;
                    Intrinsics.checkNotNullParameter(binding, "$this_with");
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    Intrinsics.checkNotNullParameter(list, "$data");
                    binding.formContainer.clearFocus();
                    NavController navController = b1_2.y(fragment);
                    ExperienceFormFragmentDirections.Companion directions = ExperienceFormFragmentDirections.Companion;
                    // The list becomes the array the navigation action takes. An empty list gives
                    // a zero-length array, and an element that isn't a ContractType makes toArray
                    // throw ArrayStoreException.
                    ContractType[] types = (ContractType[]) list.toArray(new ContractType[0]);
                    // The contract type currently on the form is sent along with the options, next
                    // to the full list.
                    ContractType contractType = fragment.getViewModel().form.contractType;
                    Objects.requireNonNull(directions);
                    Intrinsics.checkNotNullParameter(types, "contractTypes");
                    navController.navigate(new ExperienceFormFragmentDirections.ActionToContractTypes(types, contractType));
                    return;
                }
            case 1:
                {
                    LanguageAutoSuggestAdapter adapter = (LanguageAutoSuggestAdapter) target;
                    LanguageCallback clickListener = (LanguageCallback) argument;
                    String language = (String) extra;
                    int viewType = LanguageAutoSuggestAdapter.LanguageViewHolder.viewType;
                    Intrinsics.checkNotNullParameter(adapter, "this$0");
                    Intrinsics.checkNotNullParameter(clickListener, "$clickListener");
                    Intrinsics.checkNotNullParameter(language, "$language");
                    // Reverse lookup from label to code. Example: with languageMap {fr=French,
                    // en=English} and "French" clicked, only fr is kept.
                    Map<String, String> languageMap = adapter.languageMap;
                    // Collect the codes whose label matches the clicked language
                    LinkedHashMap map = new LinkedHashMap<>();
                    for (Map.Entry entry : languageMap.entrySet()) {
                        if (Intrinsics.areEqual((String) entry.getValue(), language)) {
                            map.put(entry.getKey(), entry.getValue());
                        }
                    }
                    Collection codes = map.keySet();
                    // A label that matches no code leaves the callback uncalled. Otherwise
                    // bj.p_2.R0 is applied to the collected codes, and its result is reported as
                    // the code together with the clicked label.
                    if (!codes.isEmpty()) {
                        clickListener.onLanguageSelected((String) bj.p_2.R0(codes), language);
                    }
                    return;
                }
            default:
                // target is cast to pa_2, argument to PurposeCategory and extra to Button, and all
                // three are passed to pa_2.P with the clicked view.
                pa_2.P((pa_2) target, (PurposeCategory) argument, (Button) extra, view);
                return;
        }
    }
}
