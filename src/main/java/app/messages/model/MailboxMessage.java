package app.messages.model;

import java.util.ArrayList;

import attachments.Attachment;

/** A message of the message centre as its own screen shows it: attachments, star and trash flags. */
public final class MailboxMessage {
    public boolean starred;
    public boolean trashed;
    public ArrayList<Attachment> attachments = new ArrayList<>();
}
