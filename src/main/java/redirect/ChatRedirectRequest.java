package redirect;

/**
 * A request from the chat bot to leave the chat for an app screen: the bot's workflow name and
 * the module id of the screen to open.
 */
public final class ChatRedirectRequest {
    public final String workflow;
    public final String module;

    public ChatRedirectRequest(String workflow, String module) {
        this.workflow = workflow;
        this.module = module;
    }
}
