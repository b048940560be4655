package topics;

import topic.Topic;

/** The topics list: a tap hands the topic to the listener. */
public final class TopicAdapter {

    public interface ItemClickListener {
        void onTopicClick(Topic topic);
    }

    private TopicAdapter() {
    }
}
