package model;

import messages.Message2;

/** A message of a list in which rows can be selected (e.g. to delete several). */
public class Message extends Message2 {
    public boolean selected;
}
