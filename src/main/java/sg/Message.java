package sg;

import java.util.ArrayList;

import attachments.Attachment;

/** One message of a message thread: who sent it and when, its HTML body and its attachments. */
public final class Message {
    public String sender = "";
    public String date = "";
    public String body = "";
    public ArrayList<Attachment> attachments = new ArrayList<>();
}
