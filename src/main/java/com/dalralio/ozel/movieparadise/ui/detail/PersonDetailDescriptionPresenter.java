/*
 * Builds person detail views from the detail_person layout and passes each Person item to
 * PersonDetailViewHolder, whose bind fills them.
 */
package com.dalralio.ozel.movieparadise.ui.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import com.dalralio.ozel.movieparadise.R;
import com.dalralio.ozel.movieparadise.data.models.Person;

public class PersonDetailDescriptionPresenter extends Presenter {
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_person, parent, false);
        return new PersonDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // Both casts assume this presenter only gets Person items and holders it created itself;
        // any other type throws ClassCastException.
        Person person = (Person) item;
        PersonDetailViewHolder detailViewHolder = (PersonDetailViewHolder) viewHolder;
        detailViewHolder.bind(person);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

    }
}
