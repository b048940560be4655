package model;

import messages.NotificationMessage;

/** A message of a list in which rows can be selected (e.g. to delete several). */
public class Message extends NotificationMessage {
    public boolean selected;
}
