/*
 * Keeps each view of the rate-app dialog in a public final field, so the dialog reaches them
 * directly without looking them up by id; getRoot hands back the root layout, as ViewBinding
 * requires.
 */
package rating;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.slider.Slider;

/** The views of the rate-app dialog (dialog_rank_app_fragment) that RankAppDialog binds. */
public final class RankAppBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView levelLabel;
    public final Button confirmButton;
    public final ImageView levelIcon;
    public final Button notNowButton;
    public final Slider slider;

    /**
     * Only stores the references it is given and checks none of them, so a null argument leaves a
     * null field.
     */
    public RankAppBinding(ConstraintLayout root, TextView levelLabel, Button confirmButton, ImageView levelIcon,
            Button notNowButton, Slider slider) {
        this.root = root;
        this.levelLabel = levelLabel;
        this.confirmButton = confirmButton;
        this.levelIcon = levelIcon;
        this.notNowButton = notNowButton;
        this.slider = slider;
    }

    @Override
    public View getRoot() {
        // The root is the same ConstraintLayout instance passed to the constructor.
        return root;
    }
}
