/*
 * Updates the dialog's smiley icon and label text whenever the rating slider moves. It reads views
 * from the binding it holds and localized strings from the dialog fragment. The slider value 0 to
 * 4 selects level 1 to 5.
 */
package app.rank.ui;

import androidx.fragment.app.Fragment;

import com.google.android.material.slider.Slider;
import com.zenterel.zenterel.R;

import rating.RankAppBinding;


/**
 * Shows the smiley and label matching the slider level; values outside 0..4 change nothing.
 */
public final class RankSliderListener implements Slider.OnChangeListener {
    public final RankAppBinding binding;
    public final RankAppDialog fragment;

    public RankSliderListener(RankAppBinding binding, RankAppDialog fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        Slider sliderCast = slider;
        RankAppBinding binding = this.binding;
        Fragment fragment = this.fragment;
        RankAppDialog.Companion companion = RankAppDialog.Companion;

        // These Kotlin checks throw if the binding, fragment or slider is null, before any view is
        // touched.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(binding, "$this_with");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sliderCast, "slider");

        // The cast truncates toward zero, so 2.7 maps to level 3 (index 2) and -0.5 maps to level
        // 1 (index 0).
        int intValue = (int) value;

        // Any value of 5 or more, or -1 or less, matches no branch and leaves the icon and label
        // unchanged.
        if (intValue == 0) {
            binding.levelIcon.setImageResource(R.drawable.ic_smiley_level_1);
            binding.levelLabel.setText(fragment.getString(R.string.rank_dialog_label_level_1));
        } else if (intValue == 1) {
            binding.levelIcon.setImageResource(R.drawable.ic_smiley_level_2);
            binding.levelLabel.setText(fragment.getString(R.string.rank_dialog_label_level_2));
        } else if (intValue == 2) {
            binding.levelIcon.setImageResource(R.drawable.ic_smiley_level_3);
            binding.levelLabel.setText(fragment.getString(R.string.rank_dialog_label_level_3));
        } else if (intValue == 3) {
            binding.levelIcon.setImageResource(R.drawable.ic_smiley_level_4);
            binding.levelLabel.setText(fragment.getString(R.string.rank_dialog_label_level_4));
        } else if (intValue == 4) {
            binding.levelIcon.setImageResource(R.drawable.ic_smiley_level_5);
            binding.levelLabel.setText(fragment.getString(R.string.rank_dialog_label_level_5));
        }
    }
}
