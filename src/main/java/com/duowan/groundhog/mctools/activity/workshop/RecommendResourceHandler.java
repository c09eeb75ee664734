/*
 * Turns a message with what 0 into a submitResourceAction call on the recommend screen. It reads
 * the group position, child position and PersonalWorksSummary from the message data. Messages are
 * handled in dispatchMessage, and any other what value is ignored.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selbezo.model.entity.personalworkspace.PersonalWorksSummary;

class RecommendResourceHandler extends Handler {
    final RecommendResourceActivity activity;

        RecommendResourceHandler(RecommendResourceActivity activity) {
            this.activity = activity;
        }

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        activity.submitResourceAction(bundle.getInt("groupPosition"), bundle.getInt("childPosition"),
                                (PersonalWorksSummary) bundle.getSerializable("resEntity"));
                    }
                    break;
            }
        }
    }
