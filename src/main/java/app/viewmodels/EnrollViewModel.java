package app.viewmodels;

import androidx.lifecycle.ViewModel;

/**
 * The view model of the paperless enrolment steps reached from the efficiency hub. The steps keep
 * their answers in their own views; nothing is requested through it yet.
 */
public final class EnrollViewModel extends ViewModel {
}
