package com.zenterel.experience.form;

import android.view.MenuItem;
import android.view.View;

import androidx.lifecycle.Observer;

import app.profile.ExperienceData;

import com.zenterel.core.entities.profile.ContractType;
import com.zenterel.zenterel.databinding.FragmentExperienceFormBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * The experience form's cases of app.dispatch.ExperienceDataObserver, copied beside the form. Kind 0: a full
 * ExperienceData that fills every field. Kind 1: whether the form is complete, which shows the done action of an
 * edited experience and enables the confirm of a new one.
 */
public final class ExperienceDataObserver implements Observer<Object> {
    public final int kind;
    public final ExperienceFormFragment fragment;

    public ExperienceDataObserver(ExperienceFormFragment fragment, int n) {
        this.kind = n;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object object) {
        switch (kind) {
            case 0: {
                ExperienceData experience = (ExperienceData) object;
                // A null ExperienceData throws here, before any field is set.
                Intrinsics.checkNotNullExpressionValue(experience, "it");
                FragmentExperienceFormBinding binding = fragment.getBinding();
                Intrinsics.checkNotNull(binding);
                String logoUrl = experience.getOrganization().getLogoUrl();
                // A missing logo URL is passed as "", never null.
                fragment.loadCompanyLogo(logoUrl == null ? "" : logoUrl);
                binding.positionEd.setText(experience.getTitle());
                binding.companyEd.setText(experience.getOrganization().getName());
                binding.startDateEd.setText(experience.getStartTime());
                // The current-position row is always shown once an experience is loaded.
                binding.currentPositionField.setVisibility(View.VISIBLE);
                String endTime = experience.getEndTime();
                binding.endDateEd.setText(endTime == null ? "" : endTime);
                // The switch is on when endTime is null or empty.
                binding.currentPositionSwitch.setChecked(endTime == null || endTime.length() == 0);
                ContractType type = experience.getContractType();
                // A missing contract type or a missing name both show as empty text.
                String name = type == null ? null : type.getName();
                binding.contractEd.setText(name == null ? "" : name);
                return;
            }
            default: {
                boolean complete = Boolean.TRUE.equals(object);
                MenuItem menuItem = fragment.getMenuItem();
                if (menuItem != null) {
                    menuItem.setVisible(complete);
                }
                FragmentExperienceFormBinding binding = fragment.getBinding();
                if (binding != null) {
                    binding.confirmButton.setActionEnabled(complete);
                }
                return;
            }
        }
    }
}
