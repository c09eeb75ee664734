package com.duowan.groundhog.mctools.activity.mycontribute;

/**
 * Ends the loading view of the topic page once the page is in, and keeps links inside it.
 */
class TopicWebViewClient extends ContributeWebViewClient {

    TopicWebViewClient(ShowAllTopicActivity owner) {
        super(owner);
    }
}
