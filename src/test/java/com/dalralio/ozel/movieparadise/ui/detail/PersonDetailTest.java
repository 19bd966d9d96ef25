/*
 * Adds PersonDetailFragment for a Person that carries only a name into a plain Activity and checks
 * that the name view shows it. commitNow attaches the fragment synchronously, so getView is
 * available as soon as the posted main-thread work has run.
 */
package com.dalralio.ozel.movieparadise.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.dalralio.ozel.movieparadise.R;
import com.dalralio.ozel.movieparadise.StubServerTest;
import com.dalralio.ozel.movieparadise.data.models.Person;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PersonDetailTest extends StubServerTest {

    @Test
    public void showsThePersonsName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PersonDetailFragment fragment = PersonDetailFragment.newInstance(new Person().setName("Lưu Diệc Phi"));
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs work the fragment posted to the main looper before its view is read.
        shadowOf(Looper.getMainLooper()).idle();

        TextView name = fragment.getView().findViewById(R.id.person_name);
        assertEquals("Lưu Diệc Phi", name.getText().toString());
    }
}
