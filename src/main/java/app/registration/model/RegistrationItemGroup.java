package app.registration.model;

import java.util.ArrayList;

/** The service accounts that matched the identifiers given at registration. */
public class RegistrationItemGroup {
    public Integer itemCount = 0;
    public ArrayList<RegistrationItem> items = new ArrayList<>();
}
