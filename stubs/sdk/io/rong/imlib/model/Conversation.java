// Stand-in for io.rong.imlib.model.Conversation of RongCloud IM 2.x, which is not served here: only the members the app calls.
package io.rong.imlib.model;

/**
 * A private chat with one user, as the chat list
 * shows it.
 */
public class Conversation {
    private final String targetId;
    private final String conversationTitle;

    public Conversation(String targetId, String conversationTitle) {
        this.targetId = targetId;
        this.conversationTitle = conversationTitle;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getConversationTitle() {
        return conversationTitle;
    }
}
