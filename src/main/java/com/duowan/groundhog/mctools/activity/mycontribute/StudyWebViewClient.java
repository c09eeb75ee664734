package com.duowan.groundhog.mctools.activity.mycontribute;

/**
 * Ends the loading view of the study page once the page is in, and keeps links inside it.
 */
class StudyWebViewClient extends ContributeWebViewClient {
    final StudyFragment fragment;

    StudyWebViewClient(StudyFragment fragment) {
        super(null);
        this.fragment = fragment;
    }

    @Override
    void hideLoading() {
        fragment.hideLoading();
    }
}
