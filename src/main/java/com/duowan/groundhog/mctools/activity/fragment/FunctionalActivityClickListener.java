/*
 * Click listener that opens DialogFactory's input dialog, passing the wrapped FunctionalActivity's
 * activity field cast to Context.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.content.Context;
import android.view.View;

import com.duowan.groundhog.mctools.activity.dialog.DialogFactory;

class FunctionalActivityClickListener implements View.OnClickListener {
    final FunctionalActivity activity;

    FunctionalActivityClickListener(FunctionalActivity functionalActivity) {
        this.activity = functionalActivity;
    }

    @Override
    public void onClick(View view) {
        DialogFactory.showInputDialog((Context) this.activity.activity);
    }
}
