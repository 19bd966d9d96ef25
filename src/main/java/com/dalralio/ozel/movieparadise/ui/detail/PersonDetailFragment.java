/*
 * newInstance stores the Person in the fragment arguments. onCreate injects dependencies, reads
 * the Person back and shows it as the only row, a DetailsOverviewRow whose full-width presenter
 * delegates the text to PersonDetailDescriptionPresenter.
 */
package com.dalralio.ozel.movieparadise.ui.detail;

import android.os.Bundle;

import androidx.leanback.app.DetailsFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.DetailsOverviewRow;
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter;

import com.dalralio.ozel.movieparadise.App;
import com.dalralio.ozel.movieparadise.data.models.Person;

/**
 * A person's detail, through PersonDetailDescriptionPresenter.
 */
public class PersonDetailFragment extends DetailsFragment {

    public static PersonDetailFragment newInstance(Person person) {
        Bundle args = new Bundle();
        args.putParcelable("Person", person);
        PersonDetailFragment fragment = new PersonDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs App.onCreate to have built the component, or appComponent() returns null.
        App.instance().appComponent().inject(this);
        // getArguments is only set when the fragment was made by newInstance, and the key must
        // match the one used there.
        Person person = getArguments().getParcelable("Person");

        ArrayObjectAdapter adapter = new ArrayObjectAdapter(
                new FullWidthDetailsOverviewRowPresenter(new PersonDetailDescriptionPresenter()));
        adapter.add(new DetailsOverviewRow(person));
        setAdapter(adapter);
    }
}
