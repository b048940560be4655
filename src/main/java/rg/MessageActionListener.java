package rg;

/** Hears the actions taken on a message of a message thread (its attachments are opened). */
public interface MessageActionListener {
}
