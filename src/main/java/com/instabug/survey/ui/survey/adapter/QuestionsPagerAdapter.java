/*
 * Feeds a ViewPager from a list of question fragments that the caller has already built. The
 * adapter keeps the caller's list itself, so the page count and the fragment at each position come
 * straight from that list.
 */
package com.instabug.survey.ui.survey.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.instabug.survey.ui.survey.QuestionAbstractFragment;

import java.util.List;

public class QuestionsPagerAdapter extends FragmentPagerAdapter {

    private List<QuestionAbstractFragment> preparedFragments;

    /**
     * Stores the given list reference rather than a copy, so changes the caller makes to the list
     * later show up in getCount and getItem.
     */
    public QuestionsPagerAdapter(@NonNull FragmentManager fm, @NonNull List<QuestionAbstractFragment> preparedFragments) {
        super(fm);
        this.preparedFragments = preparedFragments;
    }

    @Override
    public int getCount() {
        return preparedFragments.size();
    }

    @Override
    public QuestionAbstractFragment getItem(int position) {
        return preparedFragments.get(position);
    }

}
