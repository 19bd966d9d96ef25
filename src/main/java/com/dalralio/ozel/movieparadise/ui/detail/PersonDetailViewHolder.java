/*
 * Looks up the name view once when created. bind only changes the text, and a null Person leaves
 * the previous text in place.
 */
package com.dalralio.ozel.movieparadise.ui.detail;

import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.dalralio.ozel.movieparadise.R;
import com.dalralio.ozel.movieparadise.data.models.Person;

public class PersonDetailViewHolder extends Presenter.ViewHolder {

    private final TextView personNameTV;

    public PersonDetailViewHolder(View view) {
        super(view);
        personNameTV = view.findViewById(R.id.person_name);
    }

    public void bind(Person person) {
        if (person == null) return;
        personNameTV.setText(person.getName());
    }
}
