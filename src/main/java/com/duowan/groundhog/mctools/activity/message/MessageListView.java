/*
 * Contract a message screen gives MessageStatusHelper: view lookup by id, a retry hook, row
 * deletion and a Context.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.content.Context;
import android.view.View;

public interface MessageListView {

    public View viewById(int id);

    public void retryLoad();

    public void deleteItem(int position);

    public Context getContext();


}
