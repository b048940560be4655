package models;

import java.util.ArrayList;
import java.util.List;

import app.model.SavedFormData;

/** The saved (draft) request forms of the user. */
public final class ServiceRequestList {
    public final List<SavedFormData> items = new ArrayList<>();
}
